/*
 * Handles the reply to an add-address request. The response body is parsed into an AddAddressBean.
 * On success, the server's address is returned to the caller and the screen closes. If the session
 * has expired, the user is logged in again and the add is resent. Any other outcome, or a
 * transport error, shows the add-failed toast.
 */
package com.pelvirix.zwdz.ui.address.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.bean.AddAddressBean;

import okhttp3.Call;
import okhttp3.Response;

class AddAddressActivity$1 extends Callback<AddAddressBean> {
    final AddAddressActivity activity;

    AddAddressActivity$1(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public AddAddressBean parseNetworkResponse(Response response) throws Exception {
        return AddAddressBean.syncParse(response.body().string());
    }

    @Override
    public void onError(Call call, Exception e) {
        // Code 0 is MODE_ADD, so onSubmitFailed shows the add-failed message and dismisses the
        // progress dialog.
        this.activity.onSubmitFailed(0);
    }

    @Override
    public void onResponse(AddAddressBean response) {
        if (response.isSuccess()) {
            this.activity.dismissProgressDialog();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The result carries the entity from the server's reply, not the locally filled
            // address object.
            bundle.putSerializable("added", response.getAddressEntity());
            intent.putExtras(bundle);
            // -1 is Activity.RESULT_OK; the caller reads the address from the "added" extra.
            this.activity.setResult(-1, intent);
            this.activity.closeActivity(1);
        } else if (response.isExpired()) {
            // Code 0 makes the re-login subscriber call submitAdd again once the login succeeds.
            this.activity.handleExpired(0);
        } else {
            this.activity.onSubmitFailed(0);
        }
    }
}
