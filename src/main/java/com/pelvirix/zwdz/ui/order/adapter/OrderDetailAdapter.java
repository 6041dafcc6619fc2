/*
 * Shows one order's detail as a RecyclerView list built from an OrderDetailBean that is fetched by
 * order id. The constructor starts loadData at once. A successful reply is stored in detail, the
 * list refreshes, and the listener receives code 0 with true. An expired session makes the
 * activity log in again and then reloads; other failures show a toast and report false. Rows run
 * address first, then one row per ordered item, then the grand total, then the order and payment
 * details.
 */
package com.pelvirix.zwdz.ui.order.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.bean.BaseBean;
import com.pelvirix.zwdz.bean.OrderBean;
import com.pelvirix.zwdz.bean.OrderDetailBean;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.popup.BigPhotoViewPopup;
import com.pelvirix.zwdz.ui.order.activity.OrderDetailActivity;
import com.pelvirix.zwdz.util.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscriber;

public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids that getItemViewType returns and onCreateViewHolder switches on.
     */
    private static final int TYPE_ADDRESS = 0;
    private static final int TYPE_COMMON = 1;
    private static final int TYPE_SUM = 2;
    private static final int TYPE_RESULT = 3;
    /**
     * Stays null until the first successful load. getItemCount returns 0 in the meantime, so no
     * row is bound against it.
     */
    OrderDetailBean detail;
    private String orderId;
    private OrderDetailActivity activity;

    /**
     * Receives code 0 after each load attempt, with true on success and false on failure.
     */
    OnRequestCompletedListener listener;

    public void setListener(OnRequestCompletedListener listener) {
        this.listener = listener;
    }

    /**
     * Loading starts inside the constructor, and the reply handlers call listener without a null
     * check. setListener must therefore follow construction before any reply arrives.
     */
    public OrderDetailAdapter(String orderId, OrderDetailActivity activity) {
        this.orderId = orderId;
        this.activity = activity;
        loadData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_ADDRESS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_address, parent, false);
                holder = new AddressViewHolder(view);
                break;
            case TYPE_COMMON:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_common, parent, false);
                holder = new CommonViewHolder(view);
                break;
            case TYPE_SUM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_sum, parent, false);
                holder = new SumViewHolder(view);
                break;
            case TYPE_RESULT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail_result, parent, false);
                holder = new ResultViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String money_sign = activity.getString(R.string.money_sign);
        if (holder instanceof AddressViewHolder) {
            AddressViewHolder h = (AddressViewHolder) holder;
            h.name.setText(detail.getAddress().getName());
            h.phone.setText(detail.getAddress().getMobilePhone());
            h.address.setText(detail.getAddress().getAddress());
            h.orderStatus.setText(detail.getStatusName());
        } else if (holder instanceof CommonViewHolder) {
            CommonViewHolder h = (CommonViewHolder) holder;
            OrderBean.ListEntity.ItemsEntity item = detail.getItems().get(position - 1);
            h.item = item;
            h.name.setText(item.getName());
            h.itemCount.setText(String.valueOf(item.getQty()));
            h.size.setText(item.getSizeName());
            // The total is converted to a float before it is appended to the currency sign, so a
            // total of 12 displays as the sign followed by 12.0.
            float f = Float.valueOf(item.getTotal());
            h.itemSum.setText(money_sign + f);
            // Glide keeps the thumbnail in its disk cache and ties the request to the activity.
            Glide.with(activity).load(item.getSmallImg())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(h.productImage);
        } else if (holder instanceof SumViewHolder) {
            SumViewHolder h = (SumViewHolder) holder;
            float f = Float.valueOf(detail.getGrandTotal());
            h.paySum.setText(money_sign + String.valueOf(f));
        } else if (holder instanceof ResultViewHolder) {
            ResultViewHolder h = (ResultViewHolder) holder;
            h.createTime.setText(detail.getOrderTime());
            h.orderNo.setText(detail.getOrderId());
            h.payNo.setText(detail.getOrderId());
            h.payTime.setText(detail.getPaymentTime());
            h.payType.setText(detail.getPayMethod());
        }

    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_COMMON;
        if (position == 0) {
            type = TYPE_ADDRESS;
        } else {
            position = position - detail.getItems().size();
            if (position == 1) {
                type = TYPE_SUM;
            } else if (position == 2) {
                type = TYPE_RESULT;
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Three fixed rows (address, sum, result) surround the items, so three items give six
        // rows.
        return detail == null ? 0 : detail.getItems().size() + 3;
    }

    /**
     * Fetches the order by orderId and parses the response body into an OrderDetailBean. isSuccess
     * is checked before isExpired, and a reply that is neither counts as a load error. reLogin
     * calls this again after a fresh login.
     */
    public void loadData() {
        OrderDetailBean.fromServer(orderId, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return OrderDetailBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                showLoadError();
            }

            @Override
            public void onResponse(Object response) {
                OrderDetailBean b = (OrderDetailBean) response;
                if (b.isSuccess()) {
                    detail = b;
                    // A full refresh is needed because the row count jumps from 0 to the item
                    // count plus 3 in one step.
                    notifyDataSetChanged();
                    listener.onRequestCompleted(0, true);
                } else if (b.isExpired()) {
                    reLogin();
                } else {
                    showLoadError();
                }
            }
        }, activity);
    }

    /**
     * Asks the activity to log in again. A successful login result reloads the order, while a
     * failed result or an error in the login stream reports a load error. Completion alone does
     * nothing. If the reloaded reply is again expired, this runs once more.
     */
    final void reLogin() {
        activity.login(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showLoadError();
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseBean) o);
            }

            public void handleResult(BaseBean bean) {
                if (bean.isSuccess()) {
                    loadData();
                } else {
                    showLoadError();
                }
            }
        });
    }

    /**
     * Every failure path ends here: a toast with the fetch error string, then the listener is told
     * false with code 0.
     */
    final void showLoadError() {
        ToastUtils.show(R.string.error_get_data);
        listener.onRequestCompleted(0, false);
    }

    /**
     * Holds the address row. ButterKnife.bind in the constructor fills its four fields.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_phone)
        TextView phone;
        @Bind(R.id.tv_address)
        TextView address;
        @Bind(R.id.tv_order_status)
        TextView orderStatus;

        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds one ordered item's row and opens the large product image when the thumbnail is tapped.
     */
    class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.iv_product)
        ImageView productImage;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_size)
        TextView size;
        @Bind(R.id.tv_item_count)
        TextView itemCount;
        @Bind(R.id.tv_item_sum)
        TextView itemSum;

        /**
         * Set on every bind, so a click on a recycled row uses the item that row currently shows.
         */
        public OrderBean.ListEntity.ItemsEntity item;

        public CommonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached after ButterKnife.bind because productImage is null until
            // then.
            productImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_product:
                    new BigPhotoViewPopup(activity, item.getBigImg()).createPopupWindow().showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                    break;
            }
        }
    }

    class SumViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_pay_sum)
        TextView paySum;

        public SumViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the row with order number, creation and payment times, payment type and payment
     * number.
     */
    class ResultViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_order_no)
        TextView orderNo;
        @Bind(R.id.tv_create_time)
        TextView createTime;
        @Bind(R.id.tv_pay_type)
        TextView payType;
        @Bind(R.id.tv_pay_time)
        TextView payTime;
        @Bind(R.id.tv_pay_no)
        TextView payNo;

        public ResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
