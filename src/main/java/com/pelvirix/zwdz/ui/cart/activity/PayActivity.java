/*
 * Checkout screen: takes the selected cart items and a coupon amount from the launching intent and
 * waits for the adapter to report that its request finished before showing the items. On pay it
 * asks for Alipay or WeChat Pay and sends a generate-order request built from the items and the
 * adapter's current selections. A successful response starts the chosen payment SDK, an expired
 * session triggers relogin and a retry, and other failures show a toast. Payment results come back
 * as RxBus events, which either open the order list or replace the content with the
 * order-generated stub, gated by the generated flag.
 */
package com.pelvirix.zwdz.ui.cart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.alipay.AliPay;
import com.pelvirix.zwdz.alipay.PayResult;
import com.pelvirix.zwdz.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.bean.AddressBean;
import com.pelvirix.zwdz.bean.BaseBean;
import com.pelvirix.zwdz.bean.CartBean;
import com.pelvirix.zwdz.bean.CouponBean;
import com.pelvirix.zwdz.bean.GenerateOrderBean;
import com.pelvirix.zwdz.bean.GiftBean;
import com.pelvirix.zwdz.bean.LogisticsBean;
import com.pelvirix.zwdz.dialog.PayOptionDialog;
import com.pelvirix.zwdz.listener.OnQuickOptionClick;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.rx.RxUtils;
import com.pelvirix.zwdz.ui.cart.adapter.PayAdapter;
import com.pelvirix.zwdz.ui.order.activity.OrderActivity;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PayActivity extends ToolbarBaseActivity {
    /**
     * Request codes matched in onActivityResult to decide whether the returned "selected" extra is
     * a coupon or an address.
     */
    public static final int REQUEST_COUPON = 100;
    public static final int REQUEST_ADDRESS = 101;

    /**
     * Sent to the server with the order request and used again in onResponse to choose which SDK
     * receives the parsed result.
     */
    public static final int PAY_TYPE_ALIPAY = 4;
    public static final int PAY_TYPE_WXPAY = 1;

    static final String TAG = PayActivity.class.getSimpleName();

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.tv_sum)
    TextView tvSum;

    @Bind(R.id.ll_bottom)
    RelativeLayout llBottom;

    @Bind(R.id.vs_trade_generated)
    ViewStub vsTradeGenerated;

    PayAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * Total shown in tvSum and also the amount string handed to Alipay; it stays 0 until setSum is
     * called, which matches the initial "0.0" label.
     */
    float sum = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unchecked cast assumes the "selected" extra is an ArrayList of cart items; it is
        // final so the listener below can give it to the adapter once loading succeeds.
        final ArrayList<CartBean.ItemsEntity> serializableExtra = (ArrayList<CartBean.ItemsEntity>) getIntent()
                .getSerializableExtra("selected");
        // Defaults to 0 when the extra is missing.
        float coupon = getIntent().getFloatExtra("coupon", 0);

        setTitle(R.string.title_pay);
        tvSum.setText(getString(R.string.money_sign) + "0.0");

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PayAdapter(this);
        adapter.setCouponAmount(coupon);
        // The items are set and llBottom is shown only on success; in both cases the loading
        // indicator opened at the end of onCreate is hidden here.
        adapter.setOnRequestCompletedListener(new OnRequestCompletedListener() {
            @Override
            public void onRequestCompleted(int requestType, boolean success) {
                if (success) {
                    llBottom.setVisibility(View.VISIBLE);
                    adapter.setItems(serializableExtra);
                } else {
                    ToastUtils.show(R.string.error_get_data);
                }
                hideLoading();
            }
        });
        recyclerView.setAdapter(adapter);

        showLoading(R.string.loading);
    }

    /**
     * Stores the amount and shows it after the currency sign using Float's string form, e.g. 12.5f
     * displays as the sign followed by "12.5".
     */
    public void setSum(float sum) {
        this.sum = sum;
        tvSum.setText(getString(R.string.money_sign) + sum);
    }

    @OnClick({R.id.iv_bar_left, R.id.btn_pay})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_left:
                close(1);
                break;
            case R.id.btn_pay:
                // An address is required before paying; without one only a toast appears and no
                // dialog opens.
                if (adapter.getAddress() == null) {
                    ToastUtils.show(R.string.no_address);
                    return;
                }

                PayOptionDialog dialog = new PayOptionDialog(this);
                dialog.setOnQuickOptionClick(new OnQuickOptionClick() {
                    @Override
                    public void onOptionClick(int id, Dialog dialog) {
                        // Any other option id only dismisses the dialog, without creating an
                        // order.
                        switch (id) {
                            case R.id.tv_alipay:
                                generateOrder(PAY_TYPE_ALIPAY);
                                break;
                            case R.id.tv_wxpay:
                                generateOrder(PAY_TYPE_WXPAY);
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows loading, reads the adapter's current items and selections, and requests order
     * creation. payType is final because the callback uses it both to parse the body and to pick
     * the SDK.
     */
    final void generateOrder(final int payType) {
        showLoading(R.string.generate_order_loading);
        List<CartBean.ItemsEntity> productsList = adapter.getItems();

        AddressBean.AddressEntity selectedAddress = adapter.getAddress();
        GiftBean selectedGift = adapter.getGift();
        LogisticsBean selectedLogistics = adapter.getLogistics();
        CouponBean.CouponEntity selectedCoupon = adapter.getCoupon();


        // Parallel maps keyed by item index: key i holds the product id, the size name and the
        // quantity as text of the i-th item, e.g. two items give keys 0 and 1 in all three maps.
        // An empty item list still sends the request, with empty maps.
        SparseArray<String> productIdMap = new SparseArray<>();
        SparseArray<String> sizeNameMap = new SparseArray<>();
        SparseArray<String> qtyMap = new SparseArray<>();

        int size = productsList.size();
        CartBean.ItemsEntity entity;

        for (int i = 0; i < size; i++) {
            entity = productsList.get(i);
            productIdMap.put(i, entity.getProductId());
            sizeNameMap.put(i, entity.getSizeName());
            qtyMap.put(i, String.valueOf(entity.getQty()));
        }

        GenerateOrderBean.fromServer(productIdMap, sizeNameMap, qtyMap, selectedAddress, selectedLogistics,
                selectedCoupon, selectedGift, payType, new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        // Runs before onResponse; payType is passed so that parsing can depend on
                        // the chosen payment method.
                        return GenerateOrderBean.syncParse(response.body().string(), payType);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        onGenerateOrderFailed();
                    }

                    @Override
                    public void onResponse(Object response) {
                        // The result is first read as a BaseBean for its status; the success path
                        // then casts it to GenerateOrderBean, so syncParse must return that type
                        // for a successful body.
                        BaseBean baseBean = (BaseBean) response;
                        if (baseBean.isSuccess()) {
                            hideLoading();
                            // Set before the SDK starts, so a later failed or cancelled payment
                            // event shows the generated-order view instead of being ignored.
                            generated = true;
                            GenerateOrderBean generateOrderBean = (GenerateOrderBean) response;
                            if (payType == PAY_TYPE_ALIPAY) {
                                startAliPay(generateOrderBean.getAliPayEntity().getOrder_id(),
                                        generateOrderBean.getAliPayEntity().getNotifyUrl());
                            } else {
                                startWxPay(generateOrderBean.getWxPayEntity());
                            }
                        } else if (baseBean.isExpired()) {
                            // An expired session repeats the whole request after relogin; loading
                            // stays visible across the retry.
                            loginThenGenerate(payType);
                        } else {
                            // The server message is appended after a colon.
                            ToastUtils.show(getString(R.string.generate_order_failed) + ":" + baseBean.getMsg());
                            hideLoading();
                        }
                    }
                }, this);
    }

    /**
     * Logs in again through the base class, then runs generateOrder again with the same pay type
     * (named requestType here), but only if the login result succeeds. A login error or an
     * unsuccessful result ends in onGenerateOrderFailed.
     */
    final void loginThenGenerate(final int requestType) {
        relogin(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onGenerateOrderFailed();
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseBean) o);
            }

            public void handleResult(BaseBean baseBean) {
                if (baseBean.isSuccess()) {
                    generateOrder(requestType);
                } else {
                    onGenerateOrderFailed();
                }
            }
        });
    }

    /**
     * Shared failure exit for network errors and failed relogin: shows a toast and hides loading.
     */
    final void onGenerateOrderFailed() {
        ToastUtils.show(R.string.generate_order_failed);
        hideLoading();
    }

    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();
        subscriptions = RxUtils.renew(subscriptions);
        // Events are observed on the main thread because the handlers change views; events of any
        // other type are ignored.
        subscriptions.add(RxBus.getDefault().toObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof BaseResp) {
                            BaseResp resp = (BaseResp) o;
                            // WeChat result: errCode 0 opens the order list, and any other code
                            // shows the generated-order view.
                            if (resp.errCode == 0) {
                                navigateToOrders();
                            } else {
                                showGeneratedView();
                            }
                        } else if (o instanceof AliPay.AliPayResultEvent) {
                            AliPay.AliPayResultEvent resultEvent = (AliPay.AliPayResultEvent) o;
                            // Alipay result: status "9000" opens orders, "8000" leaves the screen
                            // unchanged, and any other status, including null, shows the
                            // generated-order view.
                            PayResult payResult = new PayResult(resultEvent.result);
                            String resultStatus = payResult.getResultStatus();
                            Logger.e(TAG, "PAY resultStatus=" + resultStatus);
                            if (TextUtils.equals(resultStatus, "9000")) {
                                navigateToOrders();
                            } else if (!TextUtils.equals(resultStatus, "8000")) {
                                showGeneratedView();
                            }
                        }
                    }
                }));
    }

    /**
     * Posts TradeGeneratedEvent for other bus subscribers, then opens OrderActivity and finishes
     * this screen so that back does not return to checkout.
     */
    final void navigateToOrders() {
        RxBus.getDefault().post(new TradeGeneratedEvent());
        Intent intent = new Intent(PayActivity.this, OrderActivity.class);
        launch(intent, 1);
        finish();
    }

    /**
     * Does nothing unless an order was created on this screen. Otherwise it hides the list and the
     * bottom bar, inflates the stub with its action hidden and the generated-order text shown,
     * then posts TradeGeneratedEvent as navigateToOrders does.
     */
    final void showGeneratedView() {
        if (generated) {
            llBottom.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            View view = vsTradeGenerated.inflate();
            TextView tvAction = (TextView) view.findViewById(R.id.tv_action);
            tvAction.setVisibility(View.GONE);
            TextView tvSmileDesc = (TextView) view.findViewById(R.id.tv_smile_desc);
            tvSmileDesc.setText(R.string.generated_order_des);

            RxBus.getDefault().post(new TradeGeneratedEvent());
        }
    }

    /**
     * Becomes true only after a successful generate-order response and is not reset in this class.
     */
    boolean generated = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK changes a selection; when data is null, null is passed to the adapter for
        // that coupon or address.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_COUPON) {
                CouponBean.CouponEntity entity = data == null ? null : (CouponBean.CouponEntity) data
                        .getSerializableExtra("selected");
                adapter.setCoupon(entity);
            } else if (requestCode == REQUEST_ADDRESS) {
                AddressBean.AddressEntity address = data == null ? null : (AddressBean.AddressEntity) data
                        .getSerializableExtra("selected");
                adapter.setAddress(address);
            }
        }
    }

    /**
     * Created on the first WeChat payment and reused after that.
     */
    private IWXAPI wxApi;

    private void startWxPay(GenerateOrderBean.WxPayEntity wxPayEntity) {
        if (wxApi == null) {
            // 通过WXAPIFactory工厂，获得IWXAPI的实例
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }

        // Every request field is copied from the WeChat entity in the server's response; the
        // result is not returned here but handled in subscribeEvents when a BaseResp arrives on
        // RxBus.
        PayReq request = new PayReq();
        // 设置微信应用ID
        request.appId = wxPayEntity.getAppid();
        // 商家ID
        request.partnerId = wxPayEntity.getPartnerid();
        // 预支付ID
        request.prepayId = wxPayEntity.getPrepayid();
        // 随机字符串
        request.nonceStr = wxPayEntity.getNoncestr();
        // 时间戳
        request.timeStamp = wxPayEntity.getTimestamp();
        request.packageValue = wxPayEntity.getPackages();
        // 签名
        request.sign = wxPayEntity.getPaysign();
        request.extData = "app data";

        wxApi.sendReq(request);
    }

    /**
     * Joins the product names of the adapter's items with commas and no trailing comma, e.g. A, B
     * and C give "A,B,C", and an empty list gives "". This text, sum as a string, the order id and
     * the prefixed notify path go to AliPay.pay.
     */
    private void startAliPay(String orderId, String notifyUrl) {
        StringBuilder builder = new StringBuilder();
        List<CartBean.ItemsEntity> beanList = adapter.getItems();
        int size = beanList.size();
        for (int i = 0; i < size; i++) {
            builder.append(beanList.get(i).getProductName());
            if (i != (size - 1)) {
                builder.append(",");
            }
        }

        // The notifyUrl returned by the server is treated as a path and prefixed with the site
        // base.
        notifyUrl = "http://m.shop.example/" + notifyUrl;
        AliPay aliPay = new AliPay();
        aliPay.pay(this, builder.toString(), String.valueOf(sum), orderId, notifyUrl);
    }

    /**
     * Empty marker posted on RxBus by navigateToOrders and showGeneratedView; it carries no data.
     */
    public static class TradeGeneratedEvent {

    }
}
