/*
 * Checks the favourites screen against the MockServer for a registered, logged-in user. Favourites
 * are added straight through HttpMethods, then the screen is opened and rows are removed by the
 * heart button and by a product-page result. The local waitForRows polls the adapter count and
 * then idles the main looper so view holders exist before row() reads them. The tall-screen
 * qualifier keeps every row laid out, including the empty-state row.
 */
package com.pelvirix.zwdz.ui.me;

import static com.pelvirix.zwdz.ui.Clicks.click;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.favourites;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitForFavourites;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.ui.product.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The favourites list against the backend stand-in: the user's favourites, removing one with its
 * heart, removing one on its product page, and the empty list. A tall screen lays every row out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyCollectActivityTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.server();
        // Favourites belong to a user, so setUp registers an account and logs it in first.
        loggedIn(registered("secret1"), "secret1");
    }

    @Test
    public void listsAndRemovesFavourites() {
        // Each favourite is added and awaited before the screen opens, so the first load already
        // holds both.
        favourite("1001");
        favourite("1003");
        final MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        waitForRows(activity, 2);
        // the last added comes first
        assertEquals("Sleeping cat mug", name(activity, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_bar_right).getVisibility());

        click(row(activity, 0).itemView.findViewById(R.id.btn_heart));
        // Waits for the server count and then for the adapter, so the next read does not hit a
        // stale row.
        waitForFavourites(1);
        waitForRows(activity, 1);
        assertEquals("Sleeping cat tee", name(activity, 0));

        // unliked on its product page, the product leaves the list when that page closes
        row(activity, 0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("1001", detail.getStringExtra(ProductDetailActivity.productIdExtra));
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK,
                new Intent().putExtra(ProductDetailActivity.resultTypeFavorite, false));
        // With no favourites left the adapter still holds one row, the empty-state row, and the
        // bar's right icon is hidden.
        waitForRows(activity, 1);
        TextView empty = (TextView) row(activity, 0).itemView.findViewById(R.id.tv_empty_desc);
        assertEquals(activity.getString(R.string.collect_empty), empty.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_bar_right).getVisibility());
    }

    private static void favourite(String productId) {
        Map<String, String> map = new HashMap<>();
        map.put("product_id", productId);
        // await blocks until the server has the favourite, so setup is finished before the screen
        // loads.
        await(HttpMethods.getInstance().addFavorite(map));
    }

    private static void waitForRows(final MyCollectActivity activity, final int rows) {
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.adapter.getItemCount() == rows;
            }
        });
        // Runs queued main-looper work for 100 ms so the rows get laid out. Until then
        // findViewHolderForAdapterPosition can return null for a position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static RecyclerView.ViewHolder row(MyCollectActivity activity, int position) {
        return activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static String name(MyCollectActivity activity, int position) {
        return ((TextView) row(activity, position).itemView.findViewById(R.id.tv_desc)).getText().toString();
    }
}
