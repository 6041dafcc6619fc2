/*
 * Feeds a list of unpaid orders to a ListView and runs the three network actions a row can
 * trigger: reloading the whole list, deleting one order, and paying for one order again through
 * Alipay or WeChat Pay. getView fills each row from an OrderBean.ListEntity and nests a product
 * list sized to fit all of its items. The row's ViewHolder turns button taps into dialogs, which
 * record the tapped row in selectedPosition and the channel in payType before calling deleteOrder
 * or rePay. Each request reports its outcome to requestListener under a REQUEST_ code. An expired
 * session is renewed and the same request retried through checkSessionThen.
 */
package com.pelvirix.zwdz.ui.order.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.alipay.AliPay;
import com.pelvirix.zwdz.base.BaseActivity;
import com.pelvirix.zwdz.base.BaseFragment;
import com.pelvirix.zwdz.bean.BaseBean;
import com.pelvirix.zwdz.bean.DeleteOrderBean;
import com.pelvirix.zwdz.bean.GenerateOrderBean;
import com.pelvirix.zwdz.bean.OrderBean;
import com.pelvirix.zwdz.dialog.DeleteAlertDialog;
import com.pelvirix.zwdz.dialog.PayOptionDialog;
import com.pelvirix.zwdz.listener.OnPositiveListener;
import com.pelvirix.zwdz.listener.OnQuickOptionClick;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.order.activity.OrderDetailActivity;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import rx.Subscriber;

public class NoPayedListAdapter extends BaseAdapter {
    /**
     * These codes go to the listener with each outcome, and checkSessionThen and handleError use
     * them to tell which request to retry or which message to show.
     */
    public static final int REQUEST_LOAD_ORDERS = 10;
    public static final int REQUEST_DELETE_ORDER = 11;
    public static final int REQUEST_PAY_ORDER = 12;

    /**
     * Index into orders of the row an action targets, where -1 means none. deleteOrder, rePay and
     * payWithAliPay all read it, so it must be set before they run; a successful delete resets it.
     */
    int selectedPosition = -1;
    /**
     * Payment channel sent to the server and checked after rePay: 4 takes the Alipay path and any
     * other value takes the WeChat path. The pay dialog sets it to 4 or 1.
     */
    int payType = 1;
    /**
     * Called on every success and, through handleError, on every failure, so it must be set before
     * any request finishes.
     */
    OnRequestCompletedListener requestListener;
    List<OrderBean.ListEntity> orders = new ArrayList<>();
    BaseFragment fragment;
    BaseActivity activity;

    /**
     * The host activity is taken once here, so the adapter must be built while the fragment is
     * attached and its activity is a BaseActivity.
     */
    public NoPayedListAdapter(BaseFragment fragment) {
        this.fragment = fragment;
        activity = (BaseActivity) fragment.getActivity();
    }

