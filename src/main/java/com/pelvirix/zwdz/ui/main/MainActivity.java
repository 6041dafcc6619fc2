/*
 * Hosts the main screen, which is a toolbar over a tabbed ViewPager plus a start-side drawer whose
 * header shows the user's avatar and name and holds designer, coupon and cart links. onCreate sets
 * up the toolbar, then the drawer, then fills the header, then the pager, and finally may ask
 * MainPresenter for a version check. Drawer clicks open other activities, and account pages send
 * logged-out users to login instead. Login, logout and profile-change events update
 * MySharePreference and refresh the header. The presenter reports version results back through
 * onVersionChecked.
 */
package com.pelvirix.zwdz.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.model.designer.VersionBean;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.coupon.CouponActivity;
import com.pelvirix.zwdz.ui.designer.activity.DesignerActivity;
import com.pelvirix.zwdz.ui.interest.MyInterestActivity;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.ui.me.AboutActivity;
import com.pelvirix.zwdz.ui.me.AddressActivity;
import com.pelvirix.zwdz.ui.me.ContactMMActivity;
import com.pelvirix.zwdz.ui.me.MyCollectActivity;
import com.pelvirix.zwdz.ui.mydesign.MyDesignActivity;
import com.pelvirix.zwdz.ui.order.MyOrderActivity;
import com.pelvirix.zwdz.ui.personalInfo.PersonalInfoActivity;
import com.pelvirix.zwdz.ui.personalInfo.PersonalInfoPresenter;
import com.pelvirix.zwdz.ui.search.SeachActivity;
import com.pelvirix.zwdz.ui.shopcart.ShopcartActivity;
import com.pelvirix.zwdz.ui.zwmsg.ZWMsgActivity;
import com.pelvirix.zwdz.util.ActivityUtils;
import com.pelvirix.zwdz.util.AppUtils;
import com.pelvirix.zwdz.util.Reflector;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.weiget.CircleImageView;
import com.pelvirix.zwdz.weiget.ScrimInsetsFrameLayout;

import me.naturs.library.statusbar.StatusBarHelper;

public class MainActivity extends ToolbarBaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,MainView {

