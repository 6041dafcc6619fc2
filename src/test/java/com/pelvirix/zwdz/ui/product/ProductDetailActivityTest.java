/*
 * Opens ProductDetailActivity for products on the server and checks the sections it lists, the
 * store link, favouriting, sharing, adding to the cart as a guest and as a logged-in user, buying
 * now, and products that are off sale or unknown. The screen's list mixes kinds of rows that are
 * told apart by adapter view type. The constants below name the types the tests look for, and
 * count, waitForRow and holder search the adapter by type rather than by position, because
 * sections arrive from separate requests. The server starts once per class, while setUp logs out
 * and clears the local cart before every test, so each test begins as a guest with an empty local
 * cart. Cart and favourite changes are checked both on screen and on the server or in the local
 * database.
 */
package com.pelvirix.zwdz.ui.product;

import static com.pelvirix.zwdz.ui.Clicks.click;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.copyLink;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.favourites;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.dialog.ProductAddCartDialog;
import com.pelvirix.zwdz.dialog.ShareBoardDialog;
import com.pelvirix.zwdz.greendao.bean.ShopCartBean;
import com.pelvirix.zwdz.model.shopcart.ShopCartDao;
import com.pelvirix.zwdz.model.shopcart.ShopcartModel;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.ui.shopcart.PayActivity;
import com.pelvirix.zwdz.ui.shopcart.ShopcartActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The product page against the backend stand-in: its sections, favourite, share, add to cart
 * (local cart for a guest, server cart when logged in), buy now and the cart badge. A tall screen
 * lays every row out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProductDetailActivityTest {

    /**
     * Adapter view types of the list's rows; type 0, used directly below, is the empty row that
     * carries the server's message.
     */
    private static final int HEADER = 1;
    private static final int IMAGE = 4;
    private static final int COMMENT = 5;
    private static final int ALL_COMMENTS = 6;
    private static final int PROBLEM = 7;
    private static final int SAME_DESIGN = 9;
    private static final int SAME_THEME = 10;

    @BeforeClass
    public static void startServer() throws Exception {
        ScreenTestSupport.server();
    }

    @Before
    public void setUp() {
        // A login left over from an earlier test would change both the cart path and the favourite
        // flow.
        App.logout();
        // The local cart database outlives a single test, so it is emptied here.
        ShopCartDao.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @Test
    public void showsTheProductWithItsSectionsAndStoreLink() {
        // The three waits below cover the three separately loaded sections before the header and
        // counts are read.
        ProductDetailActivity activity = open("1001");
        // the sections come from separate requests
        waitForRow(activity, SAME_THEME);
        waitForRow(activity, SAME_DESIGN);
        waitForRow(activity, IMAGE);

        assertEquals("Sleeping cat tee", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        View header = holder(activity, HEADER).itemView;
        assertEquals("Sleeping cat tee", ((TextView) header.findViewById(R.id.tvProductName)).getText().toString());
        // one page per colour, the detail tab's images, and the products sharing the design or theme
        assertEquals(4, ((ViewPager) header.findViewById(R.id.vpProduct)).getAdapter().getCount());
        // Product "1001" gives three image rows, two products sharing its design and four sharing
        // its theme.
        assertEquals(3, count(activity, IMAGE));
        assertEquals(2, innerCount(holder(activity, SAME_DESIGN)));
        assertEquals(4, innerCount(holder(activity, SAME_THEME)));

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        // Selecting the second tab switches the list to comment rows, which load after the
        // selection, so the test waits again.
        tabs.getTabAt(1).select();
        waitForRow(activity, COMMENT);
        // three comments are all shown, so no "all comments" row
        assertEquals(3, count(activity, COMMENT));
        assertEquals(0, count(activity, ALL_COMMENTS));
        tabs.getTabAt(2).select();
        // The third tab shows one problem row.
        assertEquals(1, count(activity, PROBLEM));

        assertEquals("Whisker Studio", ((TextView) header.findViewById(R.id.tvStoreName)).getText().toString());
        header.findViewById(R.id.btnToStore).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        // The store code "s1" travels to StoreDetailActivity as an extra.
        assertEquals("s1", store.getStringExtra(StoreDetailActivity.STORE_CODE));
    }

    @Test
    public void favouriteNeedsLoginAndReturnsItsStateToTheCaller() {
        ProductDetailActivity guest = open("1001");
        waitForRow(guest, HEADER);
        // A guest tapping the heart is sent to LoginActivity and nothing is favourited.
        click(guest, R.id.btn_heart);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // After logging in through the helpers, a freshly opened page loads as the logged-in user.
        loggedIn(registered("secret1"), "secret1");
        final ProductDetailActivity activity = open("1001");
        waitForRow(activity, HEADER);
        click(activity, R.id.btn_heart);
        // The favourite request is asynchronous; the page's result intent has its favourite extra
        // set to true once it succeeds.
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return resultFavourite(activity);
            }
        });
        assertEquals(1, favourites().size());
        // getProduct_id() + "" turns the id into a string, so the comparison is made on text.
        assertEquals("1001", favourites().get(0).getProduct_id() + "");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Along with RESULT_OK, the caller receives the product id in the result intent.
        assertEquals("1001", shadowOf(activity).getResultIntent().getStringExtra(ProductDetailActivity.resultTypeProductId));

        // A second tap removes the favourite: the result extra goes back to false and the server
        // list empties.
        click(activity, R.id.btn_heart);
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return !resultFavourite(activity);
            }
        });
        assertTrue(favourites().isEmpty());
    }

    @Test
    public void shareCopiesTheProductLink() {
        ProductDetailActivity activity = open("1001");
        waitForRow(activity, HEADER);

        click(activity, R.id.iv_bar_right);
        ShareBoardDialog board = (ShareBoardDialog) ShadowDialog.getLatestDialog();
        // The copied link ends with the product's page path.
        assertTrue(copyLink(board).endsWith("page/product/1001"));
    }

    @Test
    public void aGuestAddsToTheLocalCartAndTheBadgeOpensTheCart() {
        final ProductDetailActivity activity = open("1001");
        waitForRow(activity, HEADER);

        ProductAddCartDialog dialog = openCartDialog(activity, R.id.tvShopCart);
        // size L, quantity 2
        ((ViewGroup) dialog.findViewById(R.id.rc_size)).getChildAt(2).performClick();
        // Size child 2 was chosen and the plus button raises the quantity from 1 to 2; the stored
        // row below confirms size "L" and quantity 2.
        dialog.findViewById(R.id.widget_btn_add).performClick();
        // For a guest, adding writes to the local ShopCartDao, and the badge shows the quantity,
        // "2" here.
        dialog.findViewById(R.id.tv_add_cart).performClick();

        final TextView badge = (TextView) activity.findViewById(R.id.tv_count);
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "2".equals(badge.getText().toString());
            }
        });
        List<ShopCartBean> rows = ShopCartDao.getInstance(activity).loadAllFromDb();
        assertEquals(1, rows.size());
        assertEquals("1001", rows.get(0).getProductId());
        assertEquals("L", rows.get(0).getSizeName());
        assertEquals(2, rows.get(0).getQty());
        assertEquals(View.VISIBLE, badge.getVisibility());

        ((View) badge.getParent()).performClick();
        // Tapping the badge's parent view opens the cart screen.
        assertEquals(ShopcartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // buying needs a login
        openCartDialog(activity, R.id.tvRedesign).findViewById(R.id.tv_add_cart).performClick();
        // tvRedesign opens the dialog for buying now, and a guest is sent to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserAddsToTheServerCartAndBuysNow() {
        loggedIn(registered("secret1"), "secret1");
        ProductDetailActivity activity = open("1001");
        waitForRow(activity, HEADER);

        ProductAddCartDialog dialog = openCartDialog(activity, R.id.tvShopCart);
        ((ViewGroup) dialog.findViewById(R.id.rc_size)).getChildAt(1).performClick();
        // Size child 1 with the default quantity of 1; the server cart below reports size "M".
        dialog.findViewById(R.id.tv_add_cart).performClick();
        final TextView badge = (TextView) activity.findViewById(R.id.tv_count);
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "1".equals(badge.getText().toString());
            }
        });
        Map<String, String> map = new HashMap<>();
        // Reads the server cart with an empty request map to confirm the item went there and not
        // into the local database.
        ShopcartModel cart = await(HttpMethods.getInstance().getShopCart(map));
        assertEquals(1, cart.getItems().size());
        assertEquals("1001", cart.getItems().get(0).getProductId());
        assertEquals("M", cart.getItems().get(0).getSizeName());
        assertTrue(ShopCartDao.getInstance(activity).loadAllFromDb().isEmpty());

        ProductAddCartDialog buy = openCartDialog(activity, R.id.tvRedesign);
        // In the dialog opened from tvRedesign, the button is labelled with the bug_now string.
        assertEquals(activity.getString(R.string.bug_now), ((TextView) buy.findViewById(R.id.tv_add_cart)).getText().toString());
        buy.findViewById(R.id.tv_add_cart).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1001", pay.getStringExtra("product_id"));
        // PayActivity receives the product id, quantity 1 and the chosen size id as extras.
        assertEquals(1, pay.getIntExtra("qty", 0));
        assertEquals(1, pay.getIntExtra("size_id", 0));
    }

    @Test
    public void aProductOffSaleCannotBeBought() {
        // Product "1012" is off sale: the add button shows the product_off text, and neither
        // bottom button accepts clicks.
        ProductDetailActivity activity = open("1012");
        waitForRow(activity, HEADER);

        TextView cart = (TextView) activity.findViewById(R.id.tvShopCart);
        assertEquals(activity.getString(R.string.product_off), cart.getText().toString());
        assertFalse(cart.isClickable());
        assertFalse(activity.findViewById(R.id.tvRedesign).isClickable());
    }

    @Test
    public void anUnknownProductShowsTheServerMessage() {
        final ProductDetailActivity activity = open("9999");
        waitForRow(activity, 0);

        TextView desc = (TextView) holder(activity, 0).itemView.findViewById(R.id.tv_empty_desc);
        // Product "9999" does not exist; the server's message fills the empty row and the bottom
        // bar is hidden.
        assertEquals("No such product: 9999", desc.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rlBottom).getVisibility());
    }

    /**
     * Takes the intent from Robolectric's record of activities started for a result, so the page
     * is built from the launch that start made.
     */
    private static ProductDetailActivity open(String productId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailActivity.start(host, productId);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    /**
     * Clicks the bottom button and returns the newest dialog, which that click opens; the cast
     * fails if another dialog is the latest.
     */
    private static ProductAddCartDialog openCartDialog(Activity activity, int button) {
        click(activity, button);
        return (ProductAddCartDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Polls until the adapter has at least one row of the type, then idles the main looper for 100
     * ms so posted layout creates the view holders that holder reads.
     */
    private static void waitForRow(final ProductDetailActivity activity, final int type) {
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return count(activity, type) > 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Counts adapter positions with the given view type; a missing adapter gives 0, so polling can
     * start before any data arrives.
     */
    private static int count(ProductDetailActivity activity, int type) {
        RecyclerView.Adapter adapter = activity.recyclerView.getAdapter();
        int n = 0;
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            n += adapter.getItemViewType(i) == type ? 1 : 0;
        }
        return n;
    }

    /**
     * Idles the main looper first so pending layout is done, then returns the view holder at the
     * first position of the type. findViewHolderForAdapterPosition returns null for rows not laid
     * out, which the tall screen avoids, and an AssertionError is thrown when no row has the type.
     */
    private static RecyclerView.ViewHolder holder(ProductDetailActivity activity, int type) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.Adapter adapter = activity.recyclerView.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == type) {
                return activity.recyclerView.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    /**
     * Item count of the nested rv_same_pro list inside a same-design or same-theme row.
     */
    private static int innerCount(RecyclerView.ViewHolder holder) {
        return ((RecyclerView) holder.itemView.findViewById(R.id.rv_same_pro)).getAdapter().getItemCount();
    }

    /**
     * True only when a result intent exists and its favourite extra is set; a missing intent
     * counts as not favourited.
     */
    private static boolean resultFavourite(ProductDetailActivity activity) {
        Intent result = shadowOf(activity).getResultIntent();
        return result != null && result.getBooleanExtra(ProductDetailActivity.resultTypeFavorite, false);
    }
}
