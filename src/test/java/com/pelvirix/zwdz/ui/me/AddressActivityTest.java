/*
 * Exercises the address list against the MockServer. setUp makes a shopper and creates two
 * addresses, and each test opens the list, waits for both rows and taps views inside a row.
 * Outcomes are checked by reading the server's addresses back with addresses(), where index 0 is
 * home and index 1 is office. The edit test starts the form from the list's result intent and
 * hands the form's result back by hand. The picker test opens the list with the extras the
 * checkout uses.
 */
package com.pelvirix.zwdz.ui.me;

import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.address;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.addresses;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.confirm;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.row;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.shopper;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.tap;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.waitFor;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.me.AddressListModel;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The address list against the backend stand-in: set default, delete, edit, and the picker mode
 * the checkout opens it in.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    /**
     * Both addresses are kept so tests can compare ids with what the server keeps or the picker
     * returns.
     */
    private AddressListModel.AddressModel home;
    private AddressListModel.AddressModel office;

    @Before
    public void setUp() throws Exception {
        shopper();
        // the first address becomes the default
        home = address("Home", "Dongcheng");
        office = address("Office", "Xicheng");
    }

    private AddressActivity open(Intent intent) {
        AddressActivity activity = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
        // Every test waits for both rows first, so tapping a row by position finds a laid-out view
        // holder.
        waitForRows(activity.recyclerView, 2);
        return activity;
    }

    @Test
    public void setsAnotherAddressAsTheDefault() {
        AddressActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));

        tap(row(activity.recyclerView, 1).findViewById(R.id.llDefault));
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Setting the default goes to the server, so the test polls until the second
                // address carries "1".
                return "1".equals(addresses().get(1).getDefaultX());
            }
        });

        // Only one default is kept: promoting office must demote home to "0".
        assertEquals("0", addresses().get(0).getDefaultX());
        assertEquals("1", addresses().get(1).getDefaultX());
    }

    @Test
    public void deletesAnAddressAfterConfirming() {
        final AddressActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));

        tap(row(activity.recyclerView, 0).findViewById(R.id.llDelete));
        // Deleting asks first. confirm() answers that dialog, and the list drops to one row only
        // once the server has deleted.
        confirm();
        waitForRows(activity.recyclerView, 1);

        assertEquals(1, addresses().size());
        assertEquals(office.getId(), addresses().get(0).getId());
    }

    @Test
    public void editsAnAddressInTheForm() {
        AddressActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));

        tap(row(activity.recyclerView, 1).findViewById(R.id.llEdit));
        // The edit button starts the form for a result. Its intent carries the address, so the
        // form opens prefilled with "Office".
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        AddressAddActivity form = Robolectric.buildActivity(AddressAddActivity.class, started.intent).setup().get();
        assertEquals("Office", form.etName.getText().toString());
        form.etName.setText("Studio");
        tap(form.tv_save);
        // The form finishes only after the server save, so the test waits before reading its
        // result.
        ScreenTestSupport.waitForFinish(form);

        // Delivers the form's result code and intent to the list, which then reloads and shows the
        // new consignee.
        shadowOf(activity).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals("Studio", addresses().get(1).getConsignee());
        TextView name = (TextView) row(activity.recyclerView, 1).findViewById(R.id.tvName);
        // endsWith leaves room for any label text the row puts before the consignee.
        assertTrue(name.getText().toString().endsWith("Studio"));
    }

    @Test
    public void pickerModeReturnsTheTappedAddress() {
        // FROM_PAY puts the list into picker mode, and address_id marks home as the current
        // choice. Tapping office must still return office.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("from", AddressActivity.FROM_PAY)
                .putExtra("address_id", home.getId());
        AddressActivity activity = open(intent);

        tap(row(activity.recyclerView, 1).findViewById(R.id.rlItem));

        // In picker mode a tap finishes the screen at once with RESULT_OK, so there is no server
        // call to wait for.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddressListModel.AddressModel picked = (AddressListModel.AddressModel) shadowOf(activity).getResultIntent()
                .getSerializableExtra(AddressActivity.INTENT_DEFAULT_ADDRESS);
        assertEquals(office.getId(), picked.getId());
    }
}
