/*
 * Tests checkout on the pay screen. setUp makes a shopper with two addresses, the first being the
 * default, and opens the member discount window from -3600 to 3600. openCart puts product 1001 in
 * the cart and starts PayActivity for that cart row from a plain host. open() then builds the
 * screen from the intent the host started and waits for its four rows. Tests read rows through
 * text(), pick a coupon or an address by feeding results back, or pay through tvBalance and
 * payWith, then check which MyOrderActivity tab is opened next.
 */
package com.pelvirix.zwdz.ui.shopcart;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.addToCart;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.address;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.cart;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.orders;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.payWith;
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
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.coupon.CouponBean;
import com.pelvirix.zwdz.model.me.AddressListModel;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.ui.me.AddressActivity;
import com.pelvirix.zwdz.ui.order.MyOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Checkout against the backend stand-in: the address, items, coupon and price summary, then the
 * order handed to Alipay, whose stand-in answers unpaid unless the test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private AddressListModel.AddressModel office;

    @Before
    public void setUp() throws Exception {
        shopper();
        // the first address is the default
        address("Home", "Dongcheng");
        // Only the second address is kept, for picksACouponAndAnotherAddress to return from the
        // address picker.
        office = address("Office", "Xicheng");
        // the stand-in's member discount (90%) is running
        DiscountModel.getInstance().setBegin(-3600);
        DiscountModel.getInstance().setEnd(3600);
    }

    /** The pay screen the host started. */
    private static PayActivity open(Activity host) {
        // Building from the host's next started intent runs the screen with the extras start() or
        // startForProduct() put in.
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // address, one item, coupon and message, prices
        waitForRows(activity.recyclerView, 4);
        return activity;
    }

    private static PayActivity openCart() {
        addToCart("1001", "1", "2", 2);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The cart row's id is passed as a string, the form PayActivity.start takes.
        PayActivity.start(host, String.valueOf(cart().get(0).getId()));
        return open(host);
    }

    private static String text(PayActivity activity, int position, int id) {
        return ((TextView) row(activity.recyclerView, position).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDefaultAddressTheItemsAndTheMemberPrice() {
        PayActivity activity = openCart();

        assertTrue(text(activity, 0, R.id.tvReceivePeople).endsWith("Home"));
        // 2 x 99 at the member price of 89.1
        assertEquals("¥178.2", text(activity, 1, R.id.tvPrice));
        // ¥19.8 is the member saving: ¥198.0 before the discount minus ¥178.2 after it.
        assertEquals(activity.getString(R.string.rom_coupon) + "¥19.8", text(activity, 2, R.id.tvRom));
        assertEquals("¥198.0", text(activity, 3, R.id.tvOrderInitProce));
        assertEquals(activity.getString(R.string.no_ship), text(activity, 3, R.id.tvOrderFreight));
        // The amount to pay equals the discounted items, because no freight is charged.
        assertEquals("¥178.2", activity.tvPay.getText().toString());
    }

    @Test
    public void picksACouponAndAnotherAddress() {
        final PayActivity activity = openCart();

        tap(row(activity.recyclerView, 2).findViewById(R.id.rlCoupon));
        ShadowActivity.IntentForResult couponPicker = shadowOf(activity).getNextStartedActivityForResult();
        Bundle picked = new Bundle();
        picked.putParcelable("selected", coupon("WELCOME10"));
        // The picked coupon goes back under the key "selected" as a parcelable, as the coupon
        // picker returns it.
        shadowOf(activity).receiveResult(couponPicker.intent, Activity.RESULT_OK, new Intent().putExtras(picked));
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // WELCOME10 takes 10 off: ¥178.2 minus ¥10 gives ¥168.2.
                return activity.tvPay.getText().toString().equals("¥168.2");
            }
        });
        assertEquals("10 off any order", text(activity, 2, R.id.tvCoupon));

        tap(row(activity.recyclerView, 0).findViewById(R.id.rlAddress));
        ShadowActivity.IntentForResult addressPicker = shadowOf(activity).getNextStartedActivityForResult();
        // The address picker is opened with from set to FROM_PAY.
        assertEquals(AddressActivity.FROM_PAY, addressPicker.intent.getStringExtra("from"));
        shadowOf(activity).receiveResult(addressPicker.intent, Activity.RESULT_OK,
                new Intent().putExtra(AddressActivity.INTENT_DEFAULT_ADDRESS, office));
        assertTrue(text(activity, 0, R.id.tvReceivePeople).endsWith("Office"));
    }

    @Test
    public void anUnpaidOrderLeadsToThePendingOrders() {
        PayActivity activity = openCart();
        ((EditText) row(activity.recyclerView, 2).findViewById(R.id.etWirteMsg)).setText("Gift wrap please");

        tap(activity.tvBalance);
        payWith(R.id.tv_alipay);
        // The screen finishes after payment, and the next activity it started is read.
        ScreenTestSupport.waitForFinish(activity);

        Intent orderList = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orderList.getComponent().getClassName());
        // Tab 1 is opened for this unpaid order.
        assertEquals(1, orderList.getIntExtra(MyOrderActivity.EXTRA_TAB, -1));
        assertEquals(1, orders("-1").size());
        // Placing the order empties the cart of the item it was made from.
        assertTrue(cart().isEmpty());
    }

    @Test
    public void aPaidBuyNowOrderLeadsToThePaidOrders() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A buy-now order for product 1003 that does not go through the cart.
        PayActivity.startForProduct(host, "1003", 1, 9, 2);
        PayActivity activity = open(host);

        // The result status is set before the tap so that this payment completes, and tab 0 is
        // opened afterwards.
        PayTask.setNextResultStatus("9000");
        tap(activity.tvBalance);
        payWith(R.id.tv_alipay);
        ScreenTestSupport.waitForFinish(activity);

        Intent orderList = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, orderList.getIntExtra(MyOrderActivity.EXTRA_TAB, -1));
        assertEquals("Sleeping cat mug", orders("-1").get(0).getItems().get(0).getName());
    }

    private static CouponBean.CouponEntity coupon(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pageSize", "20");
        // Searches only the first page of 20 coupons, and fails the test with an AssertionError
        // when none has the given code.
        for (CouponBean.CouponEntity coupon : await(HttpMethods.getInstance().getCoupons(map)).getList()) {
            if (code.equals(coupon.getCode())) {
                return coupon;
            }
        }
        throw new AssertionError("no coupon " + code);
    }
}
