/*
 * Hosts the home screen: a drawer wraps MainFragment, and the drawer header shows the user's name,
 * avatar and cart count, while its menu and header buttons open account screens or send logged-out
 * users to LoginActivity. onCreate wires the fragment, drawer and header, then asks the
 * MainPresenter for a version check and a discount, opens the login screen if needed, and routes
 * any deep link in the launching intent. Results come back through the MainView callbacks and
 * onDataLoaded, which refresh the header, the cart badge and the discount icon.
 * DiscountTimerService is restarted whenever a discount is known and stopped when the activity is
 * destroyed.
 */
package com.pelvirix.zwdz.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.designer.VersionBean;
import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.model.shopcart.CartCountModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.network.netevent.NetworkEvent;
import com.pelvirix.zwdz.service.DiscountTimerService;
import com.pelvirix.zwdz.ui.base.BaseActivity;
import com.pelvirix.zwdz.ui.coupon.CouponActivity;
import com.pelvirix.zwdz.ui.interest.MyInterestActivity;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.ui.main.theme.ThemeDetailActivity;
import com.pelvirix.zwdz.ui.me.AboutActivity;
import com.pelvirix.zwdz.ui.me.AddressActivity;
import com.pelvirix.zwdz.ui.me.ContactMMActivity;
import com.pelvirix.zwdz.ui.me.MyCollectActivity;
import com.pelvirix.zwdz.ui.mydesign.MyDesignActivity;
import com.pelvirix.zwdz.ui.order.MyOrderActivity;
import com.pelvirix.zwdz.ui.personalInfo.PersonalInfoActivity;
import com.pelvirix.zwdz.ui.personalInfo.PersonalInfoPresenter;
import com.pelvirix.zwdz.ui.product.ProductDetailActivity;
import com.pelvirix.zwdz.ui.shopcart.ShopcartActivity;
import com.pelvirix.zwdz.ui.zwmsg.ZWMsgActivity;
import com.pelvirix.zwdz.util.ActivityUtils;
import com.pelvirix.zwdz.util.AppUtils;
import com.pelvirix.zwdz.util.Reflector;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.weiget.CircleImageView;
import com.pelvirix.zwdz.weiget.ScrimInsetsFrameLayout;

import me.naturs.library.statusbar.StatusBarHelper;

public class ZWMainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, MainFragment.OnFragmentOpenDrawerListener, MainView {

    /**
     * Six hours in milliseconds: 6 × 3600 × 1000 = 21,600,000, which fits in an int.
     */
    public static final int UPDATE_INTERVAL_MS = 6 * 3600 * 1000;

    /**
     * Substrings matched against the deep-link URI path in handleIntent.
     */
    private static final String THEME_DETAIL_PATH = "themeDetail";
    private static final String SHOP_PATH = "shop";
    private static final String GOODS_PATH = "goods";
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    MainFragment mainFragment;
    CircleImageView avatarView;
    TextView nameView;
    TextView countView;
    @BindView(R.id.mainLayout)
    ScrimInsetsFrameLayout mScrimInsetsFrameLayout;
    @BindView(R.id.drawer_left)
    NavigationView navigationView;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    protected IPresenter createPresenter() {
        // The casts to MainPresenter elsewhere in this class rely on the presenter coming from
        // this hook.
        return newMainPresenter();
    }

    /**
     * Overridable factory, so a subclass can supply its own presenter; whatever it returns must
     * still be a MainPresenter for those casts to hold.
     */
    protected MainPresenter newMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // initFragment runs before handleIntent because the shop link calls into mainFragment, and
        // initNavigationView runs before refreshUserHeader because the header fills the views that
        // it looks up.
        initFragment();
        initNavigationView();
        refreshUserHeader();
        checkVersion();
        handleIntent(getIntent());

        // A discount is fetched only while the discount time is non-zero (as before any is stored)
        // and the model has not yet loaded one. If the model already holds a successful result,
        // the timer service is restarted directly.
        if (MySharePreference.getDiscountTime() != 0 && !DiscountModel.getInstance().isRequestSuccess()) {
            ((MainPresenter) presenter).loadDiscount();
        }

        if (DiscountModel.getInstance().isRequestSuccess()) {
            restartDiscountService();
        }

