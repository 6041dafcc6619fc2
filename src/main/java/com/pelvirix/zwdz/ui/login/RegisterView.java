/*
 * Callbacks by which RegisterPresenter reports the result of a registration.
 */
package com.pelvirix.zwdz.ui.login;

import com.pelvirix.zwdz.model.login.LoginModel;

public interface RegisterView {
    /**
     * 注册成功
     * */
    void onRegisterSuccess(LoginModel model, String phone);
    /**
     * 注册失败
     * */
    void onRegisterFailed();
}
