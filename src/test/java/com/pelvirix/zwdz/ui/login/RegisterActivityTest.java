/*
 * Registers a new phone through RegisterActivity against MockServer. The flow is: request a code,
 * see the 60-second countdown and disabled button, type the code the server recorded, tick the
 * agreement, and finish logged in with a LoginEvent on RxBus. The second test checks the refusals
 * made on the screen: a malformed phone shakes the phone field and no code is issued, and an
 * unticked agreement shakes its row and shows a toast. setUp and tearDown scope the bus
 * subscription and the cleared login to each test.
 */
package com.pelvirix.zwdz.ui.login;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.click;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.clickAndSeeShaken;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.newPhone;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.type;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitForFinish;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitForSmsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.server.MockServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Registering against the backend stand-in: the SMS code it issues, the countdown, the account
 * made and logged in; and the checks made before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private MockServer server;
    private LoginPresenter.LoginEvent event;
    private Subscription bus;

    @Before
    public void setUp() throws Exception {
        server = ScreenTestSupport.server();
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
        bus.unsubscribe();
    }

    @Test
    public void registerWithTheSmsCodeMakesTheAccountAndLogsIn() {
        String phone = newPhone();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView getSms = (TextView) activity.findViewById(R.id.tv_get_sms);

        type(activity, R.id.et_phone, phone);
        click(activity, R.id.tv_get_sms);
        // Right after the click the button already reads re_get_code with "(60)" and is disabled.
        // The check comes before any looper wait, so no tick has happened yet.
        assertEquals(activity.getString(R.string.re_get_code) + "(60)", getSms.getText().toString());
        assertFalse(getSms.isEnabled());
        // The code is read from server.lastSmsCode only once the server has recorded it.
        waitForSmsCode(phone);

        type(activity, R.id.et_verification, server.lastSmsCode(phone));
        type(activity, R.id.et_password, "secret1");
        ((CheckBox) activity.findViewById(R.id.ckRegister)).setChecked(true);
        click(activity, R.id.btn_register);
        waitForFinish(activity);

        assertTrue(activity.isFinishing());
        assertTrue(App.isLoggedIn());
        assertEquals(phone, LoginModel.getInstance().getAccount());
        assertNotNull(event);
        assertEquals(phone, event.phone);
        // The code was used up by the account now on the server.
        assertNull(server.lastSmsCode(phone));
    }

    @Test
    public void badPhoneAndUntickedAgreementAreRefused() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        // "12345" is too short for a phone number. The phone field shakes, the button stays
        // enabled with no countdown, and the server holds no code for it.
        type(activity, R.id.et_phone, "12345");
        assertTrue(clickAndSeeShaken(activity, R.id.tv_get_sms, R.id.et_phone));
        assertTrue(activity.findViewById(R.id.tv_get_sms).isEnabled());
        assertNull(server.lastSmsCode("12345"));

        String phone = newPhone();
        type(activity, R.id.et_phone, phone);
        // Every field is filled and only the tick is missing, so the agreement is the one check
        // that refuses. Its row rlCk shakes and its toast is the latest.
        type(activity, R.id.et_verification, "123456");
        type(activity, R.id.et_password, "secret1");
        assertTrue(clickAndSeeShaken(activity, R.id.btn_register, R.id.rlCk));

        assertEquals(activity.getString(R.string.register_agreement_unchecked), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(App.isLoggedIn());
        assertNull(event);
    }
}