    /**
     * Keeps the given list itself, not a copy, so deleteOrder's removals also change the caller's
     * list.
     */
    public void setOrders(List<OrderBean.ListEntity> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public void setOnRequestCompletedListener(OnRequestCompletedListener listener) {
        requestListener = listener;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycles rows through the holder stored as the view's tag, then rewrites every field,
     * including order and position, so the buttons of a reused row act on the order now shown.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_no_payed, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        String moneySign = activity.getString(R.string.money_sign);
        OrderBean.ListEntity order = orders.get(position);
        holder.order = order;
        holder.position = position;
        holder.timeView.setText(order.getOrderTime());
        holder.orderNoView.setText(activity.getString(R.string.order_name) + order.getOrderId());
        holder.statusView.setText(order.getStatusName());
        // 优惠金额
        float coupon = Float.valueOf(order.getDiscountAmount());
        holder.couponSumView.setText("－" + moneySign + String.valueOf(coupon));
        // 产品总价(运费)
        float logisticsPrice = Float.valueOf(order.getShippingAmount());
        float sumPrice = Float.valueOf(order.getSubtotal());
        StringBuilder sb = new StringBuilder();
        // For a subtotal of "99" and shipping of "10", this builds the money sign and 99.0, then
        // in parentheses the shipping label, the sign and 10.0.
        sb.append(moneySign).append(sumPrice)
                .append(" (").append(activity.getString(R.string.logistics_price))
                .append(moneySign).append(logisticsPrice).append(")");
        holder.sumView.setText(sb.toString());
        // 应付金额
        float needPrice = Float.valueOf(order.getGrandTotal());
        holder.needPayView.setText(moneySign + String.valueOf(needPrice));

        // 产品列表
        ListAdapter adapter = holder.listView.getAdapter();
        // The inner adapter is created only the first time a row view is inflated; a recycled row
        // keeps its ProductListAdapter and just gets the new order's items.
        if (adapter == null) {
            ProductListAdapter listAdapter = new ProductListAdapter(fragment);
            holder.listView.setAdapter(listAdapter);
            listAdapter.setItems(order.getItems());
        } else {
            ProductListAdapter listAdapter = (ProductListAdapter) adapter;
            listAdapter.setItems(order.getItems());
        }
        // This runs after the items are set, so the measured height matches this order's products.
        setListViewHeight(holder.listView);
        return convertView;
    }

    /**
     * Sets a ListView's height to the sum of its rows so that a list nested inside another list
     * shows every row without scrolling. Each row is built fresh and measured without constraints;
     * for example, three 100-pixel rows with 2-pixel dividers give 300 + 2 × 2 = 304.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // 这个方法会调用measure来计算子View的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence the count minus one.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        listView.setLayoutParams(params);
    }

    /**
     * On success this replaces the list and reports REQUEST_LOAD_ORDERS as succeeded. An expired
     * session is renewed and the load repeated; any other failure goes to handleError.
     */
    public void loadOrders() {
        OrderBean.fromServer(-1, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return OrderBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                handleError(REQUEST_LOAD_ORDERS);
            }

            @Override
            public void onResponse(Object response) {
                // The bean returned by parseNetworkResponse arrives here and is cast to BaseBean
                // for the status checks before its concrete type is used.
                BaseBean b = (BaseBean) response;
                if (b.isSuccess()) {
                    OrderBean bean = (OrderBean) response;
                    setOrders(bean.getList());
                    requestListener.onRequestCompleted(REQUEST_LOAD_ORDERS, true);
                } else if (b.isExpired()) {
                    checkSessionThen(REQUEST_LOAD_ORDERS);
                } else {
                    handleError(REQUEST_LOAD_ORDERS);
                }
            }
        }, activity);
    }

    /**
     * Deletes the order at selectedPosition, reading its id when called, so the dialog must set
     * the position first. It is also called again with the same position after a session renewal.
     */
    final void deleteOrder() {
        DeleteOrderBean.fromServer(orders.get(selectedPosition).getOrderId(), new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return DeleteOrderBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                handleError(REQUEST_DELETE_ORDER);
            }

            @Override
            public void onResponse(Object response) {
                BaseBean b = (BaseBean) response;
                if (b.isSuccess()) {
                    // The row removed is the one at selectedPosition when the reply arrives. The
                    // index is reset to -1 only on success, so a retry after renewal still targets
                    // the same row.
                    if (selectedPosition >= 0) {
                        orders.remove(selectedPosition);
                        notifyDataSetChanged();
                    }
                    requestListener.onRequestCompleted(REQUEST_DELETE_ORDER, true);
                    selectedPosition = -1;
                } else if (b.isExpired()) {
                    checkSessionThen(REQUEST_DELETE_ORDER);
                } else {
                    handleError(REQUEST_DELETE_ORDER);
                }
            }
        }, activity);
    }

    /**
     * Created on the first WeChat payment and reused afterwards.
     */
    private IWXAPI wxApi;

    /**
     * Asks the server for payment data for the selected order using the chosen payType, and shows
     * a loading message while it runs. A successful reply is reported to the listener before the
     * chosen payment app is started.
     */
    final void rePay() {
        activity.showLoading(R.string.get_pay_info);
        GenerateOrderBean.rePay(orders.get(selectedPosition).getOrderId(), payType, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                String result = response.body().string();
                Logger.e("NoPayedListAdapter", "result = " + result);
                // Parsing also depends on payType; onResponse reads the Alipay entity when payType
                // is 4 and the WeChat entity otherwise.
                return GenerateOrderBean.syncParse(result, payType);
            }

            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                handleError(REQUEST_PAY_ORDER);
            }

            @Override
            public void onResponse(Object response) {
                BaseBean b = (BaseBean) response;
                if (b.isSuccess()) {
                    GenerateOrderBean bean = (GenerateOrderBean) response;

                    requestListener.onRequestCompleted(REQUEST_PAY_ORDER, true);
                    if (payType == 4) {//aliPay
                        payWithAliPay(bean.getAliPayEntity().getOrder_id(), bean.getAliPayEntity().getNotifyUrl());
                    } else {
                        launchWxPay(bean.getWxPayEntity());
                    }
                } else if (b.isExpired()) {
                    checkSessionThen(REQUEST_PAY_ORDER);
                } else {
                    handleError(REQUEST_PAY_ORDER);
                }
            }
        }, activity);
    }

    /**
     * Renews the session through the activity, then re-runs the request named by requestType if
     * renewal reports success. A renewal error or a failed result ends in handleError. A retried
     * request that finds the session expired again comes back here.
     */
    private void checkSessionThen(final int requestType) {
        activity.renewSession(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                handleError(requestType);
            }

            @Override
            public void onNext(Object o) {
                BaseBean bean = (BaseBean) o;
                handleResult(bean);
            }

            public void handleResult(BaseBean bean) {
                if (bean.isSuccess()) {
                    // A code outside the three constants matches no case, so nothing is retried or
                    // reported.
                    switch (requestType) {
                        case REQUEST_LOAD_ORDERS:
                            loadOrders();
                            break;
                        case REQUEST_DELETE_ORDER:
                            deleteOrder();
                            break;
                        case REQUEST_PAY_ORDER:
                            rePay();
                            break;
                    }
                } else {
                    handleError(requestType);
                }
            }
        });
    }

    /**
     * Copies the server-signed fields of the WeChat entity one by one into a PayReq and sends it
     * through the WeChat API.
     */
    private void launchWxPay(GenerateOrderBean.WxPayEntity wx) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, "WX_APP_ID");
        }
        PayReq req = new PayReq();
        req.appId = wx.getAppid();
        req.partnerId = wx.getPartnerid();
        req.prepayId = wx.getPrepayid();
        req.nonceStr = wx.getNoncestr();
        req.timeStamp = wx.getTimestamp();
        req.packageValue = wx.getPackages();
        req.sign = wx.getPaysign();
        req.extData = "app data";
        wxApi.sendReq(req);
    }

    /**
     * Builds the Alipay order from the selected row. Product names are joined by commas, so items
     * "A", "B" and "C" give "A,B,C". The grand total is reparsed as a float, so "58" is sent as
     * "58.0". notifyUrlRoot is appended to a fixed base address.
     */
    final void payWithAliPay(String orderId, String notifyUrlRoot) {
        StringBuilder sb = new StringBuilder();
        OrderBean.ListEntity bean = orders.get(selectedPosition);
        List<OrderBean.ListEntity.ItemsEntity> list = bean.getItems();
        for (int i = 0, size = list.size(); i < size; i++) {
            sb.append(list.get(i).getName());
            // No comma is added after the last name.
            if (i != size - 1)
                sb.append(",");
        }
        String productName = sb.toString();
        String notifyUrl = "http://m.store.example/" + notifyUrlRoot;
        float money = Float.valueOf(bean.getGrandTotal());
        new AliPay().pay(activity, productName, String.valueOf(money), orderId, notifyUrl);
    }

    /**
     * Holds one row's views plus the order and position last bound to it. It is itself the click
     * listener for the row, its two buttons and its product list.
     */
    class ViewHolder implements View.OnClickListener, AdapterView.OnItemClickListener {
        @Bind(R.id.listView)
        ListView listView;
        @Bind(R.id.tv_status)
        TextView statusView;
        @Bind(R.id.tv_order_no)
        TextView orderNoView;
        @Bind(R.id.tv_time)
        TextView timeView;
        @Bind(R.id.tv_sum)
        TextView sumView;
        @Bind(R.id.tv_coupon_sum)
        TextView couponSumView;
        @Bind(R.id.tv_need_pay)
        TextView needPayView;
        @Bind(R.id.btn_cancel_order)
        Button cancelOrderButton;
        @Bind(R.id.btn_pay_order)
        Button payOrderButton;
        public OrderBean.ListEntity order;
        public int position;

        public ViewHolder(View view) {
            // Fields must be bound before the listeners below are attached to them.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            cancelOrderButton.setOnClickListener(this);
            payOrderButton.setOnClickListener(this);
            listView.setOnItemClickListener(this);
        }

        /**
         * Tapping any product row opens the detail page of the order that contains it, with
         * request code 1, the same as tapping the row.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.putExtra("orderId", order.getOrderId());
            activity.launchForResult(intent, 1);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_order:
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    intent.putExtra("orderId", order.getOrderId());
                    activity.launchForResult(intent, 1);
                    break;
                case R.id.btn_cancel_order:
                    // Deletion runs only after the user confirms. At that moment the holder's
                    // current position is copied into selectedPosition.
                    DeleteAlertDialog dialog = new DeleteAlertDialog(activity,
                            null, activity.getString(R.string.del_order_warn));
                    dialog.setOnPositiveListener(new OnPositiveListener() {
                        @Override
                        public void onPositive() {
                            activity.showLoading(R.string.delete_loading);
                            selectedPosition = position;
                            deleteOrder();
                        }
                    });
                    dialog.show();
                    break;
                case R.id.btn_pay_order:
                    // Alipay sets payType to 4 and WeChat sets it to 1 before calling rePay. The
                    // dialog is dismissed after any option, even one that matches neither case.
                    PayOptionDialog optionDialog = new PayOptionDialog(activity);
                    optionDialog.setOnQuickOptionClick(new OnQuickOptionClick() {
                        @Override
                        public void onOptionClick(int resId, Dialog dialog) {
                            switch (resId) {
                                case R.id.tv_alipay:
                                    selectedPosition = position;
                                    payType = 4;
                                    rePay();
                                    break;
                                case R.id.tv_wxpay:
                                    selectedPosition = position;
                                    payType = 1;
                                    rePay();
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
                    optionDialog.show();
                    break;
            }
        }
    }

    /**
     * Shows a toast for the failed request, with load and pay sharing one message, then reports
     * failure to the listener.
     */
    final void handleError(int requestType) {
        switch (requestType) {
            case REQUEST_LOAD_ORDERS:
            case REQUEST_PAY_ORDER:
                ToastUtils.show(R.string.error_get_data);
                break;
            case REQUEST_DELETE_ORDER:
                ToastUtils.show(R.string.delete_failed);
                break;
        }
        requestListener.onRequestCompleted(requestType, false);
    }
}
