/*
 * Callbacks ForgetPwdPresenter uses to drive the reset screen's dialog and its outcome.
 */
package com.pelvirix.zwdz.ui.login;

/**
 * 忘记密码
 */
public interface ForgetPwdView {
	public void showCountdown(int id);
	public void showLoadError();

	public void onResetSuccess();
	public void onResetFailure();
}
