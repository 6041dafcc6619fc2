/*
 * Shows StoreListFragment in a plain FragmentActivity, marked visible as the main pager would mark
 * it. Its grid is compared with the first page of stores, fetched directly using
 * StoreListPresenter.PAGE_SIZE. The test checks the row count against that page plus the footer,
 * that load-more is off for a short page, and the first store's name. It then checks that tapping
 * the first store starts StoreDetailActivity with that store's code. setUp only starts the server
 * and does not log out.
 */
package com.pelvirix.zwdz.ui.main.store;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.main.StoreModel;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.ui.product.StoreDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Store tab against the backend stand-in, shown the way the main pager shows it: the grid of
 * stores, its last page, and a store opened from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StoreListFragmentTest {

    /**
     * Built inside the test and destroyed in tearDown.
     */
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.server();
    }

    @After
    public void tearDown() {
        host.destroy();
    }

    @Test
    public void listsStoresAndOpensOne() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        // Uses the presenter's own page size, so this page 1 is the same page the fragment loads
        // first.
        map.put("pageSize", "" + StoreListPresenter.PAGE_SIZE);
        List<StoreModel.StoreItemModel> stores = await(HttpMethods.getInstance().getStoreList(map)).getList();

        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        final StoreListFragment fragment = StoreListFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        // Waits for more than the footer alone, meaning the first page has arrived, then idles 100
        // ms so the rows are bound before their holders are read.
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // one more for the list's load-more footer
                return fragment.recyclerView.getAdapter().getItemCount() > 1;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(stores.size() + 1, fragment.recyclerView.getAdapter().getItemCount());
        // fewer stores than a page: no next page is asked for
        assertFalse(fragment.recyclerView.isLoadingMoreEnabled());
        // Position 0 is the first store row; the footer follows the stores.
        StoreListAdapter.StoreHolder first = (StoreListAdapter.StoreHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(stores.get(0).getStoreName(), ((TextView) first.itemView.findViewById(R.id.tv_shopname)).getText().toString());

        // Tapping the first row should start StoreDetailActivity with that store's code under
        // STORE_CODE.
        first.itemView.performClick();
        Intent store = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(stores.get(0).getStoreCode(), store.getStringExtra(StoreDetailActivity.STORE_CODE));
    }
}
