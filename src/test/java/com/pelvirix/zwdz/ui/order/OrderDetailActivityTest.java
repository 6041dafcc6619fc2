/*
 * Opens OrderDetailActivity for the order that setUp places on a MockServer and checks its rows,
 * copying the order number, cancelling, and paying through Alipay. open launches the screen from
 * the intent its start method builds, carrying the order id and a status string. It then waits
 * until the list has the requested number of rows, since rows appear only after the server
 * answers. Tests that change the order on the server do so before opening, or, in the
 * refused-payment case, after opening, so that the screen still offers the pay button. Results are
 * read from the finishing activity, the toast and dialog shadows, the clipboard and the server's
 * order list.
 */
package com.pelvirix.zwdz.ui.order;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.server.MockServer;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * One order against the backend stand-in: its rows, copying its number, and cancelling or paying
 * it while unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * Kept so a test can change the order's status on the server.
     */
    private MockServer server;
    private String orderId;

    @Before
    public void setUp() throws Exception {
        server = shopper();
        // Product, colour and size ids pick the ordered item; the address named "Home" becomes the
        // receiver shown in the address row.
        orderId = order("1001", "1", "2", address("Home", "Dongcheng").getId()).getOrderId();
    }

    /**
     * The status string is passed to start alongside the order id; rows is the adapter count to
     * wait for before the activity is returned, so tests can index rows directly.
     */
    private OrderDetailActivity open(String status, int rows) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.start(host, orderId, status);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitForRows(activity.recyclerView, rows);
        return activity;
    }

    @Test
    public void showsAShippedOrderAndCopiesItsNumber() {
        // The status set on the server and the "3" passed to open are separate inputs; with them
        // the screen shows six rows, with logistics at index 1.
        server.setOrderStatus(orderId, "9");
        // header, logistics, address, one item, prices, order number
        OrderDetailActivity activity = open("3", 6);

        assertEquals(orderId, ((TextView) row(activity.recyclerView, 0).findViewById(R.id.orderId)).getText().toString());
        String shipNumber = ((TextView) row(activity.recyclerView, 1).findViewById(R.id.tvShipNum)).getText().toString();
        assertTrue(shipNumber, shipNumber.endsWith(activity.getString(R.string.track_ship)));
        // The receiver text ends with the address name given in setUp.
        assertTrue(((TextView) row(activity.recyclerView, 2).findViewById(R.id.tvReceivePeople)).getText().toString().endsWith("Home"));

        // The copy button sits in the last row; its effect is read back from the first item of the
        // system clipboard's primary clip.
        tap(row(activity.recyclerView, 5).findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(orderId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cancelsAnUnpaidOrder() {
        // header, address, one item, prices, buttons, order number
        OrderDetailActivity activity = open("-1", 6);

        tap(row(activity.recyclerView, 4).findViewById(R.id.tv_two));
        confirm();
        // Cancelling finishes the screen only after the server answers, so the test waits for the
        // finish before reading the result.
        ScreenTestSupport.waitForFinish(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default of 0 makes an absent extra fail the check instead of passing by chance.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra(OrderDetailActivity.RESULT_STATUS_EXTRA, 0));
        assertTrue(orders("-1").isEmpty());
    }

    @Test
    public void paysAnUnpaidOrderWithAlipay() {
        final OrderDetailActivity activity = open("-1", 6);

        tap(row(activity.recyclerView, 4).findViewById(R.id.tv_three));
        // Set before payWith so that the Alipay step that follows receives this result status.
        PayTask.setNextResultStatus("9000");
        payWith(R.id.tv_alipay);
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Finishing is the signal that the payment went through, so polling stops there.
                return activity.isFinishing();
            }
        });

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
    }

    /** A pay request the server refuses (paid elsewhere meanwhile) closes the loading dialog. */
    @Test
    public void aRefusedPayRequestClosesTheLoadingDialog() {
        OrderDetailActivity activity = open("-1", 6);
        // Changed after the screen has loaded, so its buttons still offer payment while the server
        // now refuses the request.
        server.setOrderStatus(orderId, "3");

        tap(row(activity.recyclerView, 4).findViewById(R.id.tv_three));
        payWith(R.id.tv_alipay);
        // Captured right after the pay choice, before waiting, so the check below is made on this
        // dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The server's refusal text arrives as a toast; once it shows, the loading dialog
                // must already be closed.
                return "This order is already paid".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        assertFalse(loading.isShowing());
    }
}
