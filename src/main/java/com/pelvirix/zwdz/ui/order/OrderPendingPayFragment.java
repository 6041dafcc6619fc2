/*
 * Lists the user's pending-payment orders (status "-1") in a swipe-to-refresh list. Each order can
 * be cancelled, paid with Alipay or WeChat Pay, or opened in OrderDetailActivity. The first load
 * waits until the page becomes visible, and dataLoaded, which only showOrders sets, stops later
 * visibility changes from loading again. Requests go to OrderPendingPayPresenter, which answers
 * through OrderPendingPayView. Payment results, login changes, list refresh events and the list
 * left after a cancel all arrive through onBusEvent, and payType and wxApi carry the chosen
 * payment method from the option dialog to showPayResult.
 */
package com.pelvirix.zwdz.ui.order;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.alipay.AliPay;
import com.pelvirix.zwdz.alipay.PayResult;
import com.pelvirix.zwdz.dialog.AlertDialog;
import com.pelvirix.zwdz.dialog.PayOptionDialog;
import com.pelvirix.zwdz.listener.OnPositiveListener;
import com.pelvirix.zwdz.listener.OnQuickOptionClick;
import com.pelvirix.zwdz.model.shopcart.OrderModel;
import com.pelvirix.zwdz.model.shopcart.OrderViewType;
import com.pelvirix.zwdz.model.shopcart.PayOrderModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.base.BaseFragment;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.PayHelper;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderPendingPayFragment extends BaseFragment implements OrderPendingPayView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fl_parent)
    FrameLayout fl_parent;
    /**
     * Status sent to the presenter and the adapter. It is also matched against
     * OrderRefEvent.status to decide when to reload.
     */
    public static final String STATUS_PENDING_PAY = "-1";
    OrderAdapter adapter;
    /**
     * Updated on every visibility change. Login events are acted on only while this page is
     * visible.
     */
    boolean isUserVisible;
    /**
     * Becomes true on the first successful showOrders and is never reset in this class. A
     * recreated fragment starts with false again, even after it restores saved items.
     */
    private boolean dataLoaded;
    private SwipeRefreshHelper refreshHelper;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected OrderPendingPayPresenter newPresenter() {
        return new OrderPendingPayPresenter(this);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setRefreshListener();
        // After recreation, the items and scroll position saved by onSaveInstanceState are
        // restored, so the list shows before any reload.
        if (savedInstanceState != null) {
            ArrayList items = savedInstanceState.getParcelableArrayList("OrderModel");
            adapter.setItems(items);
            recyclerView.scrollToPosition(savedInstanceState.getInt("lastVisiblePosition"));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        this.isUserVisible = isUserVisible;
        // Loads only when the page becomes visible and nothing has loaded yet. dataLoaded is set
        // only on success, so becoming visible again after a failed load tries again.
        if (isUserVisible && !dataLoaded) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshData();
                }
            }, 100);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("OrderModel", adapter.getItems());
        // Relies on the LinearLayoutManager set in initViews. The saved position is used as the
        // scroll target on restore.
        int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        outState.putInt("lastVisiblePosition", lastVisiblePosition);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_swipe_list;
    }

    private void refreshData() {
        // Only reloads turn on the swipe spinner; the first load does not.
        if (dataLoaded){
            refreshHelper.setRefreshing(true);
        }
        ((OrderPendingPayPresenter) presenter).loadOrders(STATUS_PENDING_PAY);
    }

    @Override
    protected void onReload() {
        refreshData();
    }

    private void initViews() {
        showErrorView(fl_parent);
        refreshHelper = new SwipeRefreshHelper(swipeRefreshLayout);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.window_bg_normal));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new OrderAdapter(this, STATUS_PENDING_PAY);
        adapter.setPendingPayListener(adapterListener);
        recyclerView.setAdapter(adapter);
    }

    private void setRefreshListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    /**
     * Asks for confirmation first. The presenter then gets the adapter's current items along with
     * the id, and the updated list comes back as an OnOrderPendingPayEvent handled in onBusEvent.
     */
    private void showCancelOrderDialog(final String orderId) {
        AlertDialog dialog = new AlertDialog(getActivity(), null, getResources().getString(R.string.order_cancle_hint));
        dialog.setOnPositiveListener(new OnPositiveListener() {
            @Override
            public void onPositive() {
                showLoadingDialog(R.string.order_cancle_loading);
                ((OrderPendingPayPresenter) presenter).cancelOrder(adapter.getItems(), orderId);
            }
        });
        dialog.show();
    }

    /**
     * Row actions. Cancel and pay open dialogs; viewing the detail opens OrderDetailActivity for a
     * result through the host activity.
     */
    OrderAdapter.OnPendingPayListener adapterListener = new OrderAdapter.OnPendingPayListener() {
        @Override
        public void onCancel(String orderId) {
            showCancelOrderDialog(orderId);
        }

        @Override
        public void onPay(final String orderId) {
            showPayDialog(orderId);
        }

        @Override
        public void onViewDetail(String orderId) {
            OrderDetailActivity.start(getActivity(),orderId,STATUS_PENDING_PAY);
        }
    };

    private void showPayDialog(final String orderId) {
        PayOptionDialog dialog = new PayOptionDialog(getContext());
        dialog.setClickListener(new OnQuickOptionClick() {
            @Override
            public void onOptionClick(int optionId, Dialog dialog) {
                // payType is set before the request, so showPayResult knows which SDK to launch
                // when the reply arrives.
                switch (optionId) {
                    case R.id.tv_alipay:
                        showLoadingDialog(R.string.generate_order_loading);
                        payType = 4;
                        ((OrderPendingPayPresenter) presenter).payOrder(orderId, 4);
                        break;
                    case R.id.tv_wxpay:
                        if (wxApi == null) {
                            wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                        }
                        if (!wxApi.isWXAppInstalled()) {
                            ToastUtils.showShort(R.string.wx_not_install);
                            // Returning skips dialog.dismiss(), which leaves the option dialog
                            // open.
                            return;
                        }
                        // lowest WeChat API level that supports payment
                        if (wxApi.getWXAppSupportAPI() >= 0x22000001) {
                            showLoadingDialog(R.string.generate_order_loading);
                            payType = 1;
                            ((OrderPendingPayPresenter) presenter).payOrder(orderId, 1);
                        } else {
                            ToastUtils.showShort(R.string.wx_not_support_pay);
                        }
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showOrders(List<OrderModel> orders) {
        // Marking the data as loaded stops later visibility changes from starting the first load
        // again. The error state and the spinner are cleared too.
        dataLoaded = true;
        releaseErrorHelper();
        refreshHelper.setRefreshing(false);
        // The cast requires the presenter to pass an ArrayList; any other List type throws
        // ClassCastException.
        adapter.setOrders((ArrayList<OrderModel>) orders);
    }

    @Override
    public void showLoadError() {
        showErrorPanel();
        refreshHelper.setRefreshing(false);
    }

    @Override
    public void onOrderCancelled(String orderId) {
        // Only hides the loading dialog. The shortened list arrives separately through the bus and
        // goes to showOrderViewTypes.
        dismissLoadingDialog();
    }

    @Override
    public void onCancelError() {
        dismissLoadingDialog();
    }

    @Override
    public void showOrderViewTypes(List<OrderViewType> orders) {
        dismissLoadingDialog();
        adapter.setItems((ArrayList<OrderViewType>) orders);
    }

    // 4 = Alipay, 1 = WeChat Pay
    private int payType;
    private IWXAPI wxApi;

    @Override
    public void showPayResult(PayOrderModel order) {
        // A null reply is ignored. Otherwise payType 4 launches Alipay, and any other value
        // launches WeChat Pay with the wxApi created in the dialog.
        if (order != null) {
            ToastUtils.showLong(R.string.make_order_success);
            dismissLoadingDialog();
            if (payType == 4) {
                PayHelper.getInstance().aliPay(getActivity(), order);
            } else {
                PayHelper.getInstance().wxPay(getActivity(), wxApi, order);
            }
        }
    }

    @Override
    public void onPayError() {
        dismissLoadingDialog();
        ToastUtils.showLong(R.string.make_order_fail);
    }

    @Override
    public void showOrderStatus(String resultStatus) {
        Logger.e("", "PAY resultStatus=" + resultStatus);
        if (TextUtils.equals(resultStatus, "9000")) {
            onPaySuccess();
        } else {
            onPayFailure();
        }
    }

    @Override
    public void showPaymentMethod(int status) {
        if (status == 0) {
            onPaySuccess();
        } else {
            onPayFailure();
        }
    }

    /**
     * Posts refresh events for "3" and "-1". The "-1" event comes back to onBusEvent here and
     * reloads this list; unlike the detail screen, nothing is closed.
     */
    private void onPaySuccess() {
        ToastUtils.showLong(R.string.pay_success);
        RxBus.getInstance().post(new MyOrderPresenter.OrderRefEvent("3"));
        RxBus.getInstance().post(new MyOrderPresenter.OrderRefEvent("-1"));
    }

    private void onPayFailure() {
        ToastUtils.showLong(R.string.pay_fail);
    }

    @Override
    public void onLoadError() {
        refreshData();
    }

    @Override
    public void onBusEvent(Object aEvent) {
        // Login and logout only matter while the page is visible; a hidden page does nothing with
        // them.
        if (aEvent instanceof LoginPresenter.LoginEvent && isUserVisible) {
            showReloadState();
            triggerReload();
        } else if (aEvent instanceof LoginPresenter.LoginoutEvent && isUserVisible) {
            showReloginState();
        } else if (aEvent instanceof MyOrderPresenter.OrderRefEvent) {
            if (TextUtils.equals(((MyOrderPresenter.OrderRefEvent) aEvent).status, STATUS_PENDING_PAY)) {
                onLoadError();
            }
        } else if (aEvent instanceof OrderPendingPayPresenter.OnOrderPendingPayEvent) {
            // The event carries the list left after a cancel.
            showOrderViewTypes(((OrderPendingPayPresenter.OnOrderPendingPayEvent) aEvent).orders);
        } else if (aEvent instanceof AliPay.AliPayResultEvent) {
            AliPay.AliPayResultEvent event = (AliPay.AliPayResultEvent) aEvent;
            PayResult payResult = new PayResult(event.result);
            showOrderStatus(payResult.getResultStatus());
        } else if (aEvent instanceof BaseResp) {
            showPaymentMethod(((BaseResp) aEvent).errCode);
        }
    }
}
