package com.pelvirix.zwdz.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.model.BaseModel;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.model.me.UserInfoModel;
import com.pelvirix.zwdz.network.exception.ApiException;
import com.pelvirix.zwdz.server.MockServer;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.util.DigestUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * HttpMethods against the backend stand-in on localhost: the account calls, and the error codes
 * as the app handles them.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpMethodsTest {

    private static MockServer server;
    /**
     * Static, so numbers keep increasing across every test in the class.
     */
    private static int nextPhone = 0;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ScreenTestSupport.server();
    }

    @Before
    public void loggedOut() {
        // Clears any stored login so that tests do not inherit one another's tokens.
        LoginModel.clear();
    }

    @Test
    public void registerWithSmsCodeThenLoginThenFetchUserInfo() {
        String phone = newPhone();
        Map<String, String> sms = new HashMap<>();
        sms.put("mobilePhone", phone);
        BaseModel sent = await(HttpMethods.getInstance().getSmsVerificationCode(sms)).value;
        assertTrue(sent.isSuccess());

        Map<String, String> register = new HashMap<>();
        register.put("mobilePhone", phone);
        register.put("smsCode", server.lastSmsCode(phone));
        register.put("smsCodeType", "1");
        // Passwords are sent MD5-hashed, and login hashes the same way through credentials, so
        // both must use the same input.
        register.put("password", DigestUtils.md5("secret1"));
        LoginModel registered = await(HttpMethods.getInstance().register(register)).value;
        assertEquals(phone, registered.getAccount());

        LoginModel login = await(HttpMethods.getInstance().login(credentials(phone, "secret1"))).value;
        assertNotNull(login.getAccessToken());
        // Saving the login is what makes App.isLoggedIn true and lets the next call carry the
        // token.
        login.save();
        assertTrue(App.isLoggedIn());

        UserInfoModel info = await(HttpMethods.getInstance()
                .updateUserInfo(new HashMap<String, String>(), null)).value;
        assertEquals(login.getName(), info.getName());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        String phone = registered("secret2");

        Result<LoginModel> reply = await(HttpMethods.getInstance().login(credentials(phone, "not-it")));

        assertTrue(reply.error instanceof ApiException);
        assertNull(reply.value);
        // The toast text is the server's own message for this error.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(App.isLoggedIn());
    }

    @Test
    public void callWithoutTokenLogsTheAppOutAndOpensLogin() {
        LoginModel login = await(HttpMethods.getInstance().login(credentials(registered("secret3"), "secret3"))).value;
        // A stored login that has lost its token: the server answers -7.
        login.setAccessToken("");
        login.save();
        // A real Activity is needed because ErrorAction opens the login screen from it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        final Result<UserInfoModel> result = new Result<>();
        HttpMethods.getInstance().updateUserInfo(new HashMap<String, String>(), null)
                .subscribe(new Action1<UserInfoModel>() {
                    @Override
                    public void call(UserInfoModel model) {
                        result.value = model;
                        result.done = true;
                    }
                }, new ErrorAction(activity, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable throwable) {
                        result.error = throwable;
                        result.done = true;
                    }
                }));
        // The error path may run asynchronously, so the assertions wait for either callback.
        idleUntilDone(result);

        // On -7 the stored login is cleared and LoginActivity is started from the given activity.
        assertFalse(App.isLoggedIn());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() {
        String phone = registered("secret4");
        LoginModel login = await(HttpMethods.getInstance().login(credentials(phone, "secret4"))).value;
        login.save();
        String expired = login.getAccessToken();
        // The token is valid when saved and is only rejected later, so the next call must hit the
        // expired path.
        server.expireAccessToken(expired);

        UserInfoModel info = await(HttpMethods.getInstance()
                .updateUserInfo(new HashMap<String, String>(), null)).value;

        assertEquals(login.getName(), info.getName());
        // Success with a different stored token shows that a refresh happened and the original
        // call was replayed with the new token.
        assertNotEquals(expired, LoginModel.getInstance().getAccessToken());
    }

    private static String newPhone() {
        nextPhone++;
        // %08d pads the counter to eight digits, so the first call gives 13900000001, an 11-digit
        // number.
        return String.format("139%08d", nextPhone);
    }

    /** A new account with the password, made through the SMS code the server issued. */
    private String registered(String password) {
        String phone = newPhone();
        Map<String, String> sms = new HashMap<>();
        sms.put("mobilePhone", phone);
        await(HttpMethods.getInstance().getSmsVerificationCode(sms));
        Map<String, String> register = new HashMap<>();
        register.put("mobilePhone", phone);
        register.put("smsCode", server.lastSmsCode(phone));
        register.put("smsCodeType", "1");
        register.put("password", DigestUtils.md5(password));
        await(HttpMethods.getInstance().register(register));
        return phone;
    }

    private static Map<String, String> credentials(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", phone);
        params.put("password", DigestUtils.md5(password));
        return params;
    }

    /**
     * Volatile because callbacks may run on another thread while idleUntilDone polls from the test
     * thread.
     */
    private static class Result<T> {
        volatile T value;
        volatile Throwable error;
        volatile boolean done;
    }

    /** Subscribes and runs the main looper until the reply is delivered (at most 10 s). */
    private static <T> Result<T> await(Observable<T> observable) {
        final Result<T> result = new Result<>();
        observable.subscribe(new Action1<T>() {
            @Override
            public void call(T value) {
                result.value = value;
                result.done = true;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                result.error = throwable;
                result.done = true;
            }
        });
        // Either callback sets done, so a failed call returns with error set and value null rather
        // than throwing.
        idleUntilDone(result);
        return result;
    }

    private static void idleUntilDone(Result<?> result) {
        long end = System.currentTimeMillis() + 10000;
        // The looper is pumped and then the thread sleeps 10 ms, repeating until a reply arrives
        // or 10 s pass.
        while (!result.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // An interrupt restores the flag and returns early without the final assertion.
                return;
            }
        }
        // A timeout fails the test with this message instead of returning an empty result.
        assertTrue("no reply within 10 s", result.done);
    }
}
