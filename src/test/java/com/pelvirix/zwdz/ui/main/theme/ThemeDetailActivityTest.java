/*
 * Opens ThemeDetailActivity for theme 1 with the ScreenTestSupport server running, logged out
 * unless a test logs in. The tests check the title, the product rows, the favourite heart and the
 * share board. open passes a HomeThemeModel extra whose name and tags carry nothing the tests look
 * for, so the title and product names they expect must be loaded for the id. open then waits for
 * more than one child in the XRecyclerView, meaning rows beyond the first have been laid out.
 */
package com.pelvirix.zwdz.ui.main.theme;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.copyLink;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.model.collect.FavoriteModel;
import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.Clicks;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/**
 * One theme against the backend stand-in: its products, the favourite heart and the share board.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailActivityTest {

    /**
     * Set by open and read by each test after it.
     */
    private ThemeDetailActivity activity;
    private XRecyclerView list;

    @BeforeClass
    public static void startServer() throws Exception {
        ScreenTestSupport.server();
    }

    @Before
    public void setUp() {
        // Logged out before each test; only the heart test logs in again.
        App.logout();
    }

    private void open() {
        HomeThemeModel theme = new HomeThemeModel(0);
        theme.setId(1);
        theme.setName("");
        theme.setProductTags("");
        // The extra is keyed intent_type, the same key the home tab's type click uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity.class);
        intent.putExtra("intent_type", theme);
        activity = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
        list = (XRecyclerView) activity.findViewById(R.id.recyclerView);
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return list.getChildCount() > 1;
            }
        });
    }

    private TextView productName(int position) {
        // Position 0 is the banner, so product rows start at position 1.
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_desc);
    }

    @Test
    public void showsTheThemeWithItsProducts() {
        open();

        assertEquals("主题-Lazy cats", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        // banner, the five products of theme 1, footer
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("Sleeping cat tee", productName(1).getText().toString());
    }

    @Test
    public void theHeartAddsTheProductToTheFavouritesOnTheServer() {
        // Logging in first lets the heart add the favourite instead of asking for a login. The
        // test waits for the success toast, then reads the favourites back and expects product
        // 1001 first.
        loggedIn(registered("secret1"), "secret1");
        open();

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_heart).performClick();
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.getString(R.string.add_favorite_success).equals(ShadowToast.getTextOfLatestToast());
            }
        });

        FavoriteModel favorites = await(HttpMethods.getInstance().getFavorites(new HashMap<String, String>()));
        assertEquals("1001", favorites.getList().get(0).getProduct_id());
    }

    @Test
    public void theShareBoardCopiesTheThemesLink() {
        open();

        // The bar's right button opens the share board as the latest dialog.
        Clicks.click(activity, R.id.iv_bar_right);
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        // copyLink gives the link the board copies; only its ending with the theme id is checked.
        assertTrue(copyLink(board).endsWith("/page/theme/1"));
    }
}
