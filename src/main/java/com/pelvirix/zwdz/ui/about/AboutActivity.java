/*
 * About screen that shows "version " followed by UmengMessageDeviceConfig.e(this) and offers eight
 * clickable rows. handleClick dispatches by view id: back, three web pages, feedback, contact, app
 * market or a version check. checkVersion shows a loading dialog, fetches a VersionBean, and
 * dismisses the dialog on either error or response. It then compares the server's Android version
 * with the local one to decide between an update dialog and a toast.
 */
package com.pelvirix.zwdz.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.common.message.UmengMessageDeviceConfig;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.bean.VersionBean;
import com.pelvirix.zwdz.ui.common.WebViewActivity;
import com.pelvirix.zwdz.util.IntentUtils;
import com.pelvirix.zwdz.util.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

public class AboutActivity extends ToolbarBaseActivity {

    @Bind(R.id.tv_version)
    TextView versionText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.about_app);
        versionText.setText("version " + UmengMessageDeviceConfig.e(this));
    }


    @OnClick({R.id.iv_bar_left, R.id.rl_check, R.id.rl_about_app, R.id.rl_protocol, R.id.rl_star_me, R.id.rl_contact_us, R
            .id.rl_feedback_suggest, R.id.rl_buy_detail})
    void handleClick(View view) {
        // Only ids registered in the @OnClick list reach here; there is no default branch, so any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.iv_bar_left:
                finishWithAnim(1);
                break;
            case R.id.rl_buy_detail:
                startActivityWithAnim(WebViewActivity.newIntent(this, "http://m.shop.example/buy-explanation", null), 1);
                // 购买说明
                break;
            case R.id.rl_about_app:
                startActivityWithAnim(WebViewActivity.newIntent(this, "http://m.shop.example/about-zwdz", getString(R.string.about_app)), 1);
                break;
            case R.id.rl_feedback_suggest:
                startActivityWithAnim(new Intent(this, FeedBackActivity.class), 1);
                break;
            case R.id.rl_contact_us:
                startActivityWithAnim(new Intent(this, ContactMMActivity.class), 1);
                break;
            case R.id.rl_star_me:
                IntentUtils.goToAppMarket(this);
                break;
            case R.id.rl_protocol:
                startActivityWithAnim(WebViewActivity.newIntent(this, "http://m.shop.example/service-protocol", null), 1);
                break;
            case R.id.rl_check:
                checkVersion();
                break;
        }
    }

    /**
     * The loading dialog opens before the request and is closed first in both onError and
     * onResponse, so neither outcome leaves it on screen.
     */
    private void checkVersion() {
        showLoadingDialog(R.string.umeng_socialize_text_waitting);
        VersionBean.fromServer(new Callback<VersionBean>() {
            @Override
            public VersionBean parseNetworkResponse(Response response) throws Exception {
                // Reads the whole response body as one string and parses it; the returned bean is
                // what onResponse receives.
                return VersionBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                ToastUtils.showResource(R.string.error_get_data);

            }
            @Override
            public void onResponse(VersionBean versionBean) {
               dismissLoadingDialog();
                // On success the bean is saved before the comparison. TextUtils.equals tests plain
                // string equality, so any difference triggers the update dialog: local "1.2.0"
                // against server "1.3.0" shows it, and so does server "1.1.0".
                if(versionBean.isSuccess()){
                    versionBean.save();
                    if(!TextUtils.equals(UmengMessageDeviceConfig.e(AboutActivity.this),versionBean.getAndroidVersion())) {
                       App.showUpdateDialog(AboutActivity.this);
                    }else{
                        ToastUtils.showResource(R.string.version_newest);
                    }
                }else{
                    // When the server reports failure, its own message is shown instead of a
                    // resource string.
                    ToastUtils.showMessage(versionBean.getMsg());
                }
            }
        },this);
    }

}
