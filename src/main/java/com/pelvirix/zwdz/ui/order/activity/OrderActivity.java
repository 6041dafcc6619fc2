/*
 * Hosts the order screen: a ViewPager with a paid-orders tab at index 0 and an unpaid tab at index
 * 1, plus a listener on the RxBus singleton for payment results from the WeChat SDK and from
 * Alipay. A successful payment jumps to the paid tab and reloads both tab fragments through
 * pagerAdapter, so setupPager, called from onCreate, must have run before an event arrives.
 */
package com.pelvirix.zwdz.ui.order.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.alipay.AliPay;
import com.pelvirix.zwdz.alipay.PayResult;
import com.pelvirix.zwdz.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.rx.RxUtils;
import com.pelvirix.zwdz.ui.order.adapter.PagerOrderAdapter;
import com.pelvirix.zwdz.ui.order.fragment.OrderBaseFragment;
import com.pelvirix.zwdz.ui.order.fragment.OrderNoPayFragment;
import com.pelvirix.zwdz.ui.order.fragment.OrderPayedFragment;
import com.pelvirix.zwdz.util.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OrderActivity extends ToolbarBaseActivity {

    PagerOrderAdapter pagerAdapter;

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.order_manager);
        setupPager();
    }

    private void setupPager() {

        // Titles and fragments share indices; the pager and tab strip pair them by position, and
        // onPaySuccess relies on index 0 being paid and 1 unpaid.
        final String[] pageTitles = new String[2];
        pageTitles[0] = getString(R.string.order_pay);
        pageTitles[1] = getString(R.string.order_no_pay);

        final OrderBaseFragment[] fragments = new OrderBaseFragment[2];
        fragments[0] = OrderPayedFragment.newInstance(null);
        fragments[1] = OrderNoPayFragment.newInstance(null);

        // The offscreen limit equals the page count, so neither tab's page is released while the
        // other is shown.
        viewPager.setOffscreenPageLimit(fragments.length);
        pagerAdapter = new PagerOrderAdapter(getSupportFragmentManager(), pageTitles, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.iv_bar_left)
    void onBackClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_left:
                closePage(1);
                break;
        }
    }

    @Override
    protected void subscribeToPayEvents() {
        super.subscribeToPayEvents();

        compositeSubscription = RxUtils.newIfUnsubscribed(compositeSubscription);
        // Observed on the main thread because onPaySuccess changes the pager and reloads
        // fragments.
        compositeSubscription.add(RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof BaseResp) {
                            BaseResp resp = (BaseResp) o;
                            // A WeChat response counts as success only for errCode 0; every other
                            // code goes to onPayFailure.
                            if (resp.errCode == 0) {
                                onPaySuccess();
                            } else {
                                onPayFailure();
                            }

                        } else if (o instanceof AliPay.AliPayResultEvent) {
                            AliPay.AliPayResultEvent event = (AliPay.AliPayResultEvent) o;
                            // For Alipay the status string "9000" is success, "8000" triggers
                            // nothing, and any other value, null included since TextUtils.equals
                            // then returns false, is a failure.
                            PayResult payResult = new PayResult(event.a);
                            String resultStatus = payResult.a();

                            Logger.e("OrderActivity", "PAY resultStatus=" + resultStatus);

                            if (TextUtils.equals(resultStatus, "9000")) {
                                onPaySuccess();
                            } else {
                                if (TextUtils.equals(resultStatus, "8000")) {
                                    // 支付结果确认中
                                } else {
                                    onPayFailure();
                                }
                            }

                        }
                    }
                }));
    }

    final void onPaySuccess() {
        // Switches to the paid tab with animation, then reloads both lists so each reflects the
        // completed payment.
        viewPager.setCurrentItem(0, true);
        OrderBaseFragment payFragment = pagerAdapter.getFragment(0);
        payFragment.loadData();

        OrderBaseFragment noPayFragment = pagerAdapter.getFragment(1);
        noPayFragment.loadData();
    }

    final void onPayFailure() {

    }
}
