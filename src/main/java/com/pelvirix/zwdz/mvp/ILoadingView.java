/*
 * Contract for views that show a loading indicator with a message id and hide it again.
 */
package com.pelvirix.zwdz.mvp;

public interface ILoadingView {

    /**
     * 显示loading
     */
    void showLoading(int msgId);

    /**
     * 隐藏loading
     */
    void hideLoading();
}
