/*
 * Shows the app's five main pages in a view pager and switches between them with a radio group of
 * tabs. onCreate enables push, builds the fragments and wires the tab listener, and then may start
 * an update check. selectTab, called directly or from onNewIntent, turns a page index into a tab
 * id and checks that tab, which fires the listener that moves the pager. The animated field is
 * shared by selectTab and the listener and decides whether a page change scrolls. The back key
 * needs two presses within two seconds to exit.
 */
package com.pelvirix.zwdz.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.umeng.common.message.UmengMessageDeviceConfig;
import com.umeng.message.PushAgent;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.base.BaseActivity;
import com.pelvirix.zwdz.bean.VersionBean;
import com.pelvirix.zwdz.ui.main.adapter.PagerMainAdapter;
import com.pelvirix.zwdz.ui.main.fragment.CartFragment;
import com.pelvirix.zwdz.ui.main.fragment.CustomFragment;
import com.pelvirix.zwdz.ui.main.fragment.HomeFragment;
import com.pelvirix.zwdz.ui.main.fragment.MineFragment;
import com.pelvirix.zwdz.ui.main.fragment.RecommendFragment;
import com.pelvirix.zwdz.util.ActivityUtils;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.weiget.MainViewPager;

public class MainActivity extends BaseActivity {

    /*应用首页*/
    private HomeFragment homeFragment;

    private CustomFragment customFragment;

    /*我的*/
    private MineFragment mineFragment;

    private RecommendFragment recommendFragment;

    /*购物车*/
    private CartFragment cartFragment;

    private static final String TAG = MainActivity.class.getSimpleName();

    public static final String EXTRA_ITEM = "item";

    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;

    @Bind(R.id.vp_container)
    MainViewPager viewPager;

    PagerMainAdapter pagerAdapter;

    FragmentManager fragmentManager;

    /**
     * The array order is the page order (0 home, 1 recommend, 2 custom, 3 cart, 4 mine), and both
     * the tab listener and selectTab depend on it.
     */
    private Fragment[] fragments;

    /**
     * False until the first tab change, so that change jumps without animation; selectTab
     * overwrites it before checking a tab.
     */
    boolean animated;
    // 物理返回键监听时间
    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).enable();
        fragmentManager = getSupportFragmentManager();
        // viewPager and radioGroup must be non-null by this point, because initFragments uses them
        // directly.
        initFragments();
        // The update check runs only when the version singleton exists, holds a non-empty Android
        // version, and that version differs from the string returned by
        // UmengMessageDeviceConfig.e(this).
        if (VersionBean.getInstance() != null
                && !TextUtils.isEmpty(VersionBean.getInstance().getAndroidVersion())) {
            if (!TextUtils.equals(UmengMessageDeviceConfig.e(this), VersionBean.getInstance().getAndroidVersion())) {
                App.checkUpdate(this);
            }
        }
    }

    private void initFragments() {
        homeFragment = HomeFragment.newInstance((Bundle) null);
        customFragment = CustomFragment.newInstance((Bundle) null);
        mineFragment = MineFragment.newInstance(null);
        recommendFragment = RecommendFragment.newInstance((Bundle) null);
        cartFragment = CartFragment.newInstance((Bundle) null);
        fragments = new Fragment[]{
                homeFragment, recommendFragment, customFragment, cartFragment, mineFragment
        };
        pagerAdapter = new PagerMainAdapter(fragmentManager, fragments);
        // A limit equal to the page count keeps all five fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(fragments.length);
        viewPager.setCanScroll(false);
        viewPager.setAdapter(pagerAdapter);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any id not matched below, including the home tab, leaves index 0; for example,
                // checking tab_life gives index 3, the cart page.
                int index = 0;
                switch (checkedId) {
                    case R.id.tab_wuye:
                        index = 1;
                        break;
                    case R.id.tab_linli:
                        index = 2;
                        break;
                    case R.id.tab_life:
                        index = 3;
                        break;
                    case R.id.tab_mine:
                        index = 4;
                        break;
                }
                // After a selectTab call with false, the next change jumps without scrolling and
                // then turns animation back on.
                if (animated) {
                    viewPager.setCurrentItem(index, true);
                } else {
                    viewPager.setCurrentItem(index);
                    animated = true;
                }
            }
        });
    }

    public void selectTab(int index, boolean animated) {

        // Indexes outside 0 to 4, and calls made while radioGroup is null, are ignored.
        if (index < 0 || index > 4 || radioGroup == null) return;

        int id;

        switch (index) {
            case 1:

                id = R.id.tab_wuye;
                break;
            case 2:

                id = R.id.tab_linli;
                break;

            case 3:

                id = R.id.tab_life;
                break;

            case 4:

                id = R.id.tab_mine;
                break;

            default:
                id = R.id.tab_home;
                break;
        }
        // Set before check because check calls the listener at once and the listener reads this
        // flag.
        this.animated = animated;
        radioGroup.check(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only the page at index 4, the mine fragment, receives activity results forwarded from
        // here.
        fragments[4].onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Stays true for the back and menu keys, so both are consumed and the menu key does
        // nothing.
        boolean flag = true;
        // 两次返回键退出应用
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Example: a first press at 10000 ms shows the toast and records 10000; a second press
            // at 11500 ms is 1500 ms later, which is not over 2000, so the app exits; a second
            // press at 12500 ms would show the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.show(R.string.toast_exit);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityUtils.exitApp();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // 屏蔽菜单键
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives 0, the home tab, and the switch happens without animation.
        selectTab(intent.getIntExtra(EXTRA_ITEM, 0), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
