/*
 * Drives the search screen under Robolectric: setUp starts the server, logs out and builds a fresh
 * SeachActivity for each test, and tearDown destroys it. Tests act as a user through searchFor,
 * which types a keyword and sends the keyboard's search action. They then compare the screen with
 * numbers fetched straight from the server through HttpMethods by search(), so expected counts
 * follow the server's data rather than fixed values. waitForResults waits until the results
 * adapter holds that many hits plus its footer, then advances the looper 100 ms so rows bind
 * before assertions read them.
 */
package com.pelvirix.zwdz.ui.search;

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

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.model.search.SearchFilterModel;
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

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The search screen against the backend stand-in: keyword search with its recent and hot tags,
 * the filter drawer, the results list with its page toast and back-to-top, an empty result, and a
 * like that needs a login.
 */
@RunWith(RobolectricTestRunner.class)
public class SeachActivityTest {

    private ActivityController<SeachActivity> controller;
    private SeachActivity activity;

    @Before
    public void setUp() throws Exception {
        // Called before every test rather than once per class.
        ScreenTestSupport.server();
        App.logout();
        // setup() takes the activity through create, start and resume and makes it visible, so
        // each test begins on a shown screen.
        controller = Robolectric.buildActivity(SeachActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Destroys the activity after each test, so the next test works on its own instance.
        controller.destroy();
    }

    @Test
    public void aKeywordSearchShowsResultsAndIsKeptAsRecent() {
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.tagFlowLayout.getChildCount() > 0;
            }
        });
        // The expected first hot tag is asked of the server directly, so the check follows the
        // server's data.
        assertEquals(await(HttpMethods.getInstance().getHotSearch()).get(0), tag(activity.tagFlowLayout, 0));
        assertEquals(View.VISIBLE, activity.tvNoSearchHis.getVisibility());
        // Before any search, history shows its empty text and the results panel is hidden.
        assertEquals(View.GONE, activity.searchResultFragment.rlSearchResultFragment.getVisibility());

        searchFor("mug");
        waitForResults(search("q", "mug"));
        assertEquals(View.VISIBLE, activity.searchResultFragment.rlSearchResultFragment.getVisibility());
        assertEquals(View.GONE, activity.llNearAndHot.getVisibility());
        // Results are laid out in a grid of two columns.
        assertEquals(2, ((GridLayoutManager) activity.searchResultFragment.xrecyclerView.getLayoutManager()).getSpanCount());

        // a repeated keyword moves to the end of the recent list; clearing empties it
        searchFor("cat");
        waitForResults(search("q", "cat"));
        searchFor("mug");
        // After mug, cat, mug, the recent list holds two tags, [cat, mug]: the second "mug" is not
        // added twice but moves behind "cat".
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.flNear.getChildCount() == 2 && "mug".equals(tag(activity.flNear, 1));
            }
        });
        assertEquals("cat", tag(activity.flNear, 0));
        activity.imgDeleteNearSearch.performClick();
        assertEquals(View.VISIBLE, activity.tvNoSearchHis.getVisibility());
        // Clearing the history hides the tag layout and brings back the empty text.
        assertEquals(View.GONE, activity.flNear.getVisibility());
    }

    /** A retry after a hot tag's search repeats the tag's keyword. */
    @Test
    public void aRetryRepeatsTheTappedTag() {
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.tagFlowLayout.getChildCount() > 0;
            }
        });
        // The expected count is fetched before the tap, using the tag's own text as the keyword.
        int hits = search("q", tag(activity.tagFlowLayout, 0));
        activity.tagFlowLayout.getChildAt(0).performClick();
        waitForResults(hits);

        // onReload is called directly, as a retry would call it.
        activity.onReload();
        waitForResults(hits);

        // Checked again after waitForResults' 100 ms idle, so a reload that appended a second copy
        // instead of replacing the list fails. With 3 hits, appending would give 7 items rather
        // than 4.
        assertEquals(hits + 1, activity.searchResultFragment.xrecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theFilterDrawerNarrowsTheResults() {
        // The filter is fetched first so the expected query can use the server's minimum price.
        SearchFilterModel filter = await(HttpMethods.getInstance().getSearchFilter());
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // withText returns null until some view in rightLayout shows "Animals", which
                // means the filter options have reached the drawer.
                return withText(activity.rightLayout, "Animals") != null;
            }
        });
        activity.tv_search.performClick();
        // The drawer's state is read only after settle, so isDrawerOpen does not see a half-opened
        // drawer.
        settle(activity.drawerLayout);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.END));

        withText(activity.rightLayout, "Animals").performClick();
        ((com.pelvirix.zwdz.weiget.MultiSlider) activity.findViewById(R.id.seekBar)).getThumb(1).setValue(60);
        assertEquals(activity.getString(R.string.money_sign) + "60",
                ((TextView) activity.findViewById(R.id.tvPriceMax)).getText().toString());
        click(activity, R.id.tvSure);

        Map<String, String> map = new HashMap<>();
        map.put("cg", "1");
        map.put("min", "" + filter.getPrices().getList().getMin());
        map.put("max", "60");
        // The query is built from the expected filter: cg 1, the filter's own minimum price, and
        // max 60.
        int hits = search(map);
        // The filtered count must be above zero and below the count for an empty keyword, which
        // shows the filter narrows rather than empties the results.
        assertTrue(hits > 0 && hits < search("q", ""));
        waitForResults(hits);
        settle(activity.drawerLayout);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.END));
    }

    @Test
    public void resultsShowTheirPageAndGoBackToTheTop() {
        searchFor("e");
        int hits = search("q", "e");
        // "e" must match more than four products, so a 400 px scroll moves the list.
        assertTrue(hits > 4);
        waitForResults(hits);
        SearchResultFragment results = activity.searchResultFragment;
        ViewGroup toasts = (ViewGroup) activity.findViewById(R.id.toast_custom_parent);

        results.xrecyclerView.scrollBy(0, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, results.iv_2top.getVisibility());
        // The newest toast is the last child of toast_custom_parent, and it shows the page as
        // "1/1".
        assertEquals("1/1", ((TextView) toasts.getChildAt(toasts.getChildCount() - 1)).getText().toString());

        results.iv_2top.performClick();
        // Two seconds of looper time let the scroll back to the top finish before the first
        // visible position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, results.xrecyclerView.getFirstVisibleItemPosition());
        // The back-to-top button is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, results.iv_2top.getVisibility());
    }

    @Test
    public void aSearchWithoutHitsShowsTheNoDataView() {
        searchFor("zzzz");
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.searchResultFragment.llNoData.getVisibility() == View.VISIBLE;
            }
        });
        // With no hits, the no-data view replaces the swipe-refresh list.
        assertEquals(View.GONE, activity.searchResultFragment.mSwipeRefreshLayout.getVisibility());
    }

    @Test
    public void aLikeNeedsALogin() {
        searchFor("cat");
        waitForResults(search("q", "cat"));
        // The same heart view is kept for the whole test, so the taps before and after login hit
        // one button.
        LikeButton heart = (LikeButton) activity.searchResultFragment.xrecyclerView
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_heart);

        heart.performClick();
        assertFalse(heart.isLiked());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        loggedIn(registered("secret1"), "secret1");
        heart.performClick();
        assertTrue(heart.isLiked());
        waitForFavourites(1);
        // Idles after the first favourite is saved, so its reply is handled before the heart is
        // tapped again.
        shadowOf(Looper.getMainLooper()).idle();
        heart.performClick();
        assertFalse(heart.isLiked());
        // A second tap unlikes the product, and the account's favourites fall back to zero.
        waitForFavourites(0);
    }

    private void searchFor(String keyword) {
        activity.et_search.setText(keyword);
        // Fires the editor action the keyboard's search key sends, so the activity's own listener
        // starts the search.
        activity.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void waitForResults(final int count) {
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // one more for the list's load-more footer
                return activity.searchResultFragment.xrecyclerView.getAdapter().getItemCount() == count + 1;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int search(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return search(map);
    }

    /** The number of products the server finds for one page of 20. */
    private static int search(Map<String, String> map) {
        // Only page 1 of size 20 is fetched, so any count is capped at 20: 25 matching products
        // would give 20.
        map.put("page", "1");
        map.put("pageSize", "20");
        return await(HttpMethods.getInstance().getSearch(map)).getList().size();
    }

    private static String tag(ViewGroup tags, int index) {
        // Assumes every child of the tag layout is a TextView; any other child makes the cast
        // fail.
        return ((TextView) tags.getChildAt(index)).getText().toString();
    }
}
