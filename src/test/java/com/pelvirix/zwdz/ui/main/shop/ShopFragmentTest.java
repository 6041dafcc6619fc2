/*
 * Exercises ShopFragment inside plain FragmentActivity hosts built by shown, with the
 * ScreenTestSupport server started and the user logged out before each test. Expected row counts
 * come from the same HttpMethods calls. Each shop gives one row plus one per product, then one
 * hot-products title row, then one row per hot product, and the list adds a load-more footer.
 * positionOf and row turn a product id into an adapter position and a bound view holder. adapter
 * reaches the fragment's own ShopAdapter by reflection. Every host built is kept in hosts so
 * tearDown can destroy them all.
 */
package com.pelvirix.zwdz.ui.main.shop;

import static com.pelvirix.zwdz.ui.Clicks.click;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitForFavourites;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.dialog.ShopNoticeDialog;
import com.pelvirix.zwdz.model.main.MainShopModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.ui.product.ProductDetailActivity;
import com.pelvirix.zwdz.view.likebutton.LikeButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Shop tab against the backend stand-in, shown the way the main pager shows it: shops with
 * their categories then hot products, the notice shown once, and a hot product's favourite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ShopFragmentTest {

    /**
     * Holds every host shown builds, including the second host a test opens, so no activity
     * outlives its test.
     */
    private final List<ActivityController<FragmentActivity>> hosts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.server();
        App.logout();
    }

    @After
    public void tearDown() {
        for (ActivityController<FragmentActivity> host : hosts) {
            host.destroy();
        }
    }

    @Test
    public void listsShopsThenHotProductsAndShowsTheNoticeOnce() {
        // Worked example: two shops with three products each give shopRows 8, so the hot title
        // sits at position 8. With five hot products there are 14 rows, and 15 once the footer is
        // counted.
        int shopRows = shopRows();
        int hot = await(HttpMethods.getInstance().getHotProducts()).size();
        ShopFragment fragment = shown();
        waitForRows(fragment, shopRows + 1 + hot);

        ShopAdapter adapter = adapter(fragment);
        // Position 0 is the first shop and 1 its first product row, so these checks need the
        // server's first shop to have at least one product.
        assertEquals(ShopAdapter.TYPE_SHOP, adapter.getItemViewType(0));
        assertEquals(ShopAdapter.TYPE_CATEGORY, adapter.getItemViewType(1));
        assertEquals(ShopAdapter.TYPE_HOT_TITLE, adapter.getItemViewType(shopRows));
        assertEquals(ShopAdapter.TYPE_PRODUCT, adapter.getItemViewType(shopRows + 1));

        // The first showing must bring up ShopNoticeDialog and record in MySharePreference that
        // the notice was shown.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof ShopNoticeDialog);
        assertTrue(MySharePreference.isShopDialog());
        click(notice.findViewById(R.id.btn_ok));
        assertFalse(notice.isShowing());

        // shown again, the tab draws its cache, reloads from the server and keeps the notice away
        ShopFragment again = shown();
        waitForRows(again, shopRows + 1 + hot);
        // Waits half a second of real time so that any later dialog would have had time to show; a
        // total of one shown dialog then confirms the notice came only once.
        final long end = System.currentTimeMillis() + 500;
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return System.currentTimeMillis() > end;
            }
        });
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aHotProductIsUnlikedByItsHeartAndLikedOnItsPage() {
        // Logged in, and with product 1001 already a favourite on the server, the hot product row
        // starts with its heart liked.
        loggedIn(registered("secret1"), "secret1");
        favourite("1001");
        ShopFragment fragment = shown();
        waitForRows(fragment, shopRows() + 1 + await(HttpMethods.getInstance().getHotProducts()).size());

        int position = positionOf(fragment, "1001");
        LikeButton heart = (LikeButton) row(fragment, position).itemView.findViewById(R.id.btn_heart);
        assertTrue(heart.isLiked());
        // Tapping the liked heart removes the favourite; waitForFavourites(0) holds the test until
        // the server's list is empty.
        heart.performClick();
        waitForFavourites(0);

        // liked on its product page, the row shows the heart again when that page closes
        row(fragment, position).itemView.performClick();
        Activity host = fragment.getActivity();
        // The row starts ProductDetailActivity for a result, carrying the product id. The result
        // is then delivered back by hand with resultTypeFavorite true, as if the product had been
        // liked on that page.
        Intent detail = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("1001", detail.getStringExtra(ProductDetailActivity.productIdExtra));
        shadowOf(host).receiveResult(detail, Activity.RESULT_OK,
                new Intent().putExtra(ProductDetailActivity.resultTypeFavorite, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The products list index is the adapter position minus the shop rows and the one title
        // row.
        assertEquals(1, adapter(fragment).getProducts().get(position - shopRows() - 1).getFavorite());
        assertTrue(((LikeButton) row(fragment, position).itemView.findViewById(R.id.btn_heart)).isLiked());
    }

    /** A product page's OK result with no product tapped, as after recreation, is ignored. */
    @Test
    public void aProductResultWithNoProductTappedIsIgnored() {
        // Only shown is called, so no row has been tapped before the result arrives; the test
        // passes as long as onActivityResult does not throw.
        ShopFragment fragment = shown();

        fragment.onActivityResult(1, Activity.RESULT_OK,
                new Intent().putExtra(ProductDetailActivity.resultTypeFavorite, true));
    }

    /** The fragment in a host activity, made visible as the main pager makes its current page. */
    private ShopFragment shown() {
        // Each call builds a new host, so a second call shows a new fragment that starts only from
        // what the app has stored.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        hosts.add(host);
        ShopFragment fragment = ShopFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Marked visible only after commitNow has attached the fragment and created its views.
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    private static ShopAdapter adapter(ShopFragment fragment) {
        // the list wraps the adapter in its own to add a load-more footer
        try {
            // Any reflection failure becomes an AssertionError, so renaming the adapter field
            // fails the tests rather than passing a checked exception up.
            Field field = ShopFragment.class.getDeclaredField("adapter");
            field.setAccessible(true);
            return (ShopAdapter) field.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int shopRows() {
        int rows = 0;
        // Waits on the server for every call, and counts one row per shop plus one per product in
        // that shop's product list.
        for (MainShopModel shop : await(HttpMethods.getInstance().getMainShop())) {
            rows += 1 + shop.getProductList().size();
        }
        return rows;
    }

    private static void waitForRows(final ShopFragment fragment, final int rows) {
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // one more for the list's load-more footer
                return fragment.recyclerView.getAdapter().getItemCount() == rows + 1;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Searches only the hot products and maps index i to position shopRows + 1 + i; an id that is
     * not among them fails the test.
     */
    private static int positionOf(ShopFragment fragment, String productId) {
        List<ProductModel> products = adapter(fragment).getProducts();
        for (int i = 0; i < products.size(); i++) {
            if (productId.equals(products.get(i).getId())) {
                return shopRows() + 1 + i;
            }
        }
        throw new AssertionError("no hot product " + productId);
    }

    private static RecyclerView.ViewHolder row(ShopFragment fragment, int position) {
        // Scrolls the position into view and idles the looper so a view holder is bound there; for
        // a position never laid out, findViewHolderForAdapterPosition returns null.
        fragment.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return fragment.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * Adds the favourite straight through HttpMethods under the current login, before the tab is
     * shown.
     */
    private static void favourite(String productId) {
        Map<String, String> map = new HashMap<>();
        map.put("product_id", productId);
        await(HttpMethods.getInstance().addFavorite(map));
    }
}
