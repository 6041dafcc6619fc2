/*
 * Drives the checkout screen. It loads pay info and the delivery address through PayPresenter,
 * submits an order once the user picks WeChat or Alipay, and then starts payment through
 * PayHelper. The intent chooses one of two modes: paying an existing order by its id, or buying
 * one product directly by product id, quantity, size and color. Presenter callbacks set
 * payInfoLoaded and addressLoaded, and the list is bound only after both are set. Payment results
 * arrive through showEvent; success, and failure once an order exists, post TradeGeneratedEvent
 * and open MyOrderActivity before finishing.
 */
package com.pelvirix.zwdz.ui.shopcart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.alipay.AliPay;
import com.pelvirix.zwdz.alipay.PayResult;
import com.pelvirix.zwdz.dialog.PayOptionDialog;
import com.pelvirix.zwdz.listener.OnQuickOptionClick;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.coupon.CouponBean;
import com.pelvirix.zwdz.model.me.AddressListModel;
import com.pelvirix.zwdz.model.shopcart.PayModel;
import com.pelvirix.zwdz.model.shopcart.PayOrderModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.coupon.CouponActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.ui.main.DiscountEvent;
import com.pelvirix.zwdz.ui.me.AddressActivity;
import com.pelvirix.zwdz.ui.order.MyOrderActivity;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.PayHelper;
import com.pelvirix.zwdz.util.ToastUtils;

/**
 * 支付流程：先获取支付信息，再创建订单，再支付。在创建订单得到orderId后侦听，若失败或取消，则转到我的订单
 * 如果是直接购买流程，在创建订单得到orderId后侦听，若失败或取消，则转到我的订单
 */

public class PayActivity extends ToolbarBaseActivity implements PayView {

