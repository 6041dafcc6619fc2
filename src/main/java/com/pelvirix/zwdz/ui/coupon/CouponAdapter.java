/*
 * Shows coupons in a RecyclerView, or a single placeholder row when the list is empty, and tracks
 * one selected coupon by its code. onCreateViewHolder picks the layout by view type, and
 * ViewHolder.bindCoupon fills each coupon row. The row holder's clicks either move the selection
 * or delete a coupon. A delete goes through the activity's CouponPresenter and also removes the
 * coupon from the coupons list that the adapter shares with its holders. selectedCoupon is set
 * either by a click or when bindCoupon draws the row whose code equals selectedCode.
 */
package com.pelvirix.zwdz.ui.coupon;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.coupon.CouponBean;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.view.SwipeMenuRecyclerView.SwipeMenuLayout;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Null until setCoupons is called. getItemCount treats null as zero rows, but addCoupons,
     * addCoupon and getItemViewType need the list to be set.
     */
    private List<CouponBean.CouponEntity> coupons;
    private CouponActivity activity;
    /**
     * Read only when a row holder is built. Only then is the whole row wired to onClick; the
     * delete icon is wired either way.
     */
    private boolean clickable;
    /**
     * Code of the selected coupon, or null when nothing is selected.
     */
    private String selectedCode;

    private CouponBean.CouponEntity selectedCoupon;


    public void setCoupons(List<CouponBean.CouponEntity> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    public void addCoupons(List<CouponBean.CouponEntity> list) {
        // Read before the add, so it is the coupon count from before these items.
        int itemCount = coupons.size();
        coupons.addAll(list);
        // With no coupons, the adapter showed one placeholder row. A range insert would not match
        // that count: adding 5 coupons to an empty list gives 5 rows, not 1 + 5. A full refresh
        // replaces the placeholder instead.
        if (itemCount == 0) {
            notifyDataSetChanged();
        } else {
            // For example, 20 existing coupons plus 20 new ones announce rows 20 to 39 as
            // inserted.
            notifyItemRangeInserted(itemCount, list.size());
        }
    }

    /**
     * List.add puts the coupon at position, and the full refresh also recomputes the top margin
     * that only row 0 gets.
     */
    public void addCoupon(CouponBean.CouponEntity coupon, int position) {
        coupons.add(position, coupon);
        notifyDataSetChanged();
    }

    /**
     * Null until a click or a bind has found a selected coupon, and null again after the selection
     * is cleared.
     */
    public CouponBean.CouponEntity getSelectedCoupon() {
        return selectedCoupon;
    }


    /**
     * selectedCode marks a coupon as selected before any list arrives; clickable decides whether a
     * whole row reacts to taps.
     */
    public CouponAdapter(CouponActivity activity, String selectedCode, boolean clickable) {
        this.selectedCode = selectedCode;
        this.activity = activity;
        this.clickable = clickable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        // The empty type only ever appears as the single placeholder row; every other type gets
        // the full coupon layout.
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = inflater.inflate(R.layout.item_coupon_empty, parent, false);
            holder = new EmptyHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_coupon, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder has nothing to fill, and calling coupons.get(position) on the
        // empty list would fail.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindCoupon(coupons.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Three cases: a null list gives 0 rows, an empty list gives 1 placeholder row, and
        // otherwise there is one row per coupon, e.g. 3 coupons give 3 rows.
        return coupons == null ? 0 : (coupons.isEmpty() ? 1 : coupons.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored: the type depends only on whether the list is empty, which matches
        // the single row getItemCount reports in that case.
        return coupons.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    /**
     * Row for one coupon. As an inner class it reads and changes the adapter's selection and list
     * directly. Its coupon field is replaced on every bind, so clicks act on the coupon currently
     * shown.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_coupon_price)
        TextView tv_coupon_price;
        @BindView(R.id.tv_coupon_desc)
        TextView tv_coupon_desc;
        @BindView(R.id.tv_coupon_time)
        TextView tv_coupon_time;
        @BindView(R.id.tv_coupon_code)
        TextView tv_coupon_code;
        @BindView(R.id.ll_parent)
        LinearLayout ll_parent;
        @BindView(R.id.iv_del)
        ImageView iv_del;
        @BindView(R.id.sml)
        SwipeMenuLayout sml;
        @BindView(R.id.scb)
        SmoothCheckBox scb;
        @BindView(R.id.iv_pass)
        ImageView iv_pass;

        CouponBean.CouponEntity coupon;

        public ViewHolder(View view) {
            super(view);
            // Must run before the listener lines below, because it fills iv_del, scb and the other
            // fields from view.
            ButterKnife.bind(this, view);
            if (clickable) {
                view.setOnClickListener(this);
            }
            iv_del.setOnClickListener(this);
            // scb is disabled here; bindCoupon sets its visibility and checked state from
            // selectedCode.
            scb.setEnabled(false);
        }

        public void bindCoupon(CouponBean.CouponEntity coupon) {
            // The item's parameters come from RecyclerView, whose layout params extend
            // MarginLayoutParams, so this cast holds.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // Only the row where getAdapterPosition() is 0 gets a 12 dp top margin. Others are reset to 0 since the
            // holder may have been that row before.
            if (getAdapterPosition() == 0) {
                layoutParams.topMargin = SizeConvertUtil.dpToPx(activity, 12.0F);
            } else {
                layoutParams.topMargin = 0;
            }
            this.coupon = coupon;
            tv_coupon_code.setText(coupon.getCode());
            tv_coupon_desc.setText(coupon.getDesc());
            // Sale coupons hide tv_money and show the sale value followed by the R.string.sale
            // text. Other coupons show tv_money and the price as given.
            if (coupon.isSale()) {
                tv_money.setVisibility(View.GONE);
                tv_coupon_price.setText(coupon.getSale() + activity.getResources().getString(R.string.sale));
            } else {
                tv_money.setVisibility(View.VISIBLE);
                tv_coupon_price.setText(coupon.getPrice());
            }
            tv_coupon_time.setText(activity.getString(R.string.coupon_end_time) + coupon.getExpired());
            // The check box is set both ways on every bind, because a recycled holder may still
            // show the previous row's check.
            if (TextUtils.equals(selectedCode, coupon.getCode())) {
                scb.setVisibility(View.VISIBLE);
                scb.setChecked(true);
                // A code passed to the constructor first becomes a coupon object here, when its
                // row is drawn.
                selectedCoupon = coupon;
            } else {
                scb.setVisibility(View.GONE);
                scb.setChecked(false);
            }
            if (coupon.getIsExpired() == 0) {//过期优惠券不可用
                // Swiping is off for usable coupons and on for expired ones. The background color
                // and iv_pass also mark which rows are expired.
                sml.setSwipeEnable(false);
                ll_parent.setBackgroundColor(activity.getResources().getColor(R.color.coupon_enable));
                iv_pass.setVisibility(View.GONE);
            } else {
                ll_parent.setBackgroundColor(activity.getResources().getColor(R.color.coupon_disable));
                sml.setSwipeEnable(true);
                iv_pass.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // A tap on the row reaches the sml case only if the item's root view has the id
            // R.id.sml.
            switch (view.getId()) {
                case R.id.sml:
                    // Only usable coupons toggle. Tapping the selected coupon clears the
                    // selection, and tapping another moves it there. The full refresh then redraws
                    // every row's check box.
                    if (coupon.getIsExpired() == 0) {
                        if (TextUtils.equals(selectedCode, coupon.getCode())) {
                            selectedCode = null;
                            selectedCoupon = null;
                        } else {
                            selectedCode = coupon.getCode();
                            selectedCoupon = coupon;
                        }
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.iv_del:
                    sml.closeMenu();
                    ((CouponPresenter) activity.presenter).deleteCoupon(coupon, getAdapterPosition());
                    // The coupon is removed locally right away, without waiting for the request to
                    // finish.
                    coupons.remove(coupon);
                    // Going from one coupon to none swaps in the placeholder row, which a single
                    // removal notice would not describe.
                    if (coupons.isEmpty()) {
                        CouponAdapter.this.notifyDataSetChanged();
                    } else {
                        // The adapter has not yet been told of the removal, so getAdapterPosition
                        // still returns the slot the coupon occupied.
                        CouponAdapter.this.notifyItemRemoved(getAdapterPosition());
                    }
                    break;
            }
        }
    }

    /**
     * Holder for the placeholder row; it has no fields, and onBindViewHolder skips it.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View view) {
            super(view);
        }
    }

}
