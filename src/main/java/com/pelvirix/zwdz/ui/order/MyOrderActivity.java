/*
 * Shows the user's order lists as swipeable tabs: the starting tab comes from the intent extra
 * that start sets, a MyOrderAdapter built from the orderStatus titles feeds the ViewPager, and the
 * TabLayout follows the pager. Results from the order-detail and comment screens become
 * MyOrderPresenter.OrderRefEvent posts on RxBus. List fragments such as OrderAlreadyPayFragment
 * compare each event's status with their own to decide whether to reload.
 */
package com.pelvirix.zwdz.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;

public class MyOrderActivity extends ToolbarBaseActivity implements MyOrderView {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    MyOrderAdapter adapter;

    /**
     * Index of the selected page; it starts from the intent and the page listener keeps it current
     * afterwards.
     */
    private int currentTab;

    /**
     * Request codes that onActivityResult switches on; any other code is ignored there.
     */
    public static final int REQUEST_ORDER_DETAIL = 0x01;
    public static final int REQUEST_COMMENT = 0x02;

    public static final String EXTRA_TAB = "intent_tab";

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which moves the pager to currentTab.
        readIntentTab();
        initViews();
        initPageListener();
    }

    /**
     * Puts the tab index in the launch intent; readIntentTab reads it back and gets 0 when the key
     * is absent.
     */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra(MyOrderActivity.EXTRA_TAB, tab);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the pager to query its adapter again each time the screen comes back to the
        // foreground.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void readIntentTab() {
        Bundle extras = getIntent().getExtras();
        currentTab = extras.getInt(EXTRA_TAB);
    }

    protected MyOrderPresenter newPresenter() {
        return new MyOrderPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    private void initViews() {
        setTitle(R.string.my_order);
        setNavigationIcon(R.mipmap.ic_back);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        adapter = new MyOrderAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.orderStatus));
        viewPager.setAdapter(adapter);
        // The tabs take their labels from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setCurrentItem(currentTab);
    }

    private void initPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns early and changes nothing.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_ORDER_DETAIL:
                // the returned status decides which order lists are refreshed and which tab is shown
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // Example: status 1 posts a "-1" refresh and shows page 1; status 2 posts
                        // refreshes for PAY_STATUS ("3") and for "-1", then shows page 0. Any
                        // other value, including a missing key (read as 0), does nothing.
                        int status = extras.getInt("oreder_detail_request_status");
                        if (status == 1) {
                            RxBus.getInstance().post(new MyOrderPresenter.OrderRefEvent("-1"));
                            viewPager.setCurrentItem(1);
                        } else if (status == 2) {
                            RxBus.getInstance().post(new MyOrderPresenter.OrderRefEvent(OrderAlreadyPayFragment.PAY_STATUS));
                            RxBus.getInstance().post(new MyOrderPresenter.OrderRefEvent("-1"));
                            viewPager.setCurrentItem(0);
                        }
                    }
                }
                break;
            case REQUEST_COMMENT: {
                // After a comment, only the list whose status is PAY_STATUS is asked to reload.
                RxBus.getInstance().post(new MyOrderPresenter.OrderRefEvent(OrderAlreadyPayFragment.PAY_STATUS));
                break;
            }
        }
    }

    @Override
    public void selectTab(int position) {
        // Implements MyOrderView by moving the pager, which also updates currentTab through the
        // page listener.
        viewPager.setCurrentItem(position);
    }
}
