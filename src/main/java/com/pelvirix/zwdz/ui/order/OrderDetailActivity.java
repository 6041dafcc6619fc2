/*
 * Shows one order's details and lets the user cancel it or pay for it with Alipay or WeChat Pay.
 * Callers open it through start(), which passes the order id and status as extras and expects a
 * result. onCreate reads those extras, builds the list and asks OrderDetailPresenter to load the
 * order; the reply arrives in showOrderDetail and fills the adapter. Cancel and pay actions come
 * from the adapter listener, go through a confirm or option dialog, then reach the presenter,
 * which answers through the OrderDetailView callbacks. Payment outcomes come back as RxBus events
 * that the presenter forwards to onEvent, and payType carries the chosen method from the dialog to
 * onPayOrderReady.
 */
package com.pelvirix.zwdz.ui.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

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
import com.pelvirix.zwdz.model.shopcart.OrderDetailModel;
import com.pelvirix.zwdz.model.shopcart.PayOrderModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.PayHelper;
import com.pelvirix.zwdz.util.ToastUtils;

public class OrderDetailActivity extends ToolbarBaseActivity implements OrderDetailView {
    public static final String EXTRA_ORDER_ID = "intent_order_id";
    public static final String EXTRA_ORDER_STATUS = "intent_order_status";
    /**
     * Request code used by start(). A caller's onActivityResult can match it, and a successful
     * cancel answers with RESULT_OK and RESULT_STATUS_EXTRA set to 1.
     */
    public static final int REQUEST_ORDER_DETAIL = 0x01;
    public static final int RESULT_ORDER_CHANGED = 0x02;
    public static final String RESULT_STATUS_EXTRA = "oreder_detail_request_status";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String orderId;
    private String orderStatus;
    /**
     * Set only by showOrderDetail, and only with a non-null order. The cancel dialog reads the
     * order id from it.
     */
    private OrderDetailModel orderModel;
    private OrderDetailAdapter adapter;

