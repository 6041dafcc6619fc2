/*
 * Robolectric tests for WebViewActivity. Each test builds the screen from its own createIntent and
 * runs it to the resumed state. The test then acts either through the toolbar overflow menu, as a
 * user would, or by calling the chrome and web view clients' callbacks directly. Results are read
 * back through Robolectric shadows: the last loaded url, loaded data, reload count, the next
 * started activity and the latest toast. No state is shared between tests except the helpers start
 * and menu.
 */
package com.pelvirix.zwdz.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.pelvirix.zwdz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * setup() runs create, start and resume, so the page has already been asked to load the
     * intent's url before any assertion.
     */
    private WebViewActivity start(String url, String title) {
        Intent intent = WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), url, title);
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent);
        return controller.setup().get();
    }

    /** Picks an item of the toolbar's overflow menu, as the user does on the screen. */
    private static void menu(WebViewActivity activity, int item) {
        // showOverflowMenu returns false when the toolbar has nothing to show.
        // performIdentifierAction returns false when no shown item has that id. The two asserts
        // turn either case into a failure instead of a silent no-op.
        assertTrue(activity.toolbar.showOverflowMenu());
        assertTrue(activity.toolbar.getMenu().performIdentifierAction(item, 0));
    }

    @Test
    public void opensTheUrlWithItsTitleAndProgress() {
        WebViewActivity activity = start("https://www.shop.example/about.html", "关于我们");

        assertEquals("关于我们", activity.tv_bar_title.getText().toString());
        assertEquals("https://www.shop.example/about.html", shadowOf(activity.webView).getLastLoadedUrl());
        // A fresh inner ChromeClient is enough, because onProgressChanged works on the activity's
        // own views. At 40 the bar shows 40, and at 100 the bar is hidden.
        activity.new ChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, activity.mProgressbar.getVisibility());
        assertEquals(40, activity.mProgressbar.getProgress());
        activity.new ChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.mProgressbar.getVisibility());
    }

    @Test
    public void nonHttpLinkIsHandedToAnotherApp() {
        // A tel: url with no title. The first menu pick runs while no app can handle the link, so
        // nothing starts and the failure toast appears.
        WebViewActivity activity = start("tel:4000000000", null);
        menu(activity, R.id.action_open_url);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.tip_open_fail), ShadowToast.getTextOfLatestToast());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:4000000000"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        // Registering a handler for exactly this ACTION_VIEW intent lets the package manager
        // resolve it. The same menu pick then starts the view intent with the tel: data.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, dialer);
        menu(activity, R.id.action_open_url);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("tel:4000000000", started.getDataString());
    }

    /** A failed image on the page leaves the page shown: no blank page, no toast. */
    @Test
    public void failedSubResourceKeepsThePage() {
        WebViewActivity activity = start("https://www.shop.example/about.html", null);
        // A dynamic proxy stands in for the request. getUrl answers the image url, and every other
        // call, isForMainFrame included, answers false, which makes the error belong to a
        // sub-resource.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getUrl") ? Uri.parse("https://www.shop.example/logo.png") : (Object) false;
                    }
                });
        // The error reports a failed host lookup, the same kind of failure the main-page test
        // below uses.
        WebResourceError error = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };

        // The request/error overload is called on the client the activity installed on its
        // WebView. The check is that no data was loaded in place of the page and that no toast was
        // raised.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, image, error);

        assertNull(shadowOf(activity.webView).getLastLoadData());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** After a failed page the refresh item loads the url again instead of reloading the blank page. */
    @Test
    public void refreshAfterAFailedPageLoadsTheUrlAgain() {
        WebViewActivity activity = start("https://www.shop.example/about.html", null);
        // The four-argument overload with the page's own url marks the main page itself as failed.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView,
                WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://www.shop.example/about.html");

        menu(activity, R.id.action_refresh);

        // Zero reloads and a last loaded url equal to the original show that the menu item went
        // through loadUrl, not reload().
        assertEquals(0, shadowOf(activity.webView).getReloadInvocations());
        assertEquals("https://www.shop.example/about.html", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