    //支付类型:微信，其他
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_ALIPAY = 4;
    public static final int DEFAULT_MODE = TYPE_WECHAT;
    private static final String EXTRA_ORDER_ID = "order_id";
    private static final String EXTRA_PRODUCT_ID = "product_id";
    private static final String EXTRA_QTY = "qty";
    private static final String EXTRA_SIZE_ID = "size_id";
    private static final String EXTRA_COLOR_ID = "color_id";
    /**
     * Empty or absent when started through startForProduct; readIntentExtras then sets noOrder,
     * which switches every presenter call to its product variant.
     */
    private String orderId;
    private boolean noOrder;

    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvPay)
    TextView tvPay;

    @BindView(R.id.llyiMakeOrder)
    LinearLayout llyiMakeOrder;

    private PayAdapter adapter;

    private PayModel payModel;
    private PayOrderModel orderModel;
    private AddressListModel.AddressModel address;
    private String couponCode;

    /**
     * Set to TYPE_WECHAT or TYPE_ALIPAY just before submitting; showPayOrder reads it to pick the
     * payment route, so it must be set before the order callback arrives.
     */
    private int payType;
    /**
     * Created on the first WeChat choice and reused afterwards; the same instance is handed to
     * PayHelper.wxPay.
     */
    private IWXAPI wxApi;

    private int qty;
    private int sizeId;
    private int colorId;
    private String productId;
    /**
     * Set once an order has been returned; onPayFailed acts only when it is true, so a failure
     * before any order exists leaves the screen as it is.
     */
    private boolean orderCreated = false;

    @Override
    protected IPresenter createPresenter() {
        // Every presenter call casts presenter to PayPresenter, so an override of newPresenter
        // must keep returning one.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because loadData picks the order or product branch from noOrder,
        // and initViews builds the adapter that the load callbacks later fill.
        readIntentExtras();
        initViews();
        initListeners();
        loadData();
    }

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Leaves out EXTRA_ORDER_ID, so readIntentExtras reads the empty default and the activity runs
     * in direct-purchase mode.
     */
    public static void startForProduct(Context context, String productId, int qty, int sizeId, int colorId) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(EXTRA_PRODUCT_ID, productId);
        intent.putExtra(EXTRA_QTY, qty);
        intent.putExtra(EXTRA_SIZE_ID, sizeId);
        intent.putExtra(EXTRA_COLOR_ID, colorId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    private void readIntentExtras() {
        Bundle intentExtras = getIntent().getExtras();
        if(intentExtras != null) {
            orderId = intentExtras.getString(EXTRA_ORDER_ID, "");
            productId = intentExtras.getString(EXTRA_PRODUCT_ID, "");
            qty = intentExtras.getInt(EXTRA_QTY, 0);
            sizeId = intentExtras.getInt(EXTRA_SIZE_ID, 0);
            colorId = intentExtras.getInt(EXTRA_COLOR_ID, 0);
        }
        // With no extras at all, orderId stays null; TextUtils.isEmpty treats null and "" alike,
        // so a start(context, "") call also takes the product path, with productId "" and qty 0.
        if(TextUtils.isEmpty(orderId))
            noOrder = true;
    }

    protected PayPresenter newPresenter() {
        return new PayPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    private void initViews() {
        setNavigationIcon(R.mipmap.ic_back);
        setTitle(R.string.pay_title);

        setupLayoutParams();

        tvPay.setText(getString(R.string.money_sign) + "0.0");

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // payModel and address are still null here; the adapter gets real data later through
        // setData in refreshView.
        adapter = new PayAdapter(this, payModel, address);
        adapter.setListener(adapterListener);

        recyclerView.setAdapter(adapter);
    }

    private void setupLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Passes rl_parent and a full-size layout anchored below R.id.appBar to showErrorView.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.appBar);
        showErrorView(rl_parent, layoutParams);
    }

    private boolean payInfoLoaded;
    private void requestPayInfo() {
        // Cleared on every request so refreshView does not bind the list until fresh pay info
        // arrives; addressLoaded is not cleared, so a coupon change waits only on pay info.
        payInfoLoaded = false;
        if(!noOrder)
            ((PayPresenter) presenter).loadPayInfo(orderId, couponCode);
        else
            ((PayPresenter) presenter).loadPayInfoForProduct(productId, qty, sizeId, colorId, couponCode);
    }

    private boolean addressLoaded;
    private void loadData() {
        requestPayInfo();
        ((PayPresenter) presenter).loadAddresses();
    }

    @Override
    protected void onReload() {
        // Reloads both pay info and the address, as on first start.
        loadData();
    }

    private void refreshView() {
        // The list binds only after both loads finish, but the total below updates whenever
        // payModel exists; if pay info arrives first, for example, the price shows while the list
        // stays unbound until the address callback.
        if (payInfoLoaded && addressLoaded) {
            dismissLoadingDialog();
            adapter.setData(payModel, address, DiscountModel.getInstance().hasDiscount());
        }
        if (payModel != null) {
            tvPay.setText(getResources().getString(R.string.money_sign) + payModel.getGrandTotal());
        }
    }

    private void initListeners() {
        tvBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment needs an address id, so the options dialog opens only when address is
                // set; showPayOptions relies on this.
                if (address == null) {
                    ToastUtils.showLong(R.string.no_address);
                } else {
                    showPayOptions();
                }
            }
        });
    }

    private void showPayOptions() {
        final PayOptionDialog optionDialog = new PayOptionDialog(this);
        optionDialog.setClickListener(new OnQuickOptionClick() {
            @Override
            public void onOptionClick(int resId, Dialog dialog) {
                switch (resId) {
                    case R.id.tv_wxpay:
                        if (wxApi == null) {
                            wxApi = WXAPIFactory.createWXAPI(PayActivity.this, "WX_APP_ID_PLACEHOLDER");
                        }

                        // Returns without dismissing the option dialog, unlike the version check
                        // below, which breaks and so reaches dismiss.
                        if (!wxApi.isWXAppInstalled()) {
                            ToastUtils.showShort(R.string.wx_not_install);
                            return;
                        }

                        final int wxSdkVersion = wxApi.getWXAppSupportAPI();
                        //支持微信支付的最低版本
                        if (wxSdkVersion < 570425345) {
                            ToastUtils.showShort(R.string.wx_not_support_pay);
                            break;
                        }

                        // The result comes back in showPayOrder or showOrderError, and both close
                        // this loading dialog.
                        showLoadingDialog(R.string.generate_order_loading);
                        payType = TYPE_WECHAT;
                        if(!noOrder)
                            ((PayPresenter) presenter).submitOrder(address.getId(), payType, adapter.getMessage());
                        else
                            ((PayPresenter) presenter).submitProductOrder(address.getId(), payType, adapter.getMessage(), productId,
                                    qty, sizeId, colorId);
                        break;
                    case R.id.tv_alipay:
                        showLoadingDialog(R.string.generate_order_loading);
                        payType = TYPE_ALIPAY;
                        if(!noOrder)
                            ((PayPresenter) presenter).submitOrder(address.getId(), payType, adapter.getMessage());
                        else
                            ((PayPresenter) presenter).submitProductOrder(address.getId(), payType, adapter.getMessage(), productId,
                                    qty, sizeId, colorId);
                    break;
                }

                // Reached after either pay option and after any other resId, closing the dialog
                // once the order request is sent.
                dialog.dismiss();
            }
        });
        optionDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 matches the AddressActivity launch in adapterListener, and code 2
            // matches the CouponActivity launch.
            if (requestCode == 1) {
                address = (AddressListModel.AddressModel)
                        data.getExtras().getSerializable("intent_default_address");
                adapter.setData(payModel, address, DiscountModel.getInstance().hasDiscount());
            } else if (requestCode == 2) {
                Bundle bundle = data.getExtras();
                if(bundle != null) {
                    CouponBean.CouponEntity couponEntity = bundle.getParcelable("selected");
                    // A result with no bundle or no selected entity clears couponCode, so the
                    // applied coupon is removed before pay info is requested again.
                    if(couponEntity != null) {
                        couponCode = couponEntity.getCode();
                    } else
                        couponCode = null;
                } else
                    couponCode = null;
                // Pay info is reloaded so the totals reflect the coupon, while the current address
                // is kept.
                requestPayInfo();
            }
        }
    }

    @Override
    public void showPayModel(PayModel payModel) {
        releaseErrorHelper();
        payInfoLoaded = true;
        this.payModel = payModel;
        refreshView();
    }

    /**
     * 加载支付信息错误
     */
    @Override
    public void showPayInfoError() {
        // payInfoLoaded stays false, so the list is not bound until a reload succeeds.
        showErrorPanel();
    }

    @Override
    public void showAddress(AddressListModel.AddressModel address) {
        addressLoaded = true;
        this.address = address;
        refreshView();
    }

    /**
     * 加载地址错误
     */
    @Override
    public void showAddressError() {
        dismissLoadingDialog();
        // Counted as loaded even on failure so the list can still bind once pay info arrives, with
        // address left as it was; tvBalance then refuses to pay while it is null.
        addressLoaded = true;
        refreshView();
    }

    /**
     * 作废
     * @param couponCheck 检查结果
     * @param couponEntity 正确的CouponEntity
     */
    @Override
    public void showCouponCheck(boolean couponCheck, CouponBean.CouponEntity couponEntity) {
    }

    @Override
    public void showPayOrder(PayOrderModel payOrderModel) {
        dismissLoadingDialog();
        // A null model means no order was created; orderCreated stays false, so later failure
        // events do nothing.
        if (payOrderModel != null) {//下单成功
            ToastUtils.showLong(R.string.make_order_success);
            orderCreated = true;//用来标记已经生成了交易记录。支付成功或者失败，都已经生成了交易号。
            this.orderModel = payOrderModel;
            // Any payType other than TYPE_ALIPAY goes to WeChat, using the wxApi created when that
            // option was picked.
            if (payType == TYPE_ALIPAY)
                PayHelper.getInstance().aliPay(this, payOrderModel);
            else
                PayHelper.getInstance().wxPay(this, wxApi, payOrderModel);
        } else {//下单失败
            ToastUtils.showLong(R.string.make_order_fail);
        }
    }

    @Override
    public void showOrderError() {
        dismissLoadingDialog();
    }

    @Override
    public void showEvent(Object event) {
        if (event instanceof LoginPresenter.LoginEvent) {//登录
            // A login switches to the reload state and triggers a reload, while a logout shows the
            // relogin state.
            showReloadState();
            triggerReload();
        } else if (event instanceof LoginPresenter.LoginoutEvent) {//退出
            showReloginState();
        } else if (event instanceof AliPay.AliPayResultEvent) {
            AliPay.AliPayResultEvent aliPayRes = (AliPay.AliPayResultEvent) event;
            // PayResult parses the Alipay result, and only its status string decides success in
            // showMessage.
            PayResult result = new PayResult(aliPayRes.result);
            String status = result.getResultStatus();
            showMessage(status);
        } else if (event instanceof BaseResp) {//微信支付
            BaseResp response = (BaseResp) event;
            // WeChat reports through BaseResp.errCode, which showQuantity treats as success only
            // when it is 0.
            showQuantity(response.errCode);
        }  else if (event instanceof DiscountEvent) {
            // A discount change rebinds the list with the current payModel and address, without a
            // new request.
            adapter.setData(payModel, address, DiscountModel.getInstance().hasDiscount());
        }
    }

    @Override
    public void showMessage(String resultStatus) {
        Logger.e("", "PAY resultStatus=" + resultStatus);
        // Only the exact status "9000" counts as success; any other value, including null, goes to
        // onPayFailed.
        if (TextUtils.equals(resultStatus, "9000")) {
            onPaySuccess();
        } else {
            onPayFailed();
        }
    }

    @Override
    public void showQuantity(int quantity) {
        // Any non-zero code is handled as a failure.
        if(quantity == 0)
            onPaySuccess();
        else
            onPayFailed();
    }

    private void onPaySuccess() {
        // Posted before finishing so RxBus subscribers can react to the new trade; MyOrderActivity
        // opens with 0 here and with 1 on failure.
        RxBus.getInstance().post(new TradeGeneratedEvent());
        MyOrderActivity.start(this, 0);
        finish();
    }

    private void onPayFailed() {

        // Without a created order nothing happens, and the user stays on this screen.
        if (orderCreated) {
            // Hides the checkout views and shows llyiMakeOrder before leaving for MyOrderActivity.
            rlBottom.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            llyiMakeOrder.setVisibility(View.VISIBLE);
            RxBus.getInstance().post(new TradeGeneratedEvent());
            MyOrderActivity.start(this, 1);
            finish();
        }
    }

    /**
     * Empty marker event; receivers react only to its type.
     */
    public static class TradeGeneratedEvent {
    }

    PayAdapter.OnPayAdapterListener adapterListener = new PayAdapter.OnPayAdapterListener() {
        @Override
        public void onAddressClick() {
            // A null id is passed when no address is known yet, and the choice returns to
            // onActivityResult with request code 1.
            String addressId = address != null ? address.getId() : null;
            AddressActivity.start(PayActivity.this, "from_pay", addressId, 1);
        }

        @Override
        public void onCouponClick() {
            // Reads payModel without a null check, so this relies on pay info having loaded; the
            // current coupon code, if any, is passed along, and the selection returns with request
            // code 2.
            if (payModel.getCouponEntity() != null && payModel.getCouponEntity().getCode() != null) {
                CouponActivity.startForResult(PayActivity.this, payModel.getCouponEntity().getCode(), 2, 2);
            } else {
                CouponActivity.startForResult(PayActivity.this, null, 2, 2);
            }

        }
    };
}
