/*
 * Callbacks by which LoginPresenter reports the result of a login to the screen.
 */
package com.pelvirix.zwdz.ui.login;

import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.ui.base.BaseView;

public interface LoginView extends BaseView {
    /**
     * 登录成功
     * */
    void onLoginSuccess(LoginModel model, String phone);
    /**
     * 登录失败
     * */
    void onLoginFailed();
}
