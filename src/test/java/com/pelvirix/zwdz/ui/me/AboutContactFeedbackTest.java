/*
 * Drives the about screen, the customer-service screen and the feedback form against a MockServer.
 * It clicks views and reads the results from Robolectric shadows: started intents and services,
 * the latest dialog and the latest toast. setUp clears the stored login before every test, so each
 * test starts logged out. The upgrade check and the feedback commit answer over the network, so
 * those tests poll with waitUntil before asserting. Navigation and link checks run straight after
 * the click. The stored feedback is read from a private field of the server by reflection.
 */
package com.pelvirix.zwdz.ui.me;

import static com.pelvirix.zwdz.ui.Clicks.click;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.copyLink;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.type;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.dialog.ResultAlertDialog;
import com.pelvirix.zwdz.dialog.ShareBoardDialog;
import com.pelvirix.zwdz.dialog.UpgradeDialog;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.server.MockServer;
import com.pelvirix.zwdz.service.UpgradeService;
import com.pelvirix.zwdz.ui.base.WebViewActivity;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The about page with its links, share and upgrade check, the customer-service page and the
 * feedback form, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutContactFeedbackTest {

    /**
     * Kept from setUp so the tests can build expected URLs from its base URL and read its stored
     * feedback.
     */
    private MockServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenTestSupport.server();
        LoginModel.clear();
    }

    @Test
    public void aboutPageOpensItsPagesAndSharesTheAppLink() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("v 1.0", about.tv_version.getText().toString());

        click(about, R.id.rl_about_app);
        // getNextStartedActivity takes the next started intent off the shadow's queue, so each
        // click's intent is read once, in click order.
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(about.getString(R.string.about_app), page.getStringExtra(WebViewActivity.EXTRA_TITLE));
        click(about, R.id.rl_feedback_suggest);
        assertEquals(FeedBackActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        click(about, R.id.rl_share_me);
        ShareBoardDialog board = (ShareBoardDialog) ShadowDialog.getLatestDialog();
        // The link is taken from the share board through copyLink. Afterwards the board must be
        // closed and the copy toast shown.
        String link = copyLink(board);
        assertFalse(board.isShowing());
        // The shared link is the server's base URL plus "page/app", so it follows whichever server
        // the test runs against.
        assertEquals(server.baseUrl() + "page/app", link);
        assertEquals(about.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upgradeCheckShowsTheDialogWhenTheServerHasANewerVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.rl_check_ugd);
        // The version check answers over the network, so the test waits until the latest dialog is
        // an UpgradeDialog before reading its text.
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof UpgradeDialog;
            }
        });

        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Faster cart and a new designer.", ((TextView) dialog.findViewById(R.id.tv_des)).getText().toString());
        // confirming hands the version's APK to the upgrade download
        dialog.findViewById(R.id.tv_sure).performClick();
        // Confirming starts a service rather than an activity, so the intent comes from the
        // started-service queue.
        Intent download = shadowOf(about).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), download.getComponent().getClassName());
        // The download URL is built from the server's base URL and the newer version's APK path.
        assertEquals(server.baseUrl() + "apk/zwdz-2.0.1.apk", download.getStringExtra("url"));
    }

    @Test
    public void upgradeCheckSaysSoWhenTheAppIsNewest() {
        Context app = RuntimeEnvironment.getApplication();
        // Raising the package's versionCode to 2 in the package-manager shadow makes the installed
        // app count as up to date. The check then ends in the "newest" toast instead of a dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.rl_check_ugd);
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return about.getString(R.string.version_newest).equals(ShadowToast.getTextOfLatestToast());
            }
        });

        assertEquals(about.getString(R.string.version_newest), ShadowToast.getTextOfLatestToast());
        // No dialog at all may have been shown during this test, not even a dismissed one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void contactPageDialsTheServiceNumber() {
        // Registers a dialer activity for exactly the ACTION_DIAL intent with the service number's
        // tel: URI, so a lookup for an app that can handle that intent finds one.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "com.example.dialer.DialActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + RuntimeEnvironment.getApplication().getString(R.string.kefu_phone))), dialer);
        ContactMMActivity contact = Robolectric.buildActivity(ContactMMActivity.class).setup().get();
        click(contact, R.id.tv_call_MM);

        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + contact.getString(R.string.kefu_phone)), dial.getData());
    }

    @Test
    public void feedbackWithTextIsStoredAndEmptyFeedbackIsRefused() throws Exception {
        final FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(feedback, R.id.btn_commit);
        // nothing is sent: the field shakes
        assertNotNull(feedback.et_content.getAnimation());
        assertNull(ShadowDialog.getLatestDialog());

        type(feedback, R.id.et_content, "More colours please");
        type(feedback, R.id.et_contact, "13700000001");
        // The counter shows the content length: "More colours please" is 4 + 1 + 7 + 1 + 6 = 19
        // characters.
        assertEquals("19", feedback.tv_current_number.getText().toString());
        click(feedback, R.id.btn_commit);
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof ResultAlertDialog;
            }
        });

        // The last element of the stored list is the newest submission; its text must hold both
        // fields as JSON pairs.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String stored = storedFeedback().get(storedFeedback().size() - 1).toString();
        assertTrue(stored, stored.contains("\"content\":\"More colours please\"") && stored.contains("\"contact\":\"13700000001\""));
    }

    /** The feedback the stand-in has stored; it has no hook or route that reads it back. */
    private List<?> storedFeedback() throws Exception {
        // Reads MockServer's private "feedback" field by reflection. Renaming that field breaks
        // this helper when the test runs, not when it compiles.
        Field field = MockServer.class.getDeclaredField("feedback");
        field.setAccessible(true);
        return (List<?>) field.get(server);
    }
}
