/*
 * Feeds a paged coupon list into a RecyclerView and handles picking and deleting coupons. The
 * constructor starts loading page 1, and fetchCoupons either replaces or extends the list. A row
 * click records the chosen code and hands it to the activity, while the delete button on a swiped
 * row sets deletePosition before deleteSelectedCoupon runs. Both requests share one outcome path:
 * success updates the list and the listener, an expired session goes through retryAfterLogin to
 * rerun the same request, and anything else ends in onRequestFailed.
 */
package com.pelvirix.zwdz.ui.cart.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.bean.BaseBean;
import com.pelvirix.zwdz.bean.CouponBean;
import com.pelvirix.zwdz.bean.DeleteCouponBean;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.cart.activity.CouponActivity;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.view.SwipeMenuRecyclerView.SwipeMenuLayout;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import rx.Subscriber;

public class CouponAdapter extends RecyclerView.Adapter {

    CouponActivity activity;
    List<CouponBean.CouponEntity> coupons = new ArrayList<>();
    /**
     * Code of the coupon shown as chosen, which may arrive from the constructor. selectedCoupon is
     * only filled by a row click, so getSelectedCoupon returns null until the user taps a coupon,
     * even when selectedCode matches one.
     */
    String selectedCode;
    CouponBean.CouponEntity selectedCoupon;
    /**
     * Page of the current or last request, starting at 1. loadNextPage increments it before
     * fetching, and onRequestFailed takes it back down.
     */
    int page = 1;
    OnRequestCompletedListener listener;
    private boolean selectable;
    /**
     * List index of the coupon being deleted, -1 until a delete button sets it.
     * deleteSelectedCoupon and its retry both read it.
     */
    int deletePosition = -1;

    public void setCoupons(List<CouponBean.CouponEntity> coupons) {
        this.coupons = coupons;
    }

    public CouponBean.CouponEntity getSelectedCoupon() {
        return selectedCoupon;
    }

    /**
     * Starts the first page request at once. setListener must be called before that request
     * completes, because every completion path calls listener.
     */
    public CouponAdapter(CouponActivity activity, String selectedCode, boolean selectable) {
        this.selectedCode = selectedCode;
        this.activity = activity;
        this.selectable = selectable;
        loadFirstPage();
    }

    public void setListener(OnRequestCompletedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    /**
     * Fills a row from coupons at the same position. The check box is shown and ticked only on the
     * row whose code equals selectedCode; every other row hides it.
     */
    public void bindItem(ViewHolder holder, int position) {
        CouponBean.CouponEntity entity = coupons.get(position);
        holder.coupon = entity;
        holder.codeView.setText(entity.getCode());
        holder.descView.setText(entity.getDesc());
        holder.priceView.setText(entity.getPrice());
        holder.timeView.setText(activity.getString(R.string.coupon_end_time) + entity.getExpired());
        if (TextUtils.equals(selectedCode, entity.getCode())) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
        }

        // An isExpired value of 0 marks a usable coupon, which gets the enabled color and cannot
        // be swiped. The delete menu is therefore reachable only on coupons with any other value.
        if (entity.getIsExpired() == 0) {
            holder.swipeMenuLayout.setSwipeEnable(false);
            holder.contentView.setBackgroundColor(activity.getResources().getColor(R.color.coupon_enable));
        } else {
            holder.contentView.setBackgroundColor(activity.getResources().getColor(R.color.coupon_disable));
            holder.swipeMenuLayout.setSwipeEnable(true);
        }
    }


    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public void loadFirstPage() {
        page = 1;
        fetchCoupons();
    }

    public void loadNextPage() {
        page++;
        fetchCoupons();
    }

    /**
     * Identify the request to listener, and tell retryAfterLogin what to rerun and onRequestFailed
     * which message to show.
     */
    public static final int LOAD_COUPONS_CODE = 10;
    public static final int DELETE_COUPON_CODE = 11;

