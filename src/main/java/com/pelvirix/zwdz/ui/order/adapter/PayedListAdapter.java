/*
 * Shows paid orders in a ListView, where each row holds a nested ListView of its products, and
 * runs the requests that fill and shrink that list. loadOrders parses an OrderBean and passes its
 * list to setOrders, and deleteOrder removes the order at selectedPosition on the server and then
 * locally. Both report to the OnRequestCompletedListener with their request code, and an expired
 * response goes through retryAfterLogin, which repeats the request once the activity's
 * subscription yields a successful BaseBean. getView resizes each nested list to its full content
 * height, and a tap on a row or on any of its products opens that order's detail screen.
 */
package com.pelvirix.zwdz.ui.order.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.BaseActivity;
import com.pelvirix.zwdz.base.BaseFragment;
import com.pelvirix.zwdz.bean.BaseBean;
import com.pelvirix.zwdz.bean.DeleteCartBean;
import com.pelvirix.zwdz.bean.OrderBean;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.order.activity.OrderDetailActivity;
import com.pelvirix.zwdz.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import rx.Subscriber;

public class PayedListAdapter extends BaseAdapter {

    /**
     * These codes tell the listener which request finished, and tell retryAfterLogin which request
     * to repeat.
     */
    public static final int LOAD_REQUEST_CODE = 10;
    public static final int DELETE_REQUEST_CODE = 11;
    BaseActivity activity;
    BaseFragment fragment;

    OnRequestCompletedListener listener;
    /**
     * Index of the order to delete, with -1 meaning none. It must be a valid index before
     * deleteOrder runs, and it is reset to -1 after a successful delete.
     */
    int selectedPosition = -1;
    List<OrderBean.ListEntity> orderList = new ArrayList<>();

    public PayedListAdapter(BaseFragment fragment) {
        this.fragment = fragment;
        // getActivity() is read only once, here, so the fragment must already be attached when the
        // adapter is built.
        activity = (BaseActivity) fragment.getActivity();
    }

    public void setOrders(List<OrderBean.ListEntity> orders) {
        // Stores the caller's list itself, so deleteOrder removes entries from that list, and the
        // list must support remove.
        this.orderList = orders;
        notifyDataSetChanged();
    }

    public void setOnRequestCompletedListener(OnRequestCompletedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after a delete every following row gets a new id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row stores its holder as the tag. The tag is then read back for both new and
        // reused rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_payed, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) convertView.getTag();

        String sign = fragment.getString(R.string.money_sign);
        OrderBean.ListEntity entity = orderList.get(position);
        viewHolder.entity = entity;
        viewHolder.timeView.setText(entity.getOrderTime());
        viewHolder.orderNoView.setText(activity.getString(R.string.order_name) + entity.getOrderId());
        viewHolder.statusView.setText(entity.getStatusName());
        String coupon = "";
        float sum = Float.valueOf(entity.getGrandTotal());
        // The parsed total gets the money sign as a prefix, so "12" shows as the sign followed by
        // "12.0".
        viewHolder.sumView.setText(sign + String.valueOf(sum));
        // Only the first non-zero discount is shown, in the order HongbaoMoney, FCodeMoney,
        // CgTeamSalesMoney, and a full-width minus is used. For example, 0, 5 and 3 give the
        // coupon_fcode text, "－", the sign and 5.
        if (entity.getHongbaoMoney() != 0) {
            coupon = activity.getString(R.string.coupon_gift) + "－" + sign + entity.getHongbaoMoney();
        } else if (entity.getFCodeMoney() != 0) {
            coupon = activity.getString(R.string.coupon_fcode) + "－" + sign + entity.getFCodeMoney();
        } else if (entity.getCgTeamSalesMoney() != 0) {
            coupon = activity.getString(R.string.coupon_team) + "－" + sign + entity.getCgTeamSalesMoney();
        }
        viewHolder.couponView.setText(coupon);
        // The nested ProductListAdapter is created once per row view. Reused rows only get new
        // items.
        ListAdapter adapter = viewHolder.listView.getAdapter();
        if (adapter == null) {
            adapter = new ProductListAdapter(fragment);
            viewHolder.listView.setAdapter((ListAdapter) adapter);
            ((ProductListAdapter) adapter).setItems(entity.getItems());
        } else
            ((ProductListAdapter) adapter).setItems(entity.getItems());

        // This must run after setItems, because the height is measured from the nested adapter's
        // current rows.
        setListViewHeight(viewHolder.listView);
        return convertView;
    }

    /**
     * 重新计算ListView的高度
     */
    public void setListViewHeight(ListView listView) {
        // Each product row is built fresh and measured unconstrained, the heights are added up,
        // and one divider is added for each gap. For example, three 100px rows with a 2px divider
        // give 304px.
        ListAdapter la = listView.getAdapter();
        if (null == la) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = la.getCount(); i < len; i++) {
            View listItem = la.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + listView.getDividerHeight() * (la.getCount() - 1);

        listView.setLayoutParams(params);
    }


    /**
     * A tap on the row, or on any product in its nested list, goes to onClick with the bound
     * order.
     */
    class ViewHolder implements View.OnClickListener,AdapterView.OnItemClickListener{
        @Bind(R.id.tv_time)
        TextView timeView;
        @Bind(R.id.tv_order_no)
        TextView orderNoView;
        @Bind(R.id.tv_status)
        TextView statusView;
        @Bind(R.id.listView)
        ListView listView;
        @Bind(R.id.tv_sum)
        TextView sumView;
        @Bind(R.id.tv_coupon)
        TextView couponView;
        public OrderBean.ListEntity entity;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            listView.setOnItemClickListener(this);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onClick(view);
        }

        @Override
        public void onClick(View v) {
            // A tap on a product opens the parent order's detail screen, because only the row's
            // entity id is sent.
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.putExtra("orderId", entity.getOrderId());
            // Request code 1 lets the activity recognise the result that the detail screen
            // returns.
            activity.launchForResult(intent, 1);
        }
    }

    public void loadOrders() {
        OrderBean.fromServer(3, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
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
                    // The result must be an OrderBean, because it is cast to one after the
                    // BaseBean check.
                    OrderBean orderBean = (OrderBean) response;
                    setOrders(orderBean.getList());
                    listener.onRequestCompleted(LOAD_REQUEST_CODE, true);
                } else {
                    // An expired response is not treated as an error. retryAfterLogin decides
                    // whether to load again or report failure.
                    if (baseBean.isExpired()) {
                        retryAfterLogin(LOAD_REQUEST_CODE);
                        return;
                    }
                    handleError(LOAD_REQUEST_CODE);
                }
            }
        }, activity);
    }

    final void deleteOrder() {
        // Uses the id of the order at selectedPosition, so that field must point at an existing
        // row.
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
                                // BaseAdapter has no notice for one removed item, so every visible
                                // row is rebuilt.
                                notifyDataSetChanged();
                            }
                            listener.onRequestCompleted(DELETE_REQUEST_CODE, true);
                            selectedPosition = -1;
                        } else {
                            if (baseBean.isExpired()) {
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
     * again. An error or an unsuccessful result ends in handleError, and onCompleted does nothing.
     */
    private void retryAfterLogin(final int code) {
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
     * code gets no toast but is still reported.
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
