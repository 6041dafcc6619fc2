/*
 * Drives LoginActivity against MockServer and watches RxBus for the LoginEvent a successful login
 * posts. setUp clears the kept login and subscribes before each test, tearDown unsubscribes, and
 * event therefore holds only what the current test produced. The tests cover a login that
 * succeeds, a wrong password, an empty password caught on the screen, and the three social
 * buttons, which each end in auth_failed.
 */
package com.pelvirix.zwdz.ui.login;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.click;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.clickAndSeeShaken;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.type;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitForFinish;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.rx.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The login screen against the backend stand-in: account and password, the server's refusal, the
 * empty-field check, and the social sign-in buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The last LoginEvent seen on the bus during this test. Null means none was posted.
     */
    private LoginPresenter.LoginEvent event;
    private Subscription bus;

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.server();
        LoginModel.clear();
        bus = RxBus.getInstance().asObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof LoginPresenter.LoginEvent) {
                    event = (LoginPresenter.LoginEvent) o;
                }
            }
        });
    }

    @After
    public void tearDown() {
        // Unsubscribing stops one test's subscriber from writing into the next test's instance.
        bus.unsubscribe();
    }

    @Test
    public void loginWithAccountAndPasswordLogsInAndPostsLoginEvent() {
        String phone = registered("secret1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(activity, R.id.et_account, phone);
        type(activity, R.id.et_password, "secret1");
        click(activity, R.id.btn_login);
        waitForFinish(activity);

        assertTrue(activity.isFinishing());
        assertTrue(App.isLoggedIn());
        assertNotNull(event);
        // The event carries the typed phone and the same account and access token that were saved
        // as the current LoginModel.
        assertEquals(phone, event.phone);
        assertEquals(phone, event.model.getAccount());
        assertEquals(LoginModel.getInstance().getAccessToken(), event.model.getAccessToken());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        String phone = registered("secret2");
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(activity, R.id.et_account, phone);
        type(activity, R.id.et_password, "not-it");
        click(activity, R.id.btn_login);
        // The wait ends on the first toast of any kind. Its text must then be the server's
        // refusal, and the screen stays open and logged out.
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getLatestToast() != null;
            }
        });

        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(App.isLoggedIn());
        assertNull(event);
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // An account is typed but the password is left empty.
        type(activity, R.id.et_account, "13700009999");
        // The field is shaken and no login dialog is shown.
        assertTrue(clickAndSeeShaken(activity, R.id.btn_login, R.id.et_password));
        // No dialog was even created, so the click stopped at the empty-field check.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
        assertNull(event);
    }

    @Test
    public void socialSignInButtonsReportTheFailedSignIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String failed = activity.getString(R.string.auth_failed);

        // Each social button is tried in turn. Toasts are reset before each click, so the
        // assertion sees only that button's auth_failed toast, and the dialog it opened must be
        // dismissed again.
        for (int id : new int[]{R.id.llWeinxin, R.id.llWeibo, R.id.llQq}) {
            ShadowToast.reset();
            click(activity, id);

            assertEquals(failed, ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertFalse(activity.isFinishing());
        assertFalse(App.isLoggedIn());
    }
}