    final void fetchCoupons() {

        CouponBean.fromServer(page, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return CouponBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                onRequestFailed(LOAD_COUPONS_CODE);
            }

            @Override
            public void onResponse(Object response) {
                BaseBean base = (BaseBean) response;
                if (base.isSuccess()) {
                    CouponBean couponBean = (CouponBean) response;
                    // Page 1 makes the parsed list itself the adapter's list, so later pages are
                    // appended into that same list object.
                    if (page == 1)
                        setCoupons(couponBean.getList());
                    else
                        coupons.addAll(couponBean.getList());
                    // A page with fewer than 20 coupons is the last one
                    if (couponBean.getList().size() < 20)
                        activity.setLoadMoreEnabled(false);
                    notifyDataSetChanged();
                    listener.onRequestCompleted(LOAD_COUPONS_CODE, true);
                } else if (base.isExpired()) {
                    retryAfterLogin(LOAD_COUPONS_CODE);
                } else {
                    onRequestFailed(LOAD_COUPONS_CODE);
                }
            }
        }, activity);
    }

    /**
     * deletePosition must already hold a valid list index here. The coupon code is read when the
     * request starts, after the loading dialog is shown.
     */
    final void deleteSelectedCoupon() {
        activity.showLoadingDialog(R.string.delete_loading);
        DeleteCouponBean.fromServer(coupons.get(deletePosition).getCode(), new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return DeleteCouponBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                onRequestFailed(DELETE_COUPON_CODE);
            }

            @Override
            public void onResponse(Object response) {
                BaseBean base = (BaseBean) response;
                if (base.isSuccess()) {
                    coupons.remove(deletePosition);
                    // Adds back the one-row offset subtracted in onClick so the removed row's view
                    // position is notified; for example, list index 2 is view position 3.
                    notifyItemRemoved(deletePosition + 1);
                    listener.onRequestCompleted(DELETE_COUPON_CODE, true);
                } else if (base.isExpired()) {
                    retryAfterLogin(DELETE_COUPON_CODE);
                } else {
                    onRequestFailed(DELETE_COUPON_CODE);
                }
            }
        }, activity);
    }

    // Renews the expired session, then repeats the request identified by code
    final void retryAfterLogin(final int code) {
        activity.reLogin(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onRequestFailed(code);
            }

            @Override
            public void onNext(Object result) {
                handleResult((BaseBean) result);
            }

            // Only a successful relogin repeats the request, using the same page or deletePosition
            // as before; for example, an expired session while loading page 3 fetches page 3
            // again. A failed relogin or a subscriber error ends in onRequestFailed with the same
            // code.
            public void handleResult(BaseBean base) {
                if (base.isSuccess()) {
                    switch (code) {
                        case LOAD_COUPONS_CODE:
                            fetchCoupons();
                            break;
                        case DELETE_COUPON_CODE:
                            deleteSelectedCoupon();
                            break;
                    }
                } else {
                    onRequestFailed(code);
                }
            }
        });
    }

    /**
     * Shows the message for the failed request and reports false to listener. For a load, page
     * steps back unless it is 1, so the next loadNextPage asks for the same page again: if page 3
     * fails, page becomes 2 and the next call requests 3.
     */
    final void onRequestFailed(int code) {
        switch (code) {
            case LOAD_COUPONS_CODE:
                ToastUtils.show(R.string.error_get_data);
                if (page > 1)
                    page--;
                break;
            case DELETE_COUPON_CODE:
                ToastUtils.show(R.string.delete_failed);
                break;
        }
        listener.onRequestCompleted(code, false);
    }

    /**
     * The constructor listens for row clicks only when the adapter is selectable, but always
     * listens on the delete button. It disables the check box so that its state comes only from
     * bindItem.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.tv_coupon_price)
        TextView priceView;
        @Bind(R.id.tv_coupon_desc)
        TextView descView;
        @Bind(R.id.tv_coupon_time)
        TextView timeView;
        @Bind(R.id.tv_coupon_code)
        TextView codeView;
        @Bind(R.id.tv_delete)
        TextView deleteView;
        @Bind(R.id.smContentView)
        LinearLayout contentView;
        @Bind(R.id.scb)
        SmoothCheckBox checkBox;
        @Bind(R.id.sml)
        SwipeMenuLayout swipeMenuLayout;
        CouponBean.CouponEntity coupon;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (selectable) {
                view.setOnClickListener(this);
            }
            deleteView.setOnClickListener(this);
            checkBox.setEnabled(false);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.sml:
                    // Only coupons with isExpired 0 can be picked. Tapping the already chosen
                    // coupon clears the choice and passes null to the activity, while tapping
                    // another records its code and coupon and passes that code.
                    if (coupon.getIsExpired() == 0) {
                        if (TextUtils.equals(selectedCode, coupon.getCode())) {
                            selectedCode = null;
                            selectedCoupon = null;
                            activity.finishWithSelection(null);
                        } else {
                            selectedCode = coupon.getCode();
                            selectedCoupon = coupon;
                            activity.finishWithSelection(selectedCode);
                        }
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.tv_delete:
                    swipeMenuLayout.closeMenu();
                    // List index of this row, one less than its position in the view
                    deletePosition = getAdapterPosition() - 1;
                    deleteSelectedCoupon();
                    break;
            }
        }
    }
}
