/*
 * Handles the reply to an edit-address request. The response body is parsed into an
 * EditAddressBean. On success, the activity's edited address is returned to the caller and the
 * screen closes. If the session has expired, the user is logged in again and the edit is resent.
 * Any other outcome, or a transport error, shows the edit-failed toast.
 */
package com.pelvirix.zwdz.ui.address.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.bean.EditAddressBean;

import okhttp3.Call;
import okhttp3.Response;

class AddAddressActivity$2 extends Callback<EditAddressBean> {
    final AddAddressActivity activity;

    AddAddressActivity$2(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public EditAddressBean parseNetworkResponse(Response response) throws Exception {
        return EditAddressBean.syncParse(response.body().string());
    }

    @Override
    public void onError(Call call, Exception e) {
        // Code 1 is MODE_EDIT, so onSubmitFailed picks the edit-failed message.
        this.activity.onSubmitFailed(1);
    }

    @Override
    public void onResponse(EditAddressBean response) {
        if (response.isSuccess()) {
            this.activity.dismissProgressDialog();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The reply's contents are not read here; the result is the address object the form
            // already updated.
            bundle.putSerializable("added", this.activity.address);
            intent.putExtras(bundle);
            this.activity.setResult(-1, intent);
            this.activity.closeActivity(1);
        } else if (response.isExpired()) {
            // Code 1 makes the re-login subscriber call submitEdit again once the login succeeds.
            this.activity.handleExpired(1);
        } else {
            this.activity.onSubmitFailed(1);
        }
    }
}
