/*
 * Covers the forgotten-password screen against MockServer: requesting an SMS code, setting a new
 * password with it, and proving by direct logins that only the new password works. The second test
 * follows the profile's password row into the same screen and checks the phone field comes
 * prefilled from the logged-in account. setUp makes sure the shared server exists and clears any
 * LoginModel left by an earlier test.
 */
package com.pelvirix.zwdz.ui.login;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.click;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.login;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.type;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitForFinish;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitForSmsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.server.MockServer;
import com.pelvirix.zwdz.ui.personalInfo.PersonalInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The forgotten-password screen against the backend stand-in, and the profile's way into it.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    private MockServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenTestSupport.server();
        // Without this, a login saved by another test in the same process could prefill or alter
        // the screen.
        LoginModel.clear();
    }

    @Test
    public void newPasswordSetWithTheSmsCodeReplacesTheOldOne() {
        String phone = registered("old-secret");
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();

        type(activity, R.id.et_forget_phone, phone);
        // The click makes the server record a code for the phone. waitForSmsCode polls until
        // lastSmsCode returns it, and the code is then typed as a user reading the SMS would.
        click(activity, R.id.tv_froget_get_sms);
        waitForSmsCode(phone);
        type(activity, R.id.et_forget_verification, server.lastSmsCode(phone));
        type(activity, R.id.et_forget_password, "new-secret");
        click(activity, R.id.btn_forget_pwd_complete);
        waitForFinish(activity);

        assertEquals(activity.getString(R.string.reset_pwd_success), ShadowToast.getTextOfLatestToast());
        // login() returns a LoginModel only on success and null on failure, so instanceof tells
        // the two apart. The refused old password also leaves the server's message as the latest
        // toast.
        assertTrue(login(phone, "new-secret") instanceof LoginModel);
        assertFalse(login(phone, "old-secret") instanceof LoginModel);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordFromTheProfileOpensItWithTheAccountFilled() {
        String phone = registered("secret1");
        loggedIn(phone, "secret1");
        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();

        click(profile, R.id.rlpwd);
        // The row's click starts ForgetPwdActivity. Building the screen from that same intent is
        // what lets the phone field check below see any extras the profile passed.
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class, next).setup().get();

        assertEquals(phone, ((EditText) activity.findViewById(R.id.et_forget_phone)).getText().toString());
    }
}
