/*
 * Drives MyOrderActivity through Robolectric against a MockServer that holds one placed order,
 * then checks what its paid and pending tabs show and what their row buttons start or change.
 * setUp places the order before every test and keeps its id, so a test can move the order to
 * another status on the server before the screen opens. Each test opens the screen through its own
 * start method, finds the tab's fragment and waits until its list has the expected number of rows.
 * It then taps buttons inside particular rows and checks the server again through the orders
 * helper.
 */
package com.pelvirix.zwdz.ui.order;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.address;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.confirm;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.order;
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
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.server.MockServer;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.ui.me.CommentActivity;
import com.pelvirix.zwdz.ui.ship.ShipDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The order tabs against the backend stand-in: paid orders lead to comments, logistics and the
 * detail; unpaid ones can be cancelled or paid again.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /**
     * Returned by shopper(); used to change the placed order's status before a screen is opened.
     */
    private MockServer server;
    /**
     * Id of the order placed in setUp; every button tapped in these tests acts on this single
     * order.
     */
    private String orderId;

    @Before
    public void setUp() throws Exception {
        server = shopper();
        // The address id is passed to order below, so the order ships to this "Home" entry.
        String home = address("Home", "Dongcheng").getId();
        // checked out with a coupon before the order is placed
        Map<String, String> checkout = new HashMap<>();
        checkout.put("productId", "1001");
        checkout.put("colorId", "1");
        checkout.put("sizeId", "2");
        checkout.put("qty", "1");
        checkout.put("fcode", "WELCOME10");
        // buyNow must finish before order is called, so await blocks on it; the coupon code sent
        // here is what later appears in the pending tab's discount row.
        await(HttpMethods.getInstance().buyNow(checkout));
        orderId = order("1001", "1", "2", home).getOrderId();
    }

    /**
     * Lets MyOrderActivity.start build its own intent from a plain host activity, then builds the
     * screen from that exact intent, so the tab index travels the way the app sends it.
     */
    private static MyOrderActivity open(int tab) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrderActivity.start(host, tab);
        // getNextStartedActivity removes the intent from the host's record, so each call of open
        // sees only its own launch.
        return Robolectric.buildActivity(MyOrderActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the first attached fragment of the given class; the AssertionError names the missing
     * type instead of leaving a null to fail later.
     */
    private static <T extends Fragment> T page(MyOrderActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Consumes the next started intent and returns its class name; it throws a
     * NullPointerException if nothing was started, so it only suits taps that start an activity at
     * once.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aShippedOrderLeadsToCommentsLogisticsAndDetail() {
        // Sets the order to status "9" on the server before the screen loads, so the paid tab's
        // request returns it.
        server.setOrderStatus(orderId, "9");
        MyOrderActivity activity = open(0);
        OrderAlreadyPayFragment paid = page(activity, OrderAlreadyPayFragment.class);
        // header, the item, buttons
        waitForRows(paid.recyclerView, 3);

        View buttons = row(paid.recyclerView, 2);
        // The comment screen is started only after asynchronous work, so the test polls for it
        // without consuming the intent.
        tap(buttons.findViewById(R.id.tv_one));
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // peek leaves the intent in place, so the next line can take it with
                // getNextStartedActivity.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        // One item was ordered, so exactly one entry is handed to the comment screen.
        assertEquals(1, comment.getParcelableArrayListExtra(CommentActivity.EXTRA_INTENT_LIST).size());

        // These two taps start their screens at once, so started can read them without waiting.
        tap(buttons.findViewById(R.id.tv_two));
        assertEquals(ShipDetailActivity.class.getName(), started(activity));
        tap(buttons.findViewById(R.id.tv_three));
        assertEquals(OrderDetailActivity.class.getName(), started(activity));
    }

    @Test
    public void cancelsAnUnpaidOrder() {
        MyOrderActivity activity = open(1);
        OrderPendingPayFragment pending = page(activity, OrderPendingPayFragment.class);
        // header, the item, prices, buttons
        waitForRows(pending.recyclerView, 4);
        // the coupon is listed once among the discounts
        LinearLayout discounts = (LinearLayout) row(pending.recyclerView, 2).findViewById(R.id.llCoupon);
        // Counts the discount rows whose description matches the coupon text; exactly one match
        // means the coupon is neither missing nor listed twice.
        int coupons = 0;
        for (int i = 0; i < discounts.getChildCount(); i++) {
            coupons += "10 off any order".equals(((TextView) discounts.getChildAt(i).findViewById(R.id.tvdesc)).getText().toString()) ? 1 : 0;
        }
        assertEquals(1, coupons);

        // Row 3 holds the buttons; tv_two asks to cancel, and confirm accepts the dialog that
        // follows.
        tap(row(pending.recyclerView, 3).findViewById(R.id.tv_two));
        confirm();
        // the empty view
        waitForRows(pending.recyclerView, 1);

        // The server's list for status "-1" must now be empty, which shows the cancel reached the
        // server and not only the screen.
        assertTrue(orders("-1").isEmpty());
    }

    @Test
    public void paysAnUnpaidOrderAgain() {
        MyOrderActivity activity = open(1);
        OrderPendingPayFragment pending = page(activity, OrderPendingPayFragment.class);
        waitForRows(pending.recyclerView, 4);

        // no WeChat app here
        tap(row(pending.recyclerView, 3).findViewById(R.id.tv_three));
        // The toast is checked right after payWith with no wait, so this path shows it
        // synchronously.
        payWith(R.id.tv_wxpay);
        assertEquals(activity.getString(R.string.wx_not_install), ShadowToast.getTextOfLatestToast());

        // The pay choice is opened again from the same buttons row for the second method.
        tap(row(pending.recyclerView, 3).findViewById(R.id.tv_three));
        payWith(R.id.tv_alipay);
        final String failed = activity.getString(R.string.pay_fail);
        // The Alipay attempt finishes asynchronously; no PayTask result status is set in this
        // test, and the flow ends with the pay_fail toast.
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return failed.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // A failed payment leaves the order in the server's list for that status.
        assertEquals(1, orders("-1").size());
    }
}
