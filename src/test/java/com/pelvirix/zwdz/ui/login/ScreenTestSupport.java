/*
 * Collects the helpers that the screen tests share. server() starts MockServer once per class
 * loader and repoints HttpMethods at it. newPhone, registered and loggedIn make fresh accounts
 * through the server's own SMS codes. The other helpers type into fields, click, wait for a
 * condition or an Observable's value, read favourites, copy links and settle the drawer. Every
 * wait goes through waitUntil, which alternates Robolectric's main looper with short sleeps so
 * that replies on OkHttp threads can post back before the condition is checked again. server()
 * must be called before anything that reads the static server.
 */
package com.pelvirix.zwdz.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.model.collect.FavoriteModel;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.server.MockServer;
import com.pelvirix.zwdz.ui.Clicks;
import com.pelvirix.zwdz.util.DigestUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * Shared by the screen tests: one backend stand-in on localhost for all of them,
 * accounts made on it through the SMS code it issued, and waits that run the main looper.
 */
public final class ScreenTestSupport {

    /**
     * Null until server() first runs. waitForSmsCode and registered read it without a check.
     */
    private static MockServer server;
    /**
     * Only ever increases, so each phone newPhone hands out is new to the server and registering
     * it cannot collide with an earlier account.
     */
    private static int nextPhone;

    /**
     * Polled by waitUntil after every looper run until it returns true or time runs out.
     */
    public interface Condition {
        boolean holds();
    }

    /**
     * Starts the server once and points the app at it before its HttpMethods is made. Each
     * Robolectric sandbox holds its own server; the setting, read by the SMS stand-in, is shared.
     */
    public static synchronized MockServer server() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, and baseUrl() reports the one chosen.
            server = MockServer.start(0);
            // A test class run before these may have made HttpMethods against its own server.
            Field instance = HttpMethods.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // Clearing the private static field makes the next HttpMethods.getInstance() build a
            // fresh client, which then reads the base URL set below.
            instance.set(null, null);
        }
        // This is set on every call, not only the first, because the property is process-wide and
        // another sandbox may have pointed it at its own server.
        System.setProperty("zwdz.baseUrl", server.baseUrl());
        return server;
    }

    public static String newPhone() {
        nextPhone++;
        // Formats "137" followed by the counter zero-padded to eight digits, so counter 1 gives
        // "13700000001" and counter 42 gives "13700000042".
        return String.format("137%08d", nextPhone);
    }

    /** Runs the main looper until the condition holds, for about 10 s at most. */
    public static void waitUntil(Condition condition) {
        // The deadline is 10000 ms. When it passes, the method returns without throwing, so
        // callers assert the outcome themselves.
        long end = System.currentTimeMillis() + 10000;
        // One looper run before the first check counts work that is already posted. After that,
        // each 20 ms sleep gives background threads time to post.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.holds() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void waitForFinish(final Activity activity) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
    }

    public static void waitForSmsCode(final String phone) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return server.lastSmsCode(phone) != null;
            }
        });
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Passes the clicked view as its own shaken view and ignores the result. This only borrows the
     * looper runs before and after the click.
     */
    public static void click(Activity activity, int id) {
        clickAndSeeShaken(activity, id, id);
    }

    /**
     * Clicks and tells whether the other view was shaken by it. ButterKnife's click listeners
     * ignore clicks until the looper has run after the previous one, so it runs before and after.
     */
    public static boolean clickAndSeeShaken(Activity activity, int id, int shakenId) {
        shadowOf(Looper.getMainLooper()).idle();
        Clicks.click(activity, id);
        // A shake ends when the looper runs again.
        boolean shaken = activity.findViewById(shakenId).getAnimation() != null;
        shadowOf(Looper.getMainLooper()).idle();
        return shaken;
    }

    /** A value delivered by an Observable, waited for on the main looper. */
    public static <T> T await(Observable<T> observable) {
        // Single-element arrays act as writable holders, since the anonymous callbacks can only
        // capture final locals.
        final Object[] result = new Object[1];
        final boolean[] done = new boolean[1];
        observable.subscribe(new Action1<T>() {
            @Override
            public void call(T value) {
                result[0] = value;
                // A later onNext overwrites an earlier value, so the value returned is the last
                // one delivered before the wait ends.
                done[0] = true;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An error sets done but leaves result null, so await returns null for a failed
                // request. It also returns null on timeout. login() depends on this behaviour.
                done[0] = true;
            }
        });
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return done[0];
            }
        });
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /** A new account with the password, registered with the SMS code the server issued. */
    public static String registered(String password) {
        String phone = newPhone();
        Map<String, String> sms = new HashMap<>();
        sms.put("mobilePhone", phone);
        // Awaiting the request guarantees the server has recorded the code before lastSmsCode
        // reads it on the next line.
        await(HttpMethods.getInstance().getSmsVerificationCode(sms));
        Map<String, String> register = new HashMap<>();
        register.put("mobilePhone", phone);
        register.put("smsCode", server.lastSmsCode(phone));
        register.put("smsCodeType", "0");
        // Hashed with DigestUtils.md5, the same way login() hashes it, so the two agree on the
        // stored password.
        register.put("password", DigestUtils.md5(password));
        await(HttpMethods.getInstance().register(register));
        return phone;
    }

    /** The login reply: a LoginModel, or null when the request fails (its error goes to onError). */
    public static Object login(String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", phone);
        params.put("password", DigestUtils.md5(password));
        Observable<?> reply = HttpMethods.getInstance().login(params);
        return await(reply);
    }

    /** Logs in and stores the login as the main screen does when the LoginEvent reaches it. */
    public static LoginModel loggedIn(String phone, String password) {
        // The cast assumes the account exists with this password. loggedIn is only called right
        // after registered with the same password.
        LoginModel model = (LoginModel) login(phone, password);
        model.save();
        MySharePreference.saveLoginAccount(phone);
        MySharePreference.saveUserName(model.getName());
        MySharePreference.saveUserAvatar(model.getAvatar());
        return model;
    }

    /** The logged-in user's favourites as the server lists them. */
    public static List<FavoriteModel.ProductItem> favourites() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pageSize", "20");
        // Only the first page of 20 is read, so a count above 20 never appears here.
        return await(HttpMethods.getInstance().getFavorites(map)).getList();
    }

    /** Waits until the server lists count favourites. */
    public static void waitForFavourites(final int count) {
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                // Each poll sends a new request, so the condition tracks the server and not a
                // cached copy.
                return favourites().size() == count;
            }
        });
    }

    /** Taps "copy link" on a share board and returns the link once it is on the clipboard. */
    public static String copyLink(Dialog board) {
        Clicks.click(board.findViewById(R.id.ll_copylink));
        final ClipboardManager clipboard = (ClipboardManager) board.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        waitUntil(new Condition() {
            @Override
            public boolean holds() {
                return clipboard.hasPrimaryClip();
            }
        });
        // Returns the text of the clip's first item once the copy has reached the clipboard.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The first text view under view that shows text, or null. */
    public static TextView withText(View view, String text) {
        // A depth-first, pre-order search. A match on the view itself wins before its children,
        // and earlier children win over later ones.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the drawer's slide, which a device advances as it draws the screen. */
    public static void settle(DrawerLayout drawer) {
        // Sixty 16 ms steps give about 960 ms of looper time. computeScroll after each step
        // advances the drawer's scroller the way a drawn frame would.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private ScreenTestSupport() {
    }
}
