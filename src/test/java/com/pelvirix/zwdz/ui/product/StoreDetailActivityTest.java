/*
 * Drives the store screen under Robolectric against the server that startServer brings up once for
 * the class, and each test begins logged out. open() builds StoreDetailActivity for store "s1"
 * from an intent carrying the store code and name. waitForProducts and waitForPage hand conditions
 * to ScreenTestSupport.waitUntil, and each condition advances the main looper so network callbacks
 * reach the views. row() idles the looper before it looks up a view holder, and heart() finds the
 * like button inside a row, so every assertion reads the list after pending work has run. The tall
 * h2000dp screen leaves room to lay out the rows the tests look up, since
 * findViewHolderForAdapterPosition returns null for rows that are not laid out.
 */
package com.pelvirix.zwdz.ui.product;

import static com.pelvirix.zwdz.ui.Clicks.click;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.favourites;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitForFavourites;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.view.likebutton.LikeButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * A store's page against the backend stand-in: header, category tabs, the products of a
 * category, favourites (login needed) and the favourite state a product page returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StoreDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the whole class, before any activity is built, so every test reads the
        // same store s1 data.
        ScreenTestSupport.server();
    }

    @Before
    public void setUp() {
        // Clears any login a previous test left behind, so the guest half of favouritesNeedALogin
        // sees the login redirect whatever order the tests run in.
        App.logout();
    }

    @Test
    public void showsTheStoreAndTheProductsOfACategory() throws Exception {
        final StoreDetailActivity activity = open();
        // The first tab is selected on arrival, so its two products are the first list shown.
        waitForProducts(activity, "Sleeping cat tee", "Sleeping cat hoodie");
        // the store's own details come in a request of their own
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // TextView.length() is the length of its text, so this holds once the separate
                // store request has filled in the description.
                return activity.tvStoreDes.length() > 0;
            }
        });

        assertEquals("Whisker Studio", activity.collapsing.getTitle().toString());
        assertEquals("Cats, drawn every morning.", activity.tvStoreDes.getText().toString());
        // the store sells clothes, home goods and bags; the first tab is chosen on arrival
        assertEquals(3, activity.tabs.getTabCount());
        // a short page is the last one
        assertFalse(activity.recyclerView.isLoadingMoreEnabled());

        // a category picked in the panel; then the third main tab, tapped where the user sees it
        click(activity.rl_arrow);
        // waitForPage returns once loadingMore is false, so the panel's first row is tapped only
        // after the request the arrow's click may have started has finished.
        waitForPage(activity);
        activity.popupRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitForPage(activity);
        // The touch goes to rlTabCategory rather than straight to the tab, so whichever view lies
        // on top at that point takes it. tabs.getChildAt(0) is the tab strip, and its child 2 is
        // the third tab.
        tap(activity.rlTabCategory, ((ViewGroup) activity.tabs.getChildAt(0)).getChildAt(2));
        waitForProducts(activity, "Cat face tote", "Cat face phone case");
        assertEquals(View.GONE, activity.popupRecyclerView.getVisibility());

        row(activity, 0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // "1004" is the id of "Cat face tote", the first row of the third tab.
        assertEquals("1004", detail.getStringExtra(ProductDetailActivity.productIdExtra));
        // the product page reports the product as a favourite now
        Intent result = new Intent().putExtra(ProductDetailActivity.resultTypeFavorite, true);
        // receiveResult hands the result to the activity's onActivityResult as if
        // ProductDetailActivity had finished with RESULT_OK.
        shadowOf(activity).receiveResult(detail, Activity.RESULT_OK, result);
        // Lets the list rebind its rows before the heart's state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heart(row(activity, 0)).isLiked());
    }

    @Test
    public void favouritesNeedALogin() {
        StoreDetailActivity guest = open();
        waitForProducts(guest, "Sleeping cat tee", "Sleeping cat hoodie");
        click(heart(row(guest, 0)));
        assertFalse(heart(row(guest, 0)).isLiked());
        // The guest's tap is refused: the heart stays unliked and LoginActivity is started
        // instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // Registers a new account with password "secret1" and logs into it, then opens a fresh
        // store screen under that login.
        loggedIn(registered("secret1"), "secret1");
        StoreDetailActivity activity = open();
        waitForProducts(activity, "Sleeping cat tee", "Sleeping cat hoodie");
        click(heart(row(activity, 1)));
        assertTrue(heart(row(activity, 1)).isLiked());
        waitForFavourites(1);
        // Row 1 is "Sleeping cat hoodie", whose id is 1002. Adding "" turns the product id into a
        // string whatever its numeric type, so it compares with the string.
        assertEquals("1002", favourites().get(0).getProduct_id() + "");
    }

    private static StoreDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class)
                .putExtra(StoreDetailActivity.STORE_CODE, "s1")
                .putExtra(StoreDetailActivity.STORE_NAME, "Whisker Studio");
        return Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
    }

    /**
     * Passes only when the adapter holds exactly the named products plus the footer, and each
     * named row is laid out and shows its name in tv_desc, in order. With two names the adapter
     * must report 3 items.
     */
    private static void waitForProducts(final StoreDetailActivity activity, final String... names) {
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                RecyclerView.Adapter adapter = activity.recyclerView.getAdapter();
                // the products and the load-more footer
                if (adapter.getItemCount() != names.length + 1) {
                    return false;
                }
                for (int i = 0; i < names.length; i++) {
                    RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder == null || !names[i].equals(((TextView) holder.itemView.findViewById(R.id.tv_desc)).getText().toString())) {
                        return false;
                    }
                }
                return true;
            }
        });
        // Checks row 0 once more through row(), which idles the looper first, so a view that
        // rebinds after the wait ends still has to show the first name.
        assertEquals(names[0], ((TextView) row(activity, 0).itemView.findViewById(R.id.tv_desc)).getText().toString());
    }

    /** Waits until the page of products asked for last has been shown. */
    private static void waitForPage(final StoreDetailActivity activity) throws Exception {
        // loadingMore is private to StoreDetailActivity, so it is read through reflection. If the
        // field is renamed, getDeclaredField throws NoSuchFieldException, which fails the test.
        final Field loading = StoreDetailActivity.class.getDeclaredField("loadingMore");
        loading.setAccessible(true);
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                try {
                    return !loading.getBoolean(activity);
                } catch (IllegalAccessException e) {
                    // setAccessible(true) above should stop this from happening; if it does
                    // happen, it surfaces as a test failure.
                    throw new AssertionError(e);
                }
            }
        });
    }

    /** A finger's tap on the middle of target, handed to the bar so that the view on top takes it. */
    private static void tap(View bar, View target) {
        int[] from = new int[2];
        int[] at = new int[2];
        bar.getLocationInWindow(from);
        target.getLocationInWindow(at);
        // MotionEvent coordinates are relative to the bar, so the target's window offset minus the
        // bar's is added to half the target's size. A bar at (0, 300) and a 120 by 40 target at
        // (240, 310) give x = 300 and y = 30.
        float x = at[0] - from[0] + target.getWidth() / 2f;
        float y = at[1] - from[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up fall on the same point 50 ms apart with no meta state, so the pair reads as
        // a tap rather than a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers the up event posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView.ViewHolder row(StoreDetailActivity activity, int position) {
        // Idles first so pending layout passes finish. The lookup can still return null for a row
        // that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static LikeButton heart(RecyclerView.ViewHolder holder) {
        // Throws ClassCastException if the row's btn_heart is not a LikeButton.
        return (LikeButton) holder.itemView.findViewById(R.id.btn_heart);
    }
}