        // The login screen is started on top of the home screen when the preferences say a login
        // is required, so the home screen stays underneath.
        if (MySharePreference.isNeedLogin()) {
            LoginActivity.start(this);
        }
    }

    private void initFragment() {
        setupInsets();
        // Reuses the fragment the manager restored after a recreation instead of adding a second
        // copy into the same container.
        mainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.mainLayout);
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.mainLayout, mainFragment)
                    .commit();
        }
    }

    void setupInsets() {
        mScrimInsetsFrameLayout.setOnInsetsCallback(new ScrimInsetsFrameLayout.OnInsetsCallback() {
            @Override
            public void onInsetsChanged(Rect insets) {
                // Only the top inset is applied, which pushes content below the status bar and
                // leaves the sides and bottom flush.
                mScrimInsetsFrameLayout.setPadding(0, insets.top, 0, 0);
            }
        });
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String path = uri.getPath();
                // The checks run in order, so a path containing both "goods" and "shop" opens the
                // product detail; a path matching none is ignored.
                if (path.contains(THEME_DETAIL_PATH)) {
                    String id = uri.getQueryParameter("id");
                    // A minimal theme model is built from the link alone: empty tags, a generic
                    // title and the id from the query.
                    HomeThemeModel model = new HomeThemeModel(0);
                    model.setProductTags("");
                    model.setName(getString(R.string.theme_detail));
                    try {
                        // A missing or non-numeric id throws NumberFormatException, which is
                        // caught and logged, so no theme screen opens.
                        int theme_id = Integer.parseInt(id);
                        model.setId(theme_id);
                        ThemeDetailActivity.start(this, model);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else if (path.contains(GOODS_PATH)) {
                    String d = uri.getQueryParameter("d");
                    ProductDetailActivity.start(this, d);
                } else if (path.contains(SHOP_PATH)) {
                    // Switches the fragment's pager to the page at index 2.
                    mainFragment.setViewPagerItem(2);
                }
            }
        }

    }

    private void checkVersion() {
        long lastTime = MySharePreference.getVersionCheckTime();
        // Example: a last check at 1,000,000 ms needs a current time above 22,600,000 ms. The
        // stored time is updated only in showVersion when a newer version is found, so otherwise
        // the check repeats each time this activity is created.
        if (System.currentTimeMillis() > (lastTime + UPDATE_INTERVAL_MS)) {
            ((MainPresenter) presenter).checkVersion();
        }
    }

    private void initNavigationView() {
        // The NavigationView's first child is cast to its menu list so that the scrollbar can be
        // hidden.
        NavigationMenuView navigationMenuView = ((NavigationMenuView) navigationView.getChildAt(0));
        navigationMenuView.setVerticalScrollBarEnabled(false);
        navigationView.setNavigationItemSelectedListener(this);

        // The drawer header is the first header view. Its coupon, cart and avatar views route to
        // onClick, and the name and count views are kept for refreshUserHeader and showCartCount.
        View view = navigationView.getHeaderView(0);
        view.findViewById(R.id.tv_coupon).setOnClickListener(this);
        view.findViewById(R.id.tv_cart).setOnClickListener(this);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);
        countView = (TextView) view.findViewById(R.id.tv_count);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        avatarView.setOnClickListener(this);
    }

    /**
     * Public so the header can be redrawn after login, logout or profile changes. A logged-in user
     * with no stored nickname sees the app name, and with no stored avatar the current image is
     * left as it is.
     */
    public void refreshUserHeader() {
        if (App.isLoggedIn()) {
            if (MySharePreference.getNickName() != null) {
                nameView.setText(MySharePreference.getNickName());
            } else {
                nameView.setText(getResources().getString(R.string.app_name));
            }
            if (MySharePreference.getAvatar() != null) {
                Glide.with(this)
                        .load(MySharePreference.getAvatar())
                        .error(R.mipmap.ic_default_avatar)
                        .placeholder(R.mipmap.ic_default_avatar)
                        .dontAnimate()
                        .into(avatarView);
            }
        } else {
            avatarView.setImageResource(R.mipmap.ic_default_avatar);
            nameView.setText(R.string.login);
        }
    }

    /**
     * 在{@link MainFragment}中调用
     */
    @Override
    public void openDrawer() {
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    protected void initStatusBar() {

        // Lollipop and later get colour 0, which is fully transparent. KitKat gets black at alpha
        // 0x44 with fitsSystemWindows off, and older versions leave the status bar untouched. The
        // helper is created once and reused on later calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusBarHelper == null) {
                statusBarHelper = new StatusBarHelper(this, 1, 3);
            }
            statusBarHelper.setColor(0);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            if (statusBarHelper == null) {
                statusBarHelper = new StatusBarHelper(this, 1, 0);
            }
            statusBarHelper.setFitsSystemWindows(false);
            statusBarHelper.setColor(Color.parseColor("#44000000"));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
                // The avatar opens the profile when logged in and the login screen otherwise;
                // coupons also need a login, while the cart opens without one.
                if (!App.isLoggedIn()) {
                    LoginActivity.start(this);
                } else {
                    PersonalInfoActivity.start(this);
                }
                break;
            case R.id.tv_coupon:
                if (App.isLoggedIn()) {
                    startActivity(new Intent(this, CouponActivity.class));
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.tv_cart:
                ShopcartActivity.start(this);
                break;
        }
        // The drawer closes after every click, including ids not handled above.
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.id.nav_order:
                intent.setClass(this, MyOrderActivity.class);
                // Tab 0 is passed to MyOrderActivity under "intent_tab".
                intent.putExtra("intent_tab", 0);
                break;
            case R.id.nav_interest:
                intent.setClass(this, MyInterestActivity.class);
                break;
            case R.id.nav_design:
                intent.setClass(this, MyDesignActivity.class);
                break;
            case R.id.nav_collect:
                intent.setClass(this, MyCollectActivity.class);
                break;
            case R.id.nav_address:
                intent.setClass(this, AddressActivity.class);
                break;
            case R.id.nav_message:
                intent.setClass(this, ZWMsgActivity.class);
                break;
            case R.id.nav_customer:
                intent.setClass(this, ContactMMActivity.class);
                break;
            case R.id.nav_about:
                intent.setClass(this, AboutActivity.class);
                break;
        }
        // Every other item requires a login; when logged out, the built intent is discarded and
        // the login screen opens instead.
        if (item.getItemId() == R.id.nav_message ||
                item.getItemId() == R.id.nav_about ||
                item.getItemId() == R.id.nav_customer) {
            // 消息，关于，联系客服不需要登录
            startActivity(intent);
        } else {
            if (App.isLoggedIn()) {
                startActivity(intent);
            } else {
                LoginActivity.start(this);
            }
        }
        drawerLayout.closeDrawer(Gravity.START);
        // Returning true marks the item as selected.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
        // Back while the drawer is open only closes it. Otherwise two presses within 2000 ms exit:
        // for example, a press at 10,000 ms shows the toast and records the time, and a press at
        // 11,500 ms (1,500 ms later) reports the process end to MobclickAgent and exits the app.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.showShort(R.string.toast_exit);
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    MobclickAgent.onKillProcess(this);
                    ActivityUtils.exitApp();
                }
            }
            processed = true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        // Keys other than back-down and menu fall through to the base class.
        if (!processed) {
            processed = super.onKeyDown(keyCode, event);
        }

        return processed;
    }

    @Override
    public void onDataLoaded(Object arg) {
        // Events are dispatched by type, and unknown types are ignored.
        if (arg instanceof LoginPresenter.LoginEvent) {
            LoginPresenter.LoginEvent loginEvent = (LoginPresenter.LoginEvent) arg;
            ((MainPresenter) presenter).saveLoginInfo(getApplicationContext(),
                    loginEvent.model,
                    loginEvent.phone);
            // refreshUserHeader reads the login state and preferences, so it runs after
            // saveLoginInfo, and the shop cart is synced once the new login is in place.
            refreshUserHeader();
            ((MainPresenter) presenter).syncShopCart(getApplicationContext());
        } else if (arg instanceof LoginPresenter.LoginoutEvent) {
            refreshUserHeader();
        } else if (arg instanceof PersonalInfoPresenter.OnChangeUserInfoEvent) {
            PersonalInfoPresenter.OnChangeUserInfoEvent event = (PersonalInfoPresenter.OnChangeUserInfoEvent) arg;
            // Only the fields present in the event are saved, so changing the nickname alone keeps
            // the stored avatar.
            if (event.nickName != null) {
                MySharePreference.setNickName(event.nickName);
            }

            if (event.avatarUrl != null) {
                MySharePreference.setAvatar(event.avatarUrl);
            }

            refreshUserHeader();

        } else if (arg instanceof NetworkEvent) {
            NetworkEvent event = (NetworkEvent) arg;
            // On reconnect, the discount is reloaded only while the discount time is non-zero.
            if (event.isConnected && MySharePreference.getDiscountTime() != 0) {
                ((MainPresenter) presenter).loadDiscount();
            }
        } else if (arg instanceof DiscountEvent) {
            DiscountEvent event = (DiscountEvent) arg;
            if (event.hasDiscount) {
                restartDiscountService();
            }

            // The fragment's discount icon is updated whether or not the event carries a discount.
            mainFragment.updateDiscountIcon();
        }
    }

    @Override
    public void showVersion(VersionBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getAndroidVersionCode())) {
            return;
        }

        // An unparsable code leaves versionCode at 0. A value such as " 12 " is trimmed to 12 and
        // compared with the installed version code.
        int versionCode = 0;
        try {
            versionCode = Integer.valueOf(bean.getAndroidVersionCode().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (versionCode > AppUtils.getVersionCode(this)) {
            App.showUpgradeDialog(this, bean);
            // The check time is recorded only after the dialog is shown, which restarts the
            // six-hour wait.
            MySharePreference.setVersionCheckTime(System.currentTimeMillis());
        }
    }

    @Override
    public void showVersionError() {

    }

    @Override
    public void showCartCount(CartCountModel model) {

        // Quantities of 0 or below hide the badge, 1 to 99 show the number, and anything larger,
        // such as 150, shows "99+".
        if (model.getProductQty() <= 0) {
            countView.setText(String.valueOf("0"));
            countView.setVisibility(View.INVISIBLE);
        } else {
            countView.setVisibility(View.VISIBLE);
            if (model.getProductQty() > 99) {
                countView.setText("99+");
            } else {
                countView.setText(String.valueOf(model.getProductQty()));
            }
        }

    }

    @Override
    public void showCartCountError() {
    }

    @Override
    public void showDiscount() {
        restartDiscountService();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MainPresenter) presenter).loadCartCount();
    }

    @Override
    protected void onDestroy() {
        // Input focus is reset from the decor view's window token before super.onDestroy, and the
        // timer service is then stopped so that it does not keep running after this screen.
        clearInputMethodFocus();
        super.onDestroy();
        Intent stopIntent = new Intent(this,DiscountTimerService.class);
        stopService(stopIntent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Deep links that arrive while this activity already exists get the same routing as the
        // launch intent.
        handleIntent(intent);
    }

    private void restartDiscountService() {
        Intent intent = new Intent(this, DiscountTimerService.class);
        // Any running timer is stopped first so that only one countdown is active. Begin takes
        // priority over end, and if neither is positive the service stays stopped.
        stopService(intent);

        if (DiscountModel.getInstance().getBegin() > 0) {
            intent.setAction("com.zwdz.ranwu.begin");
            intent.putExtra("time", DiscountModel.getInstance().getBegin());
            startService(intent);
        } else if (DiscountModel.getInstance().getEnd() > 0) {
            intent.setAction("com.zwdz.ranwu.end");
            intent.putExtra("time", DiscountModel.getInstance().getEnd());
            startService(intent);
        }
    }

    /**
     * 通过反射重置输入法管理器对当前窗口的焦点状态
     */
    private void clearInputMethodFocus() {
        Object imm = this.getSystemService(INPUT_METHOD_SERVICE);
        // TypedObject pairs each argument with its declared parameter type, so these methods can
        // be matched by signature even when the value is null, as with the View argument.
        Reflector.invokeMethod(imm, "windowDismissed",
                new Reflector.TypedObject(getWindow().getDecorView().getWindowToken(), IBinder.class));
        Reflector.invokeMethod(imm, "startGettingWindowFocus",
                new Reflector.TypedObject(null, View.class));
    }
}
