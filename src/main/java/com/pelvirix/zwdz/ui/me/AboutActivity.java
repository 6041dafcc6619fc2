/*
 * Shows the app's about screen: the installed version name, two rows that open web pages, the
 * feedback screen, the app market, a share board and an upgrade check. Row clicks reach onClick
 * through the view binding. Navigation rows build an Intent that is started at the end. The
 * upgrade row asks AboutPresenter for the server version, which comes back through showVersion or
 * showVersionError. A ShareHelper is made on the first share choice and kept in a field, so later
 * activity results and onDestroy can reach it.
 */
package com.pelvirix.zwdz.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.Config;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.dialog.LoadingDialog;
import com.pelvirix.zwdz.dialog.ShareBoardDialog;
import com.pelvirix.zwdz.listener.OnQuickOptionClick;
import com.pelvirix.zwdz.model.designer.VersionBean;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.base.WebViewActivity;
import com.pelvirix.zwdz.util.AppUtils;
import com.pelvirix.zwdz.util.IntentUtils;
import com.pelvirix.zwdz.util.ShareHelper;
import com.pelvirix.zwdz.util.ToastUtils;

public class AboutActivity extends ToolbarBaseActivity implements AboutView {

    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected IPresenter createPresenter() {
        // Delegates to createAboutPresenter, whose return type keeps presenter an AboutPresenter;
        // the cast in onClick relies on that. A subclass may override the protected factory.
        return createAboutPresenter();
    }

    protected AboutPresenter createAboutPresenter() {
        return new AboutPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about_app);
        setNavigationIcon(R.mipmap.ic_back);

        // Prefixes the version name with "v ", so a version name of 1.2.0 shows as "v 1.2.0".
        tv_version.setText("v " + AppUtils.getVersionName(this));
    }


    @OnClick({R.id.rl_about_app, R.id.rl_feedback_suggest,
            R.id.rl_protocol, R.id.rl_star_me, R.id.rl_share_me, R.id.rl_check_ugd})
    void onClick(View view) {
        // Stays null for the rows that act in place (market, share, upgrade), so only the
        // navigation rows reach startActivity below.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_about_app://关于软件
                intent = WebViewActivity.createIntent(this,
                        "https://www.velmora.example/about-us",
                        getString(R.string.about_app));
                break;
            case R.id.rl_feedback_suggest://意见反馈
                intent = new Intent(this, FeedBackActivity.class);
                break;
            case R.id.rl_protocol://服务协议
                intent = WebViewActivity.createIntent(this,
                        "https://www.velmora.example/service-protocol",
                        getString(R.string.protocol));
                break;
            case R.id.rl_star_me://给软件点赞
                IntentUtils.openAppMarket(this);
                break;
            case R.id.rl_share_me://分享软件
                showShareDialog();
                break;
            case R.id.rl_check_ugd://软件升级
                // The toast shows at once; the result arrives later through showVersion or
                // showVersionError.
                ToastUtils.showShort(R.string.get_upgrade_info);
                ((AboutPresenter) presenter).checkVersion();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Null until the user picks a share target, which is why onActivityResult and onDestroy check
     * it first.
     */
    ShareHelper shareHelper;

    private void showShareDialog() {
        ShareBoardDialog shareDialog = new ShareBoardDialog(this);
        shareDialog.setClickListener(new OnQuickOptionClick() {
            @Override
            public void onOptionClick(int resId, Dialog dialog) {
                // Built on the first choice only. The loading dialog goes into the share library's
                // static Config, so that dialog belongs to this activity while shares run.
                if (shareHelper == null) {
                    shareHelper = new ShareHelper("Velmora");
                    LoadingDialog loadingDialog = new LoadingDialog(AboutActivity.this);
                    loadingDialog.setTitle(R.string.umeng_socialize_text_waitting);
                    Config.dialog = loadingDialog;
                }

                switch (resId) {
                    case R.id.ll_wx_friend://微信好友
                        shareHelper.share(SHARE_MEDIA.WEIXIN, AboutActivity.this, null);
                        break;
                    case R.id.ll_wx_circle://微信朋友圈
                        shareHelper.share(SHARE_MEDIA.WEIXIN_CIRCLE, AboutActivity.this, null);
                        break;
                    case R.id.ll_qq://QQ好友
                        shareHelper.share(SHARE_MEDIA.QQ, AboutActivity.this, null);
                        break;
                    case R.id.ll_qqzone://QQ空间
                        shareHelper.share(SHARE_MEDIA.QZONE, AboutActivity.this, null);
                        break;
                    case R.id.ll_sina://新浪
                        shareHelper.share(SHARE_MEDIA.SINA, AboutActivity.this, null);
                        break;
                    case R.id.ll_copylink://复制链接
                        // The copy-link row passes null as the media, leaving ShareHelper to
                        // handle it without a share platform.
                        shareHelper.share(null, AboutActivity.this, null);
                        break;
                }
            }
        });
        shareDialog.show();
    }

    @Override
    public void showVersion(VersionBean versionBean) {
        // A missing bean or an empty version code ends here silently, with neither a dialog nor a
        // toast.
        if (versionBean == null || TextUtils.isEmpty(versionBean.getAndroidVersionCode())) return;
        int version = 0;
        try {
            // Surrounding spaces are trimmed, so " 42 " parses as 42. A code that fails to parse
            // leaves version at 0, which is not above a positive local code, so the up-to-date
            // toast shows.
            version = Integer.valueOf(versionBean.getAndroidVersionCode().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int local = AppUtils.getVersionCode(this);
        // Only a strictly higher server code opens the upgrade dialog: server 42 against local 41
        // does, while 42 against 42 shows the up-to-date toast.
        if (version > local)
            App.showUpgradeDialog(this, versionBean);
        else
            ToastUtils.showShort(R.string.version_newest);
    }

    @Override
    public void showVersionError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share flows report back through this activity's results, so each result is forwarded
        // once the helper exists.
        if (shareHelper != null)
            shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The helper is released before the superclass tears the activity down.
        if (shareHelper != null)
            shareHelper.release();
        super.onDestroy();
    }
}
