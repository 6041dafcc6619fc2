/*
 * Base fragment that, in onCreateView, inflates getLayoutId into a detached view, binds it with
 * ButterKnife, builds the error helper and then creates the presenter. The presenter is detached
 * in onDestroy and stopped on low memory; no callback here starts it again. Error-view and
 * loading-dialog wrappers share the null-checked fields below, so they do nothing while no helper
 * or dialog exists.
 */
package com.pelvirix.zwdz.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.dialog.LoadingDialog;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.ui.ErrorAndLoadingHelper;

/**
 * <pre>
 *     @desc   : Fragment基类
 * </pre>
 */

public abstract class BaseFragment<T extends BasePresenter> extends Fragment {
    protected LoadingDialog loadingDialog;
    /**
     * Built once per fragment instance; since initErrorHelper skips an existing helper, it
     * survives view recreation and keeps the first context it was given.
     */
    protected ErrorAndLoadingHelper errorHelper;

    /**
     * Replaced by a new createPresenter result each time onCreateView runs.
     */
    public T presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this,view);
        initErrorHelper();
        // Created after binding so createPresenter can use bound views.
        presenter = createPresenter();
        return view;
    }

    protected void initErrorHelper() {
        if (errorHelper == null) {
            errorHelper = new ErrorAndLoadingHelper(getContext(), new ErrorAndLoadingHelper.OnReloadListener() {
                @Override
                public void onReload() {
                    BaseFragment.this.onReload();
                }
            });
        }
    }

    /**
     * <pre>
     *     showErrorView 仅在调用时没有显示过，其它情况不进行状态的改变
     * </pre>
     * @param parent
     */
    public void showErrorView(ViewGroup parent){
        // Attaches only while the helper's view has no parent; repeated calls while it is attached
        // leave it in place.
        if (errorHelper != null && errorHelper.getView().getParent() == null){
            errorHelper.attachTo(parent);
        }
    }

    /**
     * <pre>
     *     showErrorView 仅在调用时没有显示过，其它情况不进行状态的改变
     * </pre>
     * @param parent
     * @param layoutParams
     */
    public void showErrorView(RelativeLayout parent, RelativeLayout.LayoutParams layoutParams){
        if (errorHelper != null && errorHelper.getView().getParent() == null){
            errorHelper.attachTo(parent, layoutParams);
        }
    }

    protected void onReload() {
    }

    /**
     * Detaches and drops the helper; the wrappers below then do nothing.
     */
    public void releaseErrorHelper(){
        if (errorHelper != null){
            errorHelper.detach();
            errorHelper = null;
        }
    }

    public void showErrorPanel(){
        if (errorHelper != null){
            errorHelper.showError();
        }
    }

    public void showReloginState(){
        if (errorHelper != null){
            errorHelper.showReloginState();
        }
    }

    public void showReloadState(){
        if (errorHelper != null) {
            errorHelper.showReloadState();
        }
    }

    public void triggerReload() {
        if (errorHelper != null) {
            errorHelper.triggerReload();
        }
    }

    protected abstract int getLayoutId();
    protected abstract T createPresenter();


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached after super.onDestroy, and only when createPresenter returned a presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (presenter != null) {
            // Stops the presenter without any level check.
            presenter.stop();
        }
    }

    /**
     * An already showing dialog is shown again and res is ignored; there is no finishing check
     * here, and the dialog is built on the fragment's context.
     */
    public void showLoadingDialog(int res) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.show();
        } else {
            loadingDialog = new LoadingDialog(getContext()).setTitleRes(res);
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog(){
        // Only a showing dialog is dismissed and cleared; clearing makes the next call build a
        // dialog with its new title.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
