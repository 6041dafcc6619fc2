/*
 * Exercises ZWMainActivity against MockServer: launcher resolution, tabs and discount strip,
 * drawer header and items, cart badge, version check, deep links, the LoginEvent path that pushes
 * the local cart, double back to exit, and recreation. The server starts once for the class. Each
 * test starts logged out with an empty local cart, opens the screen through open(), which keeps
 * the controller for newIntent and recreate, and tearDown destroys it. The helpers read view text
 * directly, and header() reads the NavigationView's first header.
 */
package com.pelvirix.zwdz.ui.main;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.click;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.login;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.greendao.bean.ShopCartBean;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.model.shopcart.CartCountModel;
import com.pelvirix.zwdz.model.shopcart.ShopCartDao;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.ui.main.theme.ThemeDetailActivity;
import com.pelvirix.zwdz.ui.order.MyOrderActivity;
import com.pelvirix.zwdz.ui.product.ProductDetailActivity;
import com.pelvirix.zwdz.ui.shopcart.ShopcartActivity;
import com.pelvirix.zwdz.ui.zwmsg.ZWMsgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The start screen against the backend stand-in: launcher, drawer, cart badge, version check,
 * deep links, the login event and leaving with two backs.
 */
@RunWith(RobolectricTestRunner.class)
public class ZWMainActivityTest {

    /**
     * Set by open(). tearDown checks it for null, so a test that fails before opening raises no
     * second error.
     */
    private ActivityController<ZWMainActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        ScreenTestSupport.server();
    }

    @Before
    public void setUp() {
        App.logout();
        // Clearing the local cart keeps the badge count and the cart push independent of earlier
        // tests.
        ShopCartDao.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private ZWMainActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so each test sees a running
        // screen.
        controller = Robolectric.buildActivity(ZWMainActivity.class, intent).setup();
        return controller.get();
    }

    private String text(ZWMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private TextView header(ZWMainActivity activity, int id) {
        return (TextView) ((NavigationView) activity.findViewById(R.id.drawer_left)).getHeaderView(0).findViewById(id);
    }

    @Test
    public void theLauncherIsTheMainScreenWithItsThreeTabsAndTheDiscount() throws Exception {
        // a new install: the preferences are fresh and no discount has been loaded in this process
        Field discount = DiscountModel.class.getDeclaredField("instance");
        discount.setAccessible(true);
        discount.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent through the package manager checks the manifest's launcher
        // entry, and the same intent then opens the screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ZWMainActivity.class.getName(), launch.getComponent().getClassName());

        ZWMainActivity activity = open(launch);

        assertEquals(activity.getString(R.string.app_name), text(activity, R.id.tv_bar_title));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("店铺", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tv_title)).getText());
        final View strip = activity.findViewById(R.id.iv_disc);
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return strip.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, strip.getVisibility());
    }

    @Test
    public void theDrawerHeaderShowsLoginOrTheUser() throws Exception {
        ZWMainActivity activity = open(new Intent());
        assertEquals(activity.getString(R.string.login), header(activity, R.id.tv_name).getText().toString());
        // While logged out, the avatar leads to LoginActivity.
        click(activity, R.id.iv_avatar);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        LoginModel login = loggedIn(registered("secret1"), "secret1");
        // loggedIn writes the login directly and posts no event, so the header is refreshed by
        // hand before checking the name.
        activity.refreshUserHeader();
        assertEquals(login.getName(), header(activity, R.id.tv_name).getText().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreensAskingForLoginWhereNeeded() throws Exception {
        ZWMainActivity activity = open(new Intent());
        NavigationView nav = (NavigationView) activity.findViewById(R.id.drawer_left);

        // Orders need a login and open LoginActivity while logged out. Messages and the cart open
        // without one, and after loggedIn the same order item opens MyOrderActivity.
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_order));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_message));
        assertEquals(ZWMsgActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.tv_cart);
        assertEquals(ShopcartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        loggedIn(registered("secret1"), "secret1");
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_order));
        assertEquals(MyOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCartBadgeShowsTheLocalCartCount() {
        // A single local row with quantity 3, so the badge should read "3" once the screen has
        // counted the cart.
        ShopCartBean row = new ShopCartBean();
        row.setId(1);
        row.setProductId("1001");
        row.setQty(3);
        ShopCartDao.getInstance(RuntimeEnvironment.getApplication()).saveShopCartPro(row);

        final ZWMainActivity activity = open(new Intent());
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "3".equals(header(activity, R.id.tv_count).getText().toString());
            }
        });
        assertEquals("3", header(activity, R.id.tv_count).getText().toString());
        assertEquals(View.VISIBLE, header(activity, R.id.tv_count).getVisibility());
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpgradeDialog() {
        // A check time of 0 forces the check on opening. Once it runs, the stored time is greater
        // than 0 and the upgrade dialog is showing.
        MySharePreference.setVersionCheckTime(0);
        open(new Intent());
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(MySharePreference.getVersionCheckTime() > 0);
    }

    @Test
    public void deepLinksOpenTheThemeTheProductOrTheShopTab() {
        // The theme link's id 3 becomes the HomeThemeModel extra. newIntent then sends two more
        // links to the same activity: the goods link starts ProductDetailActivity, and the shop
        // link moves the pager to page 2, the third tab.
        ZWMainActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/themeDetail?id=3")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, ((HomeThemeModel) started.getSerializableExtra("intent_type")).getId());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/goods?d=1001")));
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/shop")));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void aLoginEventSavesTheLoginAndPushesTheLocalCartToTheServer() throws Exception {
        ShopCartBean row = new ShopCartBean();
        row.setId(1);
        row.setProductId("1001");
        row.setSizeId("1");
        row.setAppearanceId(1);
        row.setQty(2);
        ShopCartDao.getInstance(RuntimeEnvironment.getApplication()).saveShopCartPro(row);
        open(new Intent());
        // The screen's own start requests, sent logged out, finish before the login.
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return HttpMethods.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        String phone = registered("secret1");
        LoginModel model = (LoginModel) login(phone, "secret1");

        // Posts the event the way LoginPresenter does, with the model and phone from a real server
        // login.
        RxBus.getInstance().post(new LoginPresenter.LoginEvent(model, phone));
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // Both must hold: the login was saved, and the local cart was emptied after its
                // row was sent to the server.
                return App.isLoggedIn()
                        && ShopCartDao.getInstance(RuntimeEnvironment.getApplication()).loadAllFromDb().isEmpty();
            }
        });

        assertTrue(App.isLoggedIn());
        assertEquals(phone, MySharePreference.getLoginAccount());
        CartCountModel onServer = await(HttpMethods.getInstance().getCartCount());
        // The server's count equals the pushed row's quantity of 2.
        assertEquals(2, onServer.getProductQty());
    }

    @Test
    public void twoBacksWithinTwoSecondsLeaveTheApp() {
        ZWMainActivity activity = open(new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first back only shows toast_exit. The second call follows at once, well inside the
        // window, and finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    /** After recreation the screen holds only the restored main fragment. */
    @Test
    public void recreationKeepsOneMainFragment() {
        open(new Intent());

        controller.recreate();

        // Counts MainFragment instances after recreation. Any count other than 1 means the
        // restored fragment was missing or another was added next to it.
        int mainFragments = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment) {
                mainFragments++;
            }
        }
        assertEquals(1, mainFragments);
    }
}
