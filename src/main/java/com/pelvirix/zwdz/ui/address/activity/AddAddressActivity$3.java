/*
 * Receives the outcome of the re-login started when a submit finds the session expired. code
 * records which request to repeat. A successful login re-runs submitAdd for code 0 and submitEdit
 * for any other code. A failed login or a stream error reports failure for the same code.
 */
package com.pelvirix.zwdz.ui.address.activity;

import com.pelvirix.zwdz.bean.BaseBean;

import rx.Subscriber;

class AddAddressActivity$3 extends Subscriber<BaseBean> {
    final AddAddressActivity activity;
    final int code;

    AddAddressActivity$3(AddAddressActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onNext(BaseBean baseBean) {
        handleResult(baseBean);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        this.activity.onSubmitFailed(this.code);
    }

    public void handleResult(BaseBean baseBean) {
        // Only a successful login resends; the progress dialog is still showing, and the resent
        // request's callback dismisses it.
        if (baseBean.isSuccess()) {
            if (this.code == 0) {
                this.activity.submitAdd();
                return;
            } else {
                this.activity.submitEdit();
                return;
            }
        }
        this.activity.onSubmitFailed(this.code);
    }
}
