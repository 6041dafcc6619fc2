/*
 * Coupon list tests against a server started by ScreenTestSupport, with a user logged in before
 * each screen is built. The screen loads that user's coupons through HttpMethods, and the tests
 * wait on polled conditions through waitUntil rather than fixed sleeps. Rows are then found
 * through the RecyclerView's view holders. serverCodes asks the server directly through the same
 * HttpMethods singleton, so delete checks look at what the server holds and not only at the
 * adapter. The user's list is expected to hold three coupons, among them OLD5 and TEE20.
 */
package com.pelvirix.zwdz.ui.coupon;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.Clicks.click;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.coupon.CouponBean;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The coupon list against the backend stand-in: the user's coupons, paging, delete, pick mode and
 * the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.server();
        loggedIn(registered("secret1"), "secret1");
    }

    @Test
    public void listsPagesAndDeletesCoupons() {
        final CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        waitForRows(activity, 3);

        // the three coupons make a short page, so there is no next page to ask for
        assertFalse(activity.recyclerView.isLoadingMoreEnabled());
        // asked for anyway, page 2 is empty and leaves the list as it was
        activity.onLoadMore();
        // Nothing signals that an empty page came back, so the condition is simply 500 ms of wall
        // time passing while waitUntil keeps polling.
        final long end = System.currentTimeMillis() + 500;
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return System.currentTimeMillis() > end;
            }
        });
        assertEquals(3, activity.adapter.getItemCount());
        assertNull(ShadowToast.getLatestToast());

        // Deleting OLD5 through its row's icon. The wait is on the server's own list dropping to
        // two, so the adapter count checked next is read after the delete has gone through.
        RecyclerView.ViewHolder expired = row(activity, "OLD5");
        expired.itemView.findViewById(R.id.iv_del).performClick();
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Each poll makes a full page-1 request to the server.
                return serverCodes().size() == 2;
            }
        });

        assertEquals(2, activity.adapter.getItemCount());
        assertFalse(serverCodes().contains("OLD5"));
    }

    @Test
    public void pickModeReturnsTheChosenCoupon() {
        // With EXTRA_FROM set to 2 the screen works as a picker, returning the chosen coupon
        // rather than only listing it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra(CouponActivity.EXTRA_FROM, 2);
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        waitForRows(activity, 3);

        // The row tap selects the coupon. The bar's right button then confirms it, going through
        // Clicks.click so the debounce gate is open.
        row(activity, "TEE20").itemView.performClick();
        click(activity, R.id.tv_bar_right);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CouponBean.CouponEntity chosen = shadowOf(activity).getResultIntent().getParcelableExtra(CouponActivity.EXTRA_SELECTED);
        assertEquals("TEE20", chosen.getCode());
    }

    @Test
    public void anEmptyListShowsTheEmptyView() {
        // Deletes every code the first page of 20 lists, leaving this user with none before the
        // screen opens.
        for (String code : serverCodes()) {
            Map<String, String> map = new HashMap<>();
            map.put("code", code);
            await(HttpMethods.getInstance().deleteCoupon(map));
        }
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        // The empty view is the list's single row, so waiting for one row means it is shown; its
        // itemView is the TextView itself.
        waitForRows(activity, 1);

        TextView empty = (TextView) activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(activity.getString(R.string.coupon_empty), empty.getText().toString());
    }

    /**
     * Waits until the adapter holds exactly that many rows, then idles the main looper 100 ms so
     * the rows get view holders.
     */
    private static void waitForRows(final CouponActivity activity, final int rows) {
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.adapter.getItemCount() == rows;
            }
        });
        // lets the list lay its rows out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Scans adapter positions in order and returns the first holder whose code text matches. This
     * needs every position to be laid out, which waitForRows has done for the three rows. With no
     * match it fails the test, naming the code.
     */
    private static RecyclerView.ViewHolder row(CouponActivity activity, String code) {
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(i);
            if (code.equals(((TextView) holder.itemView.findViewById(R.id.tv_coupon_code)).getText().toString())) {
                return holder;
            }
        }
        throw new AssertionError("no row for " + code);
    }

    /**
     * Reads page 1 at 20 per page, with await waiting for the request's result. Only the first 20
     * codes are ever seen, which covers the three used here.
     */
    private static List<String> serverCodes() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("pageSize", "20");
        List<String> codes = new ArrayList<>();
        for (CouponBean.CouponEntity coupon : await(HttpMethods.getInstance().getCoupons(map)).getList()) {
            codes.add(coupon.getCode());
        }
        return codes;
    }
}
