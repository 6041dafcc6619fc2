/*
 * Shows a single message's page in a WebView and reports back whether the message was marked read
 * there. createIntent packs the URL, title, read flag, message id and origin into extras. When a
 * page finishes loading while the inherited canReload flag is set, the WebView client records
 * pageLoaded and asks ZWMsgDetailPresenter to mark the message read. On finish, the result code is
 * derived from the same flags, and a screen opened from a push relaunches the app's launch
 * activity.
 */
package com.pelvirix.zwdz.ui.zwmsg;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.mvp.IView;
import com.pelvirix.zwdz.ui.base.WebViewActivity;

public class ZWMsgDetailActivity extends WebViewActivity implements IView {

    public static final String EXTRA_MSG_READ = "msg_read";
    public static final String EXTRA_MSG_ID = "msg_id";
    public static final String EXTRA_FROM = "from";
    public static final int FROM_PUSH = 1;
    public static final int FROM_MSG_LIST = 2;
    private boolean pageLoaded = false;

    @Override
    protected IPresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * URL and title go under the literal keys "extra_url" and "extra_title"; the other three use
     * this class's constants, which onBeforeFinish and markMsgRead read back.
     */
    public static Intent createIntent(Context context, String url, boolean read, String msgId, String title, int from){
        Intent intent = new Intent(context, ZWMsgDetailActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        intent.putExtra(EXTRA_MSG_READ, read);
        intent.putExtra(EXTRA_MSG_ID, msgId);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    protected ZWMsgDetailPresenter buildPresenter() {
        return new ZWMsgDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightImage(R.mipmap.ic_refresh_white);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        webView.setWebViewClient(new MsgWebClient());
    }

    /**
     * 消息在本页被标记为已读时设置result为{@code RESULT_OK}，否则为{@code RESULT_CANCELED}
     */
    @Override
    protected void onBeforeFinish() {
        super.onBeforeFinish();
        // RESULT_OK needs all three conditions: the message arrived unread, canReload is true and
        // pageLoaded is true; e.g. read=false, canReload=true, pageLoaded=false gives
        // RESULT_CANCELED.
        if (getIntent().getBooleanExtra(EXTRA_MSG_READ, false) || !canReload || !this.pageLoaded) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK);
        }

        // A missing origin extra defaults to FROM_MSG_LIST, so only an explicit FROM_PUSH triggers
        // the relaunch.
        if (getIntent().getIntExtra(EXTRA_FROM, FROM_MSG_LIST) == FROM_PUSH) {
            restartApp();
        }
    }

    /**
     * 启动应用的入口Activity
     */
    private void restartApp() {
        Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
        mStartActivity.setPackage(null);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mStartActivity);
    }

    private class MsgWebClient extends WebClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (ZWMsgDetailActivity.this.canReload) {
                // pageLoaded must be set before markMsgRead runs, because markMsgRead sends
                // nothing unless the flag is true.
                ZWMsgDetailActivity.this.pageLoaded = true;
                markMsgRead();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode,description, failingUrl);
            // Clears the flag that both onBeforeFinish and markMsgRead check.
            ZWMsgDetailActivity.this.pageLoaded = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load on any certificate error instead of proceeding, and super is not
            // called.
            handler.cancel();
        }
    }

    /**
     * 标记消息为已读
     */
    private void markMsgRead() {
        String id = getIntent().getStringExtra(EXTRA_MSG_ID);
        // The request is sent only when the id is non-empty and the message arrived unread, so
        // opening an already-read message sends nothing.
        if (canReload && !TextUtils.isEmpty(id) && !getIntent().getBooleanExtra(EXTRA_MSG_READ, false) && this.pageLoaded) {
            ((ZWMsgDetailPresenter) presenter).markAsRead(id);
        }
    }
}
