/*
 * Binds paid orders into a RecyclerView, one card per order, and runs the requests that fill and
 * shrink that list. loadOrders parses an OrderBean and passes its list to setOrders, and
 * deleteOrder removes the order at selectedPosition on the server and then locally. Both report to
 * the OnRequestCompletedListener with their request code: a failed or unsuccessful response goes
 * to handleError, and a response flagged expired goes to retryAfterLogin, which repeats the
 * request once the activity's subscription yields a successful BaseBean. A listener must be set
 * before any request is started.
 */
package com.pelvirix.zwdz.ui.order.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.BaseActivity;
import com.pelvirix.zwdz.bean.BaseBean;
import com.pelvirix.zwdz.bean.DeleteCartBean;
import com.pelvirix.zwdz.bean.OrderBean;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import rx.Subscriber;

public class PayedAdapter extends RecyclerView.Adapter<PayedAdapter.ViewHolder> {

    /**
     * These codes tell the listener which request finished, and tell retryAfterLogin which request
     * to repeat.
     */
    public static final int LOAD_REQUEST_CODE = 10;
    public static final int DELETE_REQUEST_CODE = 11;
    BaseActivity activity;

    OnRequestCompletedListener listener;
    /**
     * Index of the order to delete, with -1 meaning none. deleteOrder reads orderList at this
     * index, so it must hold a valid index first, and it is reset to -1 after a successful delete.
     */
    int selectedPosition = -1;
    List<OrderBean.ListEntity> orderList = new ArrayList<>();

    public PayedAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list itself rather than a copy, so a later delete removes the entry from the
     * caller's list, which must support remove.
     */
    public void setOrders(List<OrderBean.ListEntity> orders) {
        this.orderList = orders;
        notifyDataSetChanged();
    }

    public void setOnRequestCompletedListener(OnRequestCompletedListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_payed, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Logger.e("PayedAdapter", "position=" + position);
        OrderBean.ListEntity entity = orderList.get(position);
        ((ViewHolder) holder).entity = entity;
        ((ViewHolder) holder).timeView.setText(entity.getOrderTime());
        ((ViewHolder) holder).orderNoView.setText(activity.getString(R.string.order_name)+ entity.getOrderId());
        ((ViewHolder) holder).statusView.setText(entity.getStatusName());
        // Only the first non-zero discount is shown, checked in the order HongbaoMoney,
        // FCodeMoney, CgTeamSalesMoney, and the text stays empty if all three are zero. For
        // example, values of 0, 5 and 3 give the coupon_fcode text, "-", the money sign and 5.
        String coupon = "";
        // The total arrives as text and is parsed, so "12" is shown as "12.0". Text that is not a
        // number makes Float.valueOf throw NumberFormatException.
        float sum = Float.valueOf(entity.getGrandTotal());
        ((ViewHolder) holder).sumView.setText(String.valueOf(sum));
        if (entity.getHongbaoMoney() != 0) {
            coupon = activity.getString(R.string.coupon_gift) + "-"+activity.getString(R.string.money_sign) + entity.getHongbaoMoney();
        } else if (entity.getFCodeMoney() != 0) {
            coupon = activity.getString(R.string.coupon_fcode) + "-"+activity.getString(R.string.money_sign) + entity.getFCodeMoney();
        } else if (entity.getCgTeamSalesMoney() != 0) {
            coupon =activity.getString(R.string.coupon_team) + "-"+ activity.getString(R.string.money_sign) + entity.getCgTeamSalesMoney();
        }
        ((ViewHolder) holder).couponView.setText(coupon);
        // A recycled holder already owns its nested OrderProductAdapter, so the layout manager and
        // adapter are created once per holder, and later binds only swap the items.
        RecyclerView.Adapter adapter = ((ViewHolder) holder).productList.getAdapter();
        if (adapter == null) {
            ((ViewHolder) holder).productList.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new OrderProductAdapter(activity);
            ((ViewHolder) holder).productList.setAdapter(adapter);
            ((OrderProductAdapter)adapter).setItems(entity.getItems());
        }
        else
            ((OrderProductAdapter)adapter).setItems(entity.getItems());
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }


