/*
 * Fills the add-address form, picks a region from the wheel dialog, saves, and checks both the
 * activity result and the address the MockServer stored. setUp fills the name and detail address;
 * each test supplies its own phone number. all() flattens the dialog's view tree and first() finds
 * the nth view of a type in it, which is how the test reaches the district wheel and the OK button
 * without ids.
 */
package com.pelvirix.zwdz.ui.me;

import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.addresses;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.shopper;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.tap;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.me.AddressListModel;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding an address: the region comes from the province/city/district picker filled from the
 * backend stand-in, and the saved address is handed back to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressAddActivityTest {

    private AddressAddActivity activity;

    @Before
    public void setUp() throws Exception {
        shopper();
        activity = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        activity.etName.setText("Ming");
        activity.etDetailAddress.setText("3 Garden Road");
    }

    @Test
    public void addsAnAddressWithThePickedRegion() {
        activity.etPhone.setText("13912345678");
        tap(activity.llAddress);
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The region dialog shows only after its data arrives from the server, so the test
                // waits until a dialog is showing.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });

        // Beijing, Beijing, then the second district of the wheels
        Dialog picker = ShadowDialog.getLatestDialog();
        // all() lists views parent-first in child order, so the wheels come in layout order. In
        // that order, first(views, NumberPicker.class, 2) is the third wheel, the district wheel.
        List<View> views = all(picker.getWindow().getDecorView());
        ((NumberPicker) first(views, NumberPicker.class, 2)).setValue(1);
        // Taps every TextView whose text equals the platform's OK string, which confirms the
        // picker.
        for (View view : views) {
            if (view instanceof TextView && activity.getString(android.R.string.ok).equals(((TextView) view).getText().toString())) {
                tap(view);
            }
        }
        // The label joins province, city and district with spaces; value 1 on the district wheel
        // picked Xicheng.
        assertEquals("Beijing Beijing Xicheng", activity.tvAddress.getText().toString());

        tap(activity.tv_save);
        ScreenTestSupport.waitForFinish(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result-type extra must be false for a newly added address. A default of true makes a
        // missing extra fail the test.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra(AddressAddActivity.RESULT_TYPE_KEY, true));
        AddressListModel.AddressModel saved = addresses().get(0);
        assertEquals("Ming", saved.getConsignee());
        assertEquals("Xicheng", saved.getDistrict());
        // the first address of an account becomes its default
        assertEquals("1", saved.getDefaultX());
    }

    @Test
    public void aBadPhoneNumberIsRefused() {
        // Five digits fail the phone check before any request is made. The toast shows, the screen
        // stays open and the server stores nothing.
        activity.etPhone.setText("12345");
        tap(activity.tv_save);

        assertEquals(activity.getString(R.string.receiver_phone_error_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(addresses().isEmpty());
    }

    /**
     * Recursive pre-order walk: each view comes before its children, and children come in index
     * order.
     */
    private static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    private static View first(List<View> views, Class<?> type, int index) {
        int found = 0;
        for (View view : views) {
            // found++ counts only views of the given type, so index is zero-based among them:
            // index 2 returns the third match.
            if (type.isInstance(view) && found++ == index) {
                return view;
            }
        }
        // Fails the test when there are too few matches, instead of returning null.
        throw new AssertionError("no " + type.getSimpleName() + " #" + index);
    }
}
