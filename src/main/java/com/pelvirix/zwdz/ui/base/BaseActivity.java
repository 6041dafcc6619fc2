/*
 * Base activity for presenter-driven screens, built on a swipe-back activity. onCreate runs in a
 * fixed order: it registers with ActivityUtils, stops early when a launcher intent reaches a task
 * it is not the root of, then runs the preInit hook, sets the layout from getLayoutId, binds
 * views, tints the status bar, creates the presenter and creates the error helper. The presenter
 * is shared with the lifecycle callbacks: it is started in onResume, stopped on memory pressure
 * and detached in onDestroy. The error helper and loading dialog are nullable fields, and each
 * wrapper checks for null, so calls made after releaseErrorHelper do nothing.
 */
package com.pelvirix.zwdz.ui.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.dialog.LoadingDialog;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.ErrorAndLoadingHelper;
import com.pelvirix.zwdz.util.ActivityUtils;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;
import me.naturs.library.statusbar.StatusBarHelper;

/**
 * <pre>
 *     @desc   : Activity基类
 * </pre>
 */

public abstract class BaseActivity<T extends IPresenter> extends SwipeBackActivity {
    public int statusBarAlpha = 255;
    /**
     * Set from createPresenter in onCreate and may stay null, so every lifecycle use below checks
     * for null first.
     */
    public T presenter;

    /**
     * Created lazily in initStatusBar only on KitKat and above; below that it stays null.
     */
    protected StatusBarHelper statusBarHelper;

    protected LoadingDialog loadingDialog;
    /**
     * Created once by initErrorHelper and set to null by releaseErrorHelper, after which every
     * wrapper becomes a no-op.
     */
    protected ErrorAndLoadingHelper errorHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the launcher check below, so even an instance that finishes at once is
        // tracked; onDestroy still runs for it and removes it again.
        ActivityUtils.addActivity(this);
        super.onCreate(savedInstanceState);
        // 不是任务栈根且由桌面图标启动时直接结束，避免app重复启动
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            // Both the launcher category and the MAIN action must match; any other intent that
            // reaches a non-root activity goes on to normal setup.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
                // Returning here skips layout, binding and presenter setup, so presenter and
                // errorHelper stay null for this instance, which the null checks in later
                // callbacks allow for.
                return;
            }
        }
        // preInit is the only hook that runs before the content view is set.
        preInit();
        setContentView(getLayoutId());
        // Binding must follow setContentView because it looks views up in the inflated layout;
        // subclass @BindView fields are usable only after this line.
        ButterKnife.bind(this);

        initStatusBar();

        // The presenter is created after binding, so createPresenter can already use bound views.
        presenter = createPresenter();
        initErrorHelper();
    }

    /**
     * Builds the helper only if none exists; its reload listener forwards to onReload, so
     * subclasses override onReload instead of handling the helper directly.
     */
    protected void initErrorHelper() {
        if (errorHelper == null) {
            errorHelper = new ErrorAndLoadingHelper(this, new ErrorAndLoadingHelper.OnReloadListener() {
                @Override
                public void onReload() {
                    BaseActivity.this.onReload();
                }
            });
        }
    }

    protected void preInit() {
    }

    protected abstract int getLayoutId();

    protected abstract T createPresenter();

    /**
     * Default reload does nothing; subclasses that show a reload state override it.
     */
    protected void onReload() {
    }

    /**
     * <pre>
     *     showErrorView 仅在调用时没有显示过，其它情况不进行状态的改变
     * </pre>
     * @param parent
     */
    public void showErrorView(ViewGroup parent){
        // Attaches only while the helper's view has no parent; a second call while it is attached,
        // even with a different parent, leaves it where it is.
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

    public void showReloginState() {
        if (errorHelper != null) {
            errorHelper.showReloginState();
        }
    }

    public void showReloadState() {
        if (errorHelper != null) {
            errorHelper.showReloadState();
        }
    }

    public void triggerReload(){
        if (errorHelper != null) {
            errorHelper.triggerReload();
        }
    }

    /**
     * Detaches the view before dropping the reference; a later initErrorHelper call builds a fresh
     * helper.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call in onPause so the analytics session matches
        // the activity's visible time.
        MobclickAgent.onResume(this);
        // Starts again what onTrimMemory stopped while the activity was in the background.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy; the presenter is detached only after it.
        ActivityUtils.removeActivity(this);
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected void initStatusBar() {
        // StatusBarHelper is used only on API 19 and above; older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (statusBarHelper == null) {
                statusBarHelper = new StatusBarHelper(this, 1, 3);
            }
            statusBarHelper.setColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityCompat.finishAfterTransition(this);
    }

    public void showSnackbar(View view,String message){
        Snackbar.make(view,message,Snackbar.LENGTH_SHORT).show();
    }

    /**
     * While a dialog is already showing it is shown again and res is ignored; otherwise a new
     * dialog with title res is built. Nothing happens once the activity is finishing.
     */
    public void showLoadingDialog(int res) {
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.show();
            } else {
                loadingDialog = new LoadingDialog(BaseActivity.this).setTitleRes(res);
                loadingDialog.show();
            }
        }
    }

    public void dismissLoadingDialog() {
        // A dialog that exists but is not showing is neither dismissed nor cleared; clearing after
        // dismiss makes the next showLoadingDialog build a dialog with its new title.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 内存紧张时通知presenter
     *
     * @param level
     */
    @Override
    public void onTrimMemory(int level) {
        // Only background-and-worse levels stop the presenter: level 20 (UI hidden) does nothing,
        // while 40, 60 and 80 call stop, which onResume undoes with start.
        if (level >= TRIM_MEMORY_BACKGROUND && presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low memory stops the presenter with no level check.
        if (presenter != null) {
            presenter.stop();
        }
    }
}
