package com.pelvirix.zwdz.ui.shopcart;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.greendao.bean.ShopCartBean;
import com.pelvirix.zwdz.model.me.AddressListModel;
import com.pelvirix.zwdz.model.shopcart.OrderModel;
import com.pelvirix.zwdz.model.shopcart.PayOrderModel;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.server.MockServer;
import com.pelvirix.zwdz.ui.Clicks;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared by the cart, order, address and comment screen tests: a logged-in shopper on the backend
 * stand-in with an address, cart lines and orders made through the app's own requests, and waits
 * that also let delayed main-thread work run.
 */
public final class ShopTestSupport {

    /** A new account, logged in. */
    public static MockServer shopper() throws Exception {
        MockServer server = ScreenTestSupport.server();
        // The same password goes to registered and to loggedIn, so the account that is made is the
        // one that is logged in.
        loggedIn(registered("secret1"), "secret1");
        return server;
    }

    /**
     * Adds an address with the given consignee and district, every other field fixed, and returns
     * the model that addAddress answers with.
     */
    public static AddressListModel.AddressModel address(String consignee, String district) {
        Map<String, String> map = new HashMap<>();
        map.put("consignee", consignee);
        map.put("mobilePhone", "13912345678");
        map.put("province", "Beijing");
        map.put("city", "Beijing");
        map.put("district", district);
        map.put("detail", "8 Long Street");
        map.put("default", "0");
        // await blocks until the request completes, so the address exists on the server before the
        // helper returns.
        return await(HttpMethods.getInstance().addAddress(map));
    }

    public static List<AddressListModel.AddressModel> addresses() {
        // Reads the addresses straight from the server with a null argument, so the list reflects
        // every earlier add.
        return await(HttpMethods.getInstance().getAddress(null)).getList();
    }

    /** Puts a line in the server cart: product, colour, size, quantity. */
    public static void addToCart(String productId, String colorId, String sizeId, int qty) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        // The colour goes to the server under the key appearanceId.
        map.put("appearanceId", colorId);
        map.put("sizeId", sizeId);
        // Form values are strings, so a quantity of 2 is sent as "2".
        map.put("qty", String.valueOf(qty));
        await(HttpMethods.getInstance().addShopCart(map));
    }

    public static List<ShopCartBean> cart() {
        // Each call asks the server again, so a waitFor condition built on cart() sees saves made
        // after the condition was created.
        return await(HttpMethods.getInstance().getShopCart(null)).getItems();
    }

    /** An unpaid order of one product bought at once, sent to the address. */
    public static PayOrderModel order(String productId, String colorId, String sizeId, String addressId) {
        Map<String, String> map = new HashMap<>();
        map.put("addressId", addressId);
        // The payment method is fixed, and the order always buys a quantity of 1.
        map.put("paymentMethod", "4");
        map.put("productId", productId);
        map.put("qty", "1");
        map.put("sizeId", sizeId);
        map.put("colorId", colorId);
        return await(HttpMethods.getInstance().buyNowOrder(map));
    }

    public static List<OrderModel> orders(String status) {
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        // The status string is passed to getOrders as given.
        return await(HttpMethods.getInstance().getOrders(map));
    }

    /** Runs the main looper, moving its clock on too, until the condition holds (about 10 s at most). */
    public static void waitFor(ScreenTestSupport.Condition condition) {
        // The deadline runs on the wall clock because background request threads answer in real
        // time, while the looper runs on its own paused clock.
        long end = System.currentTimeMillis() + 10000;
        // Idles once before the first check, so work that is already posted, such as a just-loaded
        // list, can satisfy the condition at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // On timeout the loop just stops without failing, and the caller's following assertion
        // reports the problem. A condition that never holds costs about 10000 / 20 = 500 rounds,
        // each a 20 ms sleep plus 20 ms of looper time.
        while (!condition.holds() && System.currentTimeMillis() < end) {
            try {
                // The real sleep gives network threads time to deliver their results, and the next
                // idleFor then runs the callbacks they posted.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrows unchecked, so tests need not declare InterruptedException.
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Waits for the list to show that many rows (an XRecyclerView's own footer not counted). */
    public static void waitForRows(final RecyclerView list, final int rows) {
        // An XRecyclerView's adapter counts one extra item for its footer, so waitForRows(list, 1)
        // waits for an item count of 2 there and of 1 on a plain RecyclerView.
        final int footer = list instanceof XRecyclerView ? 1 : 0;
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The adapter may not be set yet when polling starts, so null counts as not ready.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows + footer;
            }
        });
        // lets the list lay its rows out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The row at the position, scrolled into view first. */
    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. Scrolling
        // and then idling 50 ms binds the row first, because a null holder would throw on the next
        // line.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view (through Clicks, which lets ButterKnife take it) and runs the main looper. */
    public static void tap(View view) {
        Clicks.click(view);
        // idle() runs only what is due now and does not move the clock on, so delayed work still
        // needs waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the given one started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so a second call returns an
        // earlier start or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // setup() takes the new activity through create, start and resume with the intent it was
        // started with.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the positive button of the project's confirm dialog shown last. */
    public static void confirm() {
        // This relies on the confirm dialog being the latest dialog shown. Its positive button has
        // the id btn_sure.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.btn_sure));
    }

    /** Taps a choice of the pay option sheet shown last. */
    public static void payWith(int optionId) {
        // optionId is the id of the chosen option view inside the sheet. tap then runs what the
        // choice posts.
        tap(ShadowDialog.getLatestDialog().findViewById(optionId));
    }

    /**
     * Only static helpers are offered, so the class cannot be instantiated.
     */
    private ShopTestSupport() {
    }
}
