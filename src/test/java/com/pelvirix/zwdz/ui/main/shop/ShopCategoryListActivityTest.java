/*
 * Drives ShopCategoryListActivity under Robolectric with the ScreenTestSupport server running and
 * no user logged in. Each expected row count comes from asking that same server directly. Each
 * test opens the screen through start, which launches it from a plain host activity the way a
 * caller would. waitForRows then holds the test until the list's adapter reaches the expected
 * count plus its footer. Because search builds its query map from the same filter the screen uses,
 * the expected counts follow the server's data rather than fixed numbers. The controller field
 * links each test to tearDown, which destroys the screen that test built.
 */
package com.pelvirix.zwdz.ui.main.shop;

import static com.pelvirix.zwdz.ui.Clicks.click;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.settle;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitForFavourites;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.view.likebutton.LikeButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * A category's product grid against the backend stand-in: the category's products, a keyword
 * search in it, the right drawer of product types, and a favourite that needs a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShopCategoryListActivityTest {

    /**
     * Set by start and destroyed in tearDown, so every test must call start or tearDown fails on a
     * null controller.
     */
    private ActivityController<ShopCategoryListActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Started before every test so both the screen and the search helper reach the same
        // server; logging out makes the favourite test begin with no session.
        ScreenTestSupport.server();
        App.logout();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void listsACategoryAndSearchesItByKeyword() {
        // A category id with no product type, so the expected count below is taken with the
        // productTypeCg filter.
        ShopCategoryListActivity activity = start("1", null, "Clothes");
        assertEquals(activity.getString(R.string.category) + "－Clothes",
                ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        // Both sides use the same category filter, so a change in the server's data moves the
        // expectation along with the screen.
        waitForRows(activity, search("productTypeCg", "1", null));
        // a short page is the last one
        assertFalse(activity.xrecyclerView.isLoadingMoreEnabled());

        // The search runs from the editor action, as the keyboard's search key would send it, not
        // from the text change alone.
        activity.et_search.setText("cat");
        activity.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        int hits = search("productTypeCg", "1", "cat");
        // The keyword must narrow the category without emptying it; otherwise the row check after
        // it could pass without the list having changed.
        assertTrue(hits > 0 && hits < search("productTypeCg", "1", null));
        waitForRows(activity, hits);
    }

    @Test
    public void theDrawerListsProductTypesAndShowsTheChosenOne() {
        final ShopCategoryListActivity activity = start("1", null, "Clothes");
        // Waits for the pager's adapter before touching the bar button, so the drawer opens onto a
        // screen that has finished building.
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter() != null;
            }
        });
        click(activity, R.id.iv_bar_right);
        // settle lets the drawer animation end before its open state is read; read too early,
        // isDrawerOpen could still report false.
        settle(activity.drawerLayout);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.END));
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Polls until a view in the drawer shows the text T-shirt, meaning the product
                // types have arrived and been laid out.
                return withText(activity.rightLayout, "T-shirt") != null;
            }
        });

        // The click goes to the label's parent row rather than to the text view itself.
        click((View) withText(activity.rightLayout, "T-shirt").getParent());
        // Choosing T-shirt switches the filter to product type 101, so the expected count comes
        // from that query; the drawer must also close and the title join category and type.
        waitForRows(activity, search("productTypeId", "101", null));
        settle(activity.drawerLayout);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.END));
        assertEquals("Clothes－T-shirt", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
    }

    @Test
    public void aFavouriteNeedsALogin() {
        // Opened with only a product type id and no category, so the grid is filtered by type 101
        // alone.
        final ShopCategoryListActivity activity = start(null, "101", "T-shirt");
        waitForRows(activity, search("productTypeId", "101", null));
        final LikeButton heart = (LikeButton) activity.xrecyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.btn_heart);

        // Logged out, the tap leaves the heart unliked and starts LoginActivity instead.
        heart.performClick();
        assertFalse(heart.isLiked());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // After registering and logging in, the same heart likes the product. The test then waits
        // until the server holds one favourite, and then for the success toast.
        loggedIn(registered("secret1"), "secret1");
        heart.performClick();
        assertTrue(heart.isLiked());
        waitForFavourites(1);
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(activity.getString(R.string.add_favorite_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a throwaway host activity and lets ShopCategoryListActivity.start fire its intent
     * from it. The screen is then built from that captured intent, so the extras it reads are
     * exactly the ones start puts in.
     */
    private ShopCategoryListActivity start(String categoryId, String productTypeId, String title) {
        // started the way the Shop tab starts it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopCategoryListActivity.start(host, categoryId, productTypeId, title);
        controller = Robolectric.buildActivity(ShopCategoryListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        return controller.get();
    }

    /** The number of products the server finds for one page of 20. */
    private static int search(String key, String value, String keyword) {
        // Runs the screen's first-page query directly and blocks on its result. key and value pick
        // the filter, q is added only for a non-null keyword, and page 1 of 20 matches the first
        // page the list loads. A first test count under 20 is why load-more is expected to be off.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        if (keyword != null) {
            map.put("q", keyword);
        }
        map.put("page", "1");
        map.put("pageSize", "20");
        return await(HttpMethods.getInstance().getSearch(map)).getList().size();
    }

    /**
     * Polls until the adapter holds rows plus one, then idles the main looper for 100 ms so the
     * new rows are laid out and bound before a test reads their view holders.
     */
    private static void waitForRows(final ShopCategoryListActivity activity, final int rows) {
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // one more for the list's load-more footer
                return activity.xrecyclerView.getAdapter().getItemCount() == rows + 1;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
