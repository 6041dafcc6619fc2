/*
 * Shows the URL from the intent in a WebView that is built in code and placed inside fl_web.
 * onCreate sets up the toolbar menu, reads the URL and title extras, configures settings, installs
 * both clients and then loads the URL. WebClient keeps link navigation inside the view, replaces
 * failed main-frame pages with empty HTML while clearing canReload, and cancels pages with
 * certificate errors; ChromeClient drives the progress bar and fills the title when none was
 * passed. refresh uses canReload to choose between reloading the current page and loading the
 * original URL again.
 */
package com.pelvirix.zwdz.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.util.IntentUtils;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.ToastUtils;

public class WebViewActivity<T extends IPresenter> extends ToolbarBaseActivity<T> {
    /**
     * Extra keys written by createIntent and read back in onCreate.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String TAG = WebViewActivity.class.getSimpleName();

    @BindView(R.id.fl_web)
    FrameLayout fl_web;

    protected WebView webView;
    private String url;
    private String title;
    @BindView(R.id.progressbar)
    NumberProgressBar mProgressbar;

    /**
     * True while webView.reload is enough; the error handler sets it false because the current
     * page is then the blank replacement, not the requested URL.
     */
    protected boolean canReload = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    public static Intent createIntent(Context context, String url, String title) {
        // The intent always targets WebViewActivity itself, never a subclass.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationIcon(R.mipmap.ic_back);
        // The menu is inflated by hand into the toolbar's own menu, and the toolbar's clicks are
        // routed to onOptionsItemSelected.
        onCreateOptionsMenu(toolbar.getMenu());
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        url = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        Logger.e(TAG, "url = " + url);
        // Built with the application context rather than the activity; onDestroy removes it from
        // fl_web and then destroys it.
        webView = new WebView(getApplicationContext());
        fl_web.addView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);

        settings.setAppCacheEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(true);

        // Replaces the whole default user agent string rather than appending to it.
        settings.setUserAgentString("AndroidRanwu2.0");

        // initWebView runs before loadUrl so any clients a subclass installs see the first load.
        initWebView();
        webView.loadUrl(url);
        // A title passed in the intent wins; ChromeClient only sets the page title when this one
        // is empty.
        if (! TextUtils.isEmpty(title)){
            setTitleText(title);
        }
    }

    @Override
    protected T createPresenter() {
        // No presenter, so BaseActivity's start, stop and detach calls are all skipped.
        return null;
    }

    protected void initWebView() {
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebClient());
    }

    private void reloadPage() {
        webView.reload();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_refresh:
                refresh();
                break;
            case R.id.action_copy_url:
                // Copies the current page URL, which can differ from the original after navigation
                // inside the view.
                IntentUtils.copyToClipboard(this, webView.getUrl(), R.string.tip_copy_done);
                break;
            case R.id.action_open_url:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Opens the original intent URL, not the page currently shown.
                intent.setData(Uri.parse(url));
                // Checking for a handler first shows a toast instead of letting startActivity
                // throw when no app can open the URL.
                if(intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    ToastUtils.showLong(R.string.tip_open_fail);
                }

                break;
            default:
                // Unhandled items, such as the home button, fall through to the default handling.
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        if (webView != null){
            // The WebView is paused before the activity's own onPause and resumed after its
            // onResume.
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null){
            webView.onResume();
        }
    }

    @Override
    public void finish() {
        // Runs the onBeforeFinish hook on every finish, including the toolbar navigation button's
        // path through finishActivity.
        onBeforeFinish();
        super.finish();
    }

    protected void onBeforeFinish() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached from fl_web before it is destroyed.
        fl_web.removeAllViews();
        webView.destroy();
    }

    /**
     * 页面加载回调
     */
    public class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if( !TextUtils.isEmpty(url)){
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Cleared so the next refresh loads the original URL instead of reloading the blank
            // page loaded below.
            canReload = false;
            Logger.e(TAG, "onReceivedError .....");
            view.loadData("<html><body></body></html>", "text/html", "UTF-8");
            ToastUtils.showShort(R.string.page_open_failed);
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Routes API 23+ main frame errors into the handler above, so both paths blank the page
            // and clear canReload.
            if (request.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.e(TAG, "onPageFinished .....");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the page from loading whenever its certificate fails.
            handler.cancel();
        }
    }

    /**
     * 进度条与标题回调
     */
    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: progress 40 shows the bar at 40; progress 100 hides it; a later load that
            // reports progress below 100 shows it again.
            if (mProgressbar != null) {
                mProgressbar.setProgress(newProgress);
                if (newProgress >= 100) {
                    mProgressbar.setVisibility(View.GONE);
                } else {
                    mProgressbar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String pageTitle) {
            // Uses the page's own title only when no title came with the intent.
            if (TextUtils.isEmpty(title)){
                setTitleText(pageTitle);
            }
        }
    }

    @OnClick({R.id.iv_bar_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_right:
                refresh();
                break;
            default:
                break;
        }
    }

    public void refresh() {
        // After a failure, loads the original URL; the flag is reset right away, and if that load
        // fails too, the error callback clears it again once it arrives.
        if (canReload){
            webView.reload();
        } else {
            webView.loadUrl(url);
        }
        canReload = true;
    }
}
