/*
 * Checks the shipping screen of an order: logs in as the demo account and asks the server for its
 * orders with status "3". It starts ShipDetailActivity through its start() helper from a plain
 * host activity, then builds the screen from the intent the host started, so the extras start()
 * puts in are exactly what the screen reads. Once the adapter has items, the looper is advanced
 * 100 ms so the rows bind before their text and colour are read.
 */
package com.pelvirix.zwdz.ui.ship;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.shopcart.OrderModel;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logistics timeline of the shipped order the stand-in's data gives its demo account.
 */
@RunWith(RobolectricTestRunner.class)
public class ShipDetailActivityTest {

    @Test
    public void showsTheTimelineNewestFirst() throws Exception {
        ScreenTestSupport.server();
        loggedIn("13800000000", "123456");
        Map<String, String> paid = new HashMap<>();
        paid.put("status", "3");
        // The first order returned is the one whose timeline is checked.
        List<OrderModel> orders = await(HttpMethods.getInstance().getOrders(paid));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ShipDetailActivity.start(host, orders.get(0).getOrderId());
        final ShipDetailActivity activity = (ShipDetailActivity) Robolectric.buildActivity(ShipDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Holds once the logistics reply has filled the adapter.
                return activity.adapter.getItemCount() > 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // a header, then the shipment's two events, the later one first and marked as newest
        assertEquals(3, activity.adapter.getItemCount());
        // The header row joins the ship_2 label with the tracking number.
        assertEquals(activity.getString(R.string.ship_2) + "SF1002003004", text(activity, 0, R.id.tv_des));
        assertEquals("In transit", text(activity, 1, R.id.tv_des));
        assertEquals("Picked up by SF Express", text(activity, 2, R.id.tv_des));
        // Only the newest event, at position 1, is expected in the ship_new colour.
        assertEquals(activity.getResources().getColor(R.color.ship_new),
                ((TextView) activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_des)).getCurrentTextColor());
    }

    private static String text(ShipDetailActivity activity, int position, int id) {
        // Returns the text of one view in a laid-out row. It fails with a NullPointerException if
        // the row is not laid out.
        return ((TextView) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