    /**
     * Six hours in milliseconds: 6 × 60 × 60 × 1000 = 21,600,000.
     */
    public static final int UPDATE_CHECK_INTERVAL = 21600000;    //每隔六小时查询一次版本更新
    /**
     * Time of the back press that last showed the exit toast. At 0, the first press always exceeds
     * the 2000 ms window and only shows the toast.
     */
    private long lastBackPressTime = 0;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.drawer_left)
    NavigationView navigationView;
    @BindView(R.id.mainLayout)
    ScrimInsetsFrameLayout mScrimInsetsFrameLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Built in initViewPager from the mainTab string array, which supplies both the pages and the
     * tab titles.
     */
    PagerMainAdapter pagerAdapter;

    /**
     * The header views are found in initNavigationView and stay null until then, so updateUserInfo
     * must not run before it.
     */
    CircleImageView avatarView;
    TextView nameView;

    @Override
    protected IPresenter createPresenter() {
        return createMainPresenter();
    }

    /**
     * Later code casts the inherited presenter field to MainPresenter for checkVersion,
     * saveLoginInfo and syncUserData, so any override must still return one.
     */
    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackVisible(false);
        initToolbar();
        // Must come before updateUserInfo, which writes into the header views found here.
        initNavigationView();
        updateUserInfo();
        initViewPager();
        // Runs last so the version result arrives after the screen is set up.
        checkAppVersion();
    }

    private void checkAppVersion(){
        long lastUpdateTime = MySharePreference.getLastUpdateTime();
        // Example: a stored time T triggers a check only once the clock passes T + 21,600,000. A
        // stored 0 lets any current time pass.
        if (System.currentTimeMillis() > lastUpdateTime + UPDATE_CHECK_INTERVAL){
            ((MainPresenter) presenter).checkVersion();
        }
    }

    private void initNavigationView(){
        // Assumes the drawer's menu list is the NavigationView's first child.
        NavigationMenuView navigationMenuView = (NavigationMenuView)navigationView.getChildAt(0);
        //去除掉滚动条
        navigationMenuView.setVerticalScrollBarEnabled(false);
        // 设置item点击监听
        navigationView.setNavigationItemSelectedListener(this);

        // The designer entry comes from the activity layout, while coupon, cart and avatar come
        // from the drawer header. All four are routed to onClick.
        findViewById(R.id.tv_designer).setOnClickListener(this);
        View headerView = navigationView.getHeaderView(0); //获取头视图
        headerView.findViewById(R.id.tv_coupon).setOnClickListener(this);
        headerView.findViewById(R.id.tv_cart).setOnClickListener(this);
        avatarView = (CircleImageView)headerView.findViewById(R.id.iv_avatar);
        nameView = (TextView)headerView.findViewById(R.id.tv_name);
        //头像点击事件
        avatarView.setOnClickListener(this);
    }

    private void initToolbar(){
        setTitle(R.string.app_name);
        setLeftIcon(R.mipmap.ic_tool_menu);
        setRightIcon(R.mipmap.main_search);
        setupInsetsCallback();
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // iv_bar_right is the base toolbar's right icon, set above to the search image. It opens
        // search.
        iv_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeachActivity.start(MainActivity.this);
            }
        });
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(){
        // When logged in, the name is set only if a user id is stored and the avatar only if one
        // is stored. Otherwise the previous text and image remain.
        if(App.isLogin()){
            if(MySharePreference.getUserId() != null){
                nameView.setText(MySharePreference.getNickname());
            }
            if(MySharePreference.getAvatar() != null){
                // Glide shows the default avatar while loading and on failure. dontAnimate makes
                // it skip the load animation.
                Glide.with(this)
                        .load(MySharePreference.getAvatar())
                        .error(R.mipmap.ic_default_avatar)
                        .placeholder(R.mipmap.ic_default_avatar)
                        .dontAnimate()
                        .into(avatarView);
            }
        }else{
            // When logged out, the header resets to the default avatar and the login prompt.
            avatarView.setImageResource(R.mipmap.ic_default_avatar);
            nameView.setText(R.string.login);
        }
    }

    private void initViewPager(){
        String[] tabs = getResources().getStringArray(R.array.mainTab);
        pagerAdapter = new PagerMainAdapter(getSupportFragmentManager(),tabs);
        // Keeps every page alive. With 4 tabs the limit is 4, so switching tabs never destroys a
        // page.
        viewPager.setOffscreenPageLimit(tabs.length);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    void setupInsetsCallback() {
        mScrimInsetsFrameLayout.setOnInsetsCallback(new ScrimInsetsFrameLayout.OnInsetsCallback() {
            @Override
            public void onInsetsChanged(Rect insets) {
                // Pads only the top by the system inset, so content starts below the transparent
                // status bar.
                mScrimInsetsFrameLayout.setPadding(0, insets.top, 0, 0);

            }
        });
    }

    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    @Override
    protected void initStatusBar() {
        // Creates the helper once, then disables fits-system-windows and makes the bar
        // transparent. The insets callback supplies the top spacing instead.
        if (statusBarHelper == null){
            statusBarHelper = new StatusBarHelper(this, 1, 0);
        }
        statusBarHelper.setFitsSystemWindows(false);
        statusBarHelper.setColor(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The avatar opens login or the profile depending on login state.
            case R.id.iv_avatar:
                if(!App.isLogin()) LoginActivity.start(this);
                else PersonalInfoActivity.start(this);
                break;
            case R.id.tv_designer:
                // The designer screen opens with a slide-in-from-bottom animation while this
                // screen holds still.
                Intent intent = new Intent(this, DesignerActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_hold);
                break;
            case R.id.tv_coupon:
                // Coupons require login. The cart below opens regardless of login state.
                if(App.isLogin()){
                    Intent intent2 = new Intent(this, CouponActivity.class);
                    startActivity(intent2);
                }else{
                    LoginActivity.start(this);
                }
                break;
            case R.id.tv_cart:
                ShopcartActivity.start(this);
                break;
            default:
                break;
        }
        // The drawer closes after every click, including ids not matched above.
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()){
            case R.id.nav_order:
                intent.setClass(this, MyOrderActivity.class);
                // Opens the order screen on its first tab.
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
            default:
                break;
        }
        drawerLayout.closeDrawer(Gravity.START);
        // Messages, about and customer contact open without login. Every other item needs login
        // and otherwise shows the login screen.
        if(item.getItemId() != R.id.nav_message && item.getItemId() != R.id.nav_about
                && item.getItemId() != R.id.nav_customer){
            if(App.isLogin()){
                startActivity(intent);
            }else{
                LoginActivity.start(this);
            }
        }else{
            startActivity(intent);
        }
        // Returning true tells NavigationView to show the item as selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        // A back press closes an open drawer first and does nothing else.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }else {
            // Double press to exit. A first press at time t shows the toast and records t. A
            // second press at t+1500 ms exits, while one at t+2500 ms only shows the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000){
                ToastUtils.show(R.string.toast_exit);
                lastBackPressTime = System.currentTimeMillis();
            }else {

                // Notifies the analytics SDK before finishing all activities through
                // ActivityUtils.
                MobclickAgent.onKillProcess(this);
                ActivityUtils.finishAll();
            }
        }
    }

    @Override
    public void onEventReceived(Object event) {
        if (event instanceof LoginPresenter.LoginEvent) {
            LoginPresenter.LoginEvent e = (LoginPresenter.LoginEvent) event;
            ((MainPresenter) presenter).saveLoginInfo(e.userId, e.token);
            updateUserInfo();
            ((MainPresenter) presenter).syncUserData(getApplicationContext());
        }else if (event instanceof LoginPresenter.LoginoutEvent) {
            updateUserInfo();
        }else if (event instanceof PersonalInfoPresenter.OnChangeUserInfoEvent){
            PersonalInfoPresenter.OnChangeUserInfoEvent e = (PersonalInfoPresenter.OnChangeUserInfoEvent) event;
            // Only non-null fields overwrite the stored nickname or avatar before the header
            // refresh.
            if (e.nickname != null) {
                MySharePreference.setNickname(e.nickname);
            }
            if (e.avatar != null){
                MySharePreference.setAvatar(e.avatar);
            }
            updateUserInfo();
        }
    }

    @Override
    public void onVersionChecked(VersionBean bean) {
        if (bean != null){
            // A null bean or an empty version string does nothing. Example: " 12 " trims to 12 and
            // shows the dialog if the installed code is 11.
            if(!TextUtils.isEmpty(bean.getAndroidVersionCode())){
                int versionCode = 0;
                try {
                    versionCode = Integer.valueOf(bean.getAndroidVersionCode().trim());
                }catch (NumberFormatException e){
                    // On a parse failure versionCode stays 0, so the dialog shows only if the
                    // installed code is below 0.
                    e.printStackTrace();
                }
                if(versionCode > AppUtils.getVersionCode(this)){
                    App.showUpdateDialog(this, bean);
                    // The time is stored only when the dialog is shown. checkAppVersion therefore
                    // skips checks for six hours after that point.
                    MySharePreference.setLastUpdateTime(System.currentTimeMillis());
                }
            }
        }
    }

    @Override
    public void hideProgress() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the decor view's window token is still available.
        clearInputMethodWindow();
        super.onDestroy();
    }

    private void clearInputMethodWindow() {
        Object imm = getSystemService(Context.INPUT_METHOD_SERVICE);
        // Calls windowDismissed on the input method service with this window's token, then
        // startGettingWindowFocus with a null View, both by name through Reflector. TypedObject
        // pairs each value with its parameter type so a null argument can still be matched.
        Reflector.invokeMethod(imm, "windowDismissed", new Reflector.TypedObject(getWindow().getDecorView().getWindowToken(), IBinder.class));
        Reflector.invokeMethod(imm, "startGettingWindowFocus", new Reflector.TypedObject(null, View.class));
    }
}