    /**
     * Launches this screen for a result from the given activity. Extras are added only when
     * orderId is non-null; with a null id the intent carries no bundle, so readIntentExtras leaves
     * both fields null. When a fragment calls this through getActivity(), the result goes to the
     * hosting activity.
     */
    public static void start(Activity activity,String orderId,String orderStatus) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        if (orderId != null) {
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_ORDER_ID, orderId);
            bundle.putString(EXTRA_ORDER_STATUS, orderStatus);
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, REQUEST_ORDER_DETAIL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initViews because the adapter is built with orderStatus. The load
        // runs last because its reply writes into that adapter.
        readIntentExtras();
        initViews();
        loadOrderDetail();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString(EXTRA_ORDER_ID);
            orderStatus = bundle.getString(EXTRA_ORDER_STATUS);
        }
    }

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * This method is protected, so a subclass may override it. Every call site below casts
     * presenter to OrderDetailPresenter, so an override must return one.
     */
    protected OrderDetailPresenter newPresenter() {
        return new OrderDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    private void initViews() {
        setTitle(R.string.order_detail);
        setNavigationIcon(R.mipmap.ic_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        adapter = new OrderDetailAdapter(this, orderStatus);
        adapter.setOnOrderDetailListener(adapterListener);
        recyclerView.setAdapter(adapter);
    }

    private void showCancelDialog(final String orderId) {
        AlertDialog dialog = new AlertDialog(this, null, getResources().getString(R.string.order_cancle_hint));
        dialog.setOnPositiveListener(new OnPositiveListener() {
            @Override
            public void onPositive() {
                // The loading dialog stays up until onCancelSuccess or onCancelFail dismisses it.
                showLoadingDialog(R.string.order_cancle_loading);
                ((OrderDetailPresenter) presenter).cancelOrder(orderModel.getOrderId());
            }
        });
        dialog.show();
    }

    /**
     * Callbacks for the order's action buttons. Both only open a dialog; the network call happens
     * after the user confirms or picks an option.
     */
    OrderDetailAdapter.OnOrderDetailListener adapterListener = new OrderDetailAdapter.OnOrderDetailListener() {
        @Override
        public void onCancelOrDeleteOrder(String orderId) {
            showCancelDialog(orderId);
        }

        @Override
        public void onPayOrder(final String orderId) {
            showPayDialog(orderId);
        }
    };

    // 4 = Alipay, 1 = WeChat Pay
    private int payType;
    /**
     * Created the first time the user picks WeChat, then reused by onPayOrderReady when the
     * payment is launched.
     */
    private IWXAPI wxApi;

    private void showPayDialog(final String orderId) {
        PayOptionDialog dialog = new PayOptionDialog(this);
        dialog.setClickListener(new OnQuickOptionClick() {
            @Override
            public void onOptionClick(int optionId, Dialog dialog) {
                // Each branch that starts a request sets payType before calling the presenter,
                // because onPayOrderReady reads it to choose which payment SDK to launch.
                switch (optionId) {
                    case R.id.tv_alipay:
                        showLoadingDialog(R.string.generate_order_loading);
                        payType = 4;
                        ((OrderDetailPresenter) presenter).createPayOrder(orderId, 4);
                        break;
                    case R.id.tv_wxpay:
                        if (wxApi == null) {
                            wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
                        }
                        if (!wxApi.isWXAppInstalled()) {
                            ToastUtils.showShort(R.string.wx_not_install);
                            // Returning here skips dialog.dismiss(), so the option dialog stays
                            // open after the not-installed toast.
                            return;
                        }
                        // lowest WeChat API level that supports payment
                        if (wxApi.getWXAppSupportAPI() >= 0x22000001) {
                            showLoadingDialog(R.string.generate_order_loading);
                            payType = 1;
                            ((OrderDetailPresenter) presenter).createPayOrder(orderId, 1);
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

    private void loadOrderDetail() {
        ((OrderDetailPresenter) presenter).loadOrderDetail(orderId, orderStatus);
    }

    /**
     * For an Alipay result, only the exact string "9000" counts as success. Any other status, null
     * included, is treated as failure.
     */
    public void onPayResult(String resultStatus) {
        Logger.e("", "PAY resultStatus=" + resultStatus);
        if (TextUtils.equals(resultStatus, "9000")) {
            onPaySuccess();
        } else {
            onPayFailure();
        }
    }

    /**
     * For a WeChat result, errCode 0 is success and every other code is failure.
     */
    public void onWxPayResult(int status) {
        if (status == 0) {
            onPaySuccess();
        } else {
            onPayFailure();
        }
    }

    /**
     * Posts refresh events for the "3" and "-1" order lists; OrderPendingPayFragment reloads when
     * it gets "-1". The screen then closes without setting a result.
     */
    private void onPaySuccess() {
        ToastUtils.showLong(R.string.pay_success);
        RxBus.getInstance().post(new MyOrderPresenter.OrderRefEvent("3"));
        RxBus.getInstance().post(new MyOrderPresenter.OrderRefEvent("-1"));
        finish();
    }

    private void onPayFailure() {
        ToastUtils.showLong(R.string.pay_fail);
    }

    @Override
    public void showOrderDetail(OrderDetailModel order) {
        // A null order, which the presenter sends when the load fails, leaves the previous model
        // and the adapter content unchanged.
        if (order != null) {
            orderModel = order;
            adapter.setOrderDetail(order);
        }
    }

    @Override
    public void onCancelSuccess(String orderId) {
        // Returns RESULT_OK with RESULT_STATUS_EXTRA = 1, so the caller that started this screen
        // with REQUEST_ORDER_DETAIL can react, then finishes.
        dismissLoadingDialog();
        ToastUtils.showShort(R.string.order_cancle_success);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_STATUS_EXTRA, 1);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCancelFail() {
        dismissLoadingDialog();
        ToastUtils.showShort(R.string.order_cancle_fail);
    }

    @Override
    public void onPayOrderReady(PayOrderModel order) {
        // A null reply does nothing. Otherwise payType 4 launches Alipay, and any other value
        // launches WeChat Pay with the wxApi created in the option dialog.
        if (order != null) {
            ToastUtils.showLong(R.string.make_order_success);
            dismissLoadingDialog();
            if (payType == 4) {
                PayHelper.getInstance().aliPay(this, order);
            } else {
                PayHelper.getInstance().wxPay(this, wxApi, order);
            }
        }
    }

    @Override
    public void onMakeOrderFail() {
        dismissLoadingDialog();
        ToastUtils.showLong(R.string.make_order_fail);
    }

    @Override
    public void onEvent(Object aEvent) {
        // Receives every RxBus event, already on the main thread. Only Alipay result events and
        // WeChat BaseResp objects are handled; all other events are ignored. PayResult parses the
        // raw Alipay result to get its status.
        if (aEvent instanceof AliPay.AliPayResultEvent) {
            AliPay.AliPayResultEvent event = (AliPay.AliPayResultEvent) aEvent;
            PayResult payResult = new PayResult(event.result);
            onPayResult(payResult.getResultStatus());
        } else if (aEvent instanceof BaseResp) {
            onWxPayResult(((BaseResp) aEvent).errCode);
        }
    }
}