    public void loadOrders() {
        OrderBean.fromServer(-1, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                // The result must be an OrderBean, because onResponse casts it to BaseBean and
                // then to OrderBean.
                return OrderBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                handleError(LOAD_REQUEST_CODE);
            }

            @Override
            public void onResponse(Object response) {
                BaseBean baseBean = (BaseBean) response;
                if (baseBean.isSuccess()) {
                    OrderBean orderBean = (OrderBean) response;
                    setOrders(orderBean.getList());
                    listener.onRequestCompleted(LOAD_REQUEST_CODE, true);
                } else {
                    // An expired response is not reported here. retryAfterLogin decides whether to
                    // repeat the load or report failure.
                    if (baseBean.isExpired()) {
                        retryAfterLogin(LOAD_REQUEST_CODE);
                        return;
                    }
                    handleError(LOAD_REQUEST_CODE);
                }
            }
        }, activity);
    }


    /**
     * Holds the bound views and their order. Its click handler is empty, so tapping a card does
     * nothing here.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_time)
        TextView timeView;
        @Bind(R.id.tv_order_no)
        TextView orderNoView;
        @Bind(R.id.tv_status)
        TextView statusView;
        @Bind(R.id.recyclerView)
        RecyclerView productList;
        @Bind(R.id.tv_sum)
        TextView sumView;
        @Bind(R.id.tv_coupon)
        TextView couponView;
        public OrderBean.ListEntity entity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }

    }


    final void deleteOrder() {
        DeleteCartBean.fromServer(orderList.get(selectedPosition).getOrderId(),
                new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response) throws Exception {
                        return DeleteCartBean.syncParse(response.body().string());
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        handleError(DELETE_REQUEST_CODE);
                    }

                    @Override
                    public void onResponse(Object response) {
                        BaseBean baseBean = (BaseBean) response;
                        if (baseBean.isSuccess()) {
                            if (selectedPosition >= 0) {
                                orderList.remove(selectedPosition);
                                // Rebinds the rows after the removed index so that their positions
                                // match the shorter list.
                                notifyItemRemoved(selectedPosition);
                                notifyItemRangeChanged(selectedPosition,getItemCount());
                            }
                            listener.onRequestCompleted(DELETE_REQUEST_CODE,true);
                            selectedPosition = -1;
                        } else {
                            if(baseBean.isExpired()){
                                retryAfterLogin(DELETE_REQUEST_CODE);
                                return;
                            }
                            handleError(DELETE_REQUEST_CODE);
                        }
                    }
                }, activity);
    }

    /**
     * If the Subscriber receives a successful BaseBean, the request named by code is started
     * again. An error or an unsuccessful result ends in handleError.
     */
    final void retryAfterLogin(final int code) {
        activity.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                handleError(code);
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseBean) o);
            }

            public void handleResult(BaseBean baseBean) {
                if (baseBean.isSuccess()) {
                    switch (code) {
                        case LOAD_REQUEST_CODE:
                            loadOrders();
                            break;
                        case DELETE_REQUEST_CODE:
                            deleteOrder();
                            break;
                    }
                } else {
                    handleError(code);
                }
            }
        });
    }

    /**
     * Shows the toast that matches the code and then reports false to the listener. An unknown
     * code skips the toast but is still reported.
     */
    final void handleError(int requestCode) {
        switch (requestCode) {
            case LOAD_REQUEST_CODE:
                ToastUtils.show(R.string.error_get_data);
                break;
            case DELETE_REQUEST_CODE:
                ToastUtils.show(R.string.delete_failed);
                break;
        }
        listener.onRequestCompleted(requestCode, false);
    }

}
