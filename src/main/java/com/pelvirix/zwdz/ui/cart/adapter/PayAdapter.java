/*
 * Drives the checkout list of a payment screen, showing one address row, one row per cart item,
 * then coupon, shipping and totals rows, and keeps the activity's payable amount in step with
 * them. Construction starts three server requests, for the address list, the shipping options and
 * the gift. Each success sets a flag, and the listener hears true once all three flags are set,
 * while any failure reports false. Setting the items, coupon or address, or changing the shipping
 * choice, goes through refreshSummary, which rebinds the rows and recomputes the total. An expired
 * session triggers a token refresh and then reissues only the request that hit it.
 */
package com.pelvirix.zwdz.ui.cart.adapter;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.bean.AddressBean;
import com.pelvirix.zwdz.bean.BaseBean;
import com.pelvirix.zwdz.bean.CartBean;
import com.pelvirix.zwdz.bean.CouponBean;
import com.pelvirix.zwdz.bean.GiftBean;
import com.pelvirix.zwdz.bean.LogisticsBean;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.popup.BigPhotoViewPopup;
import com.pelvirix.zwdz.ui.address.activity.AddressManagerActivity;
import com.pelvirix.zwdz.ui.cart.activity.CouponActivity;
import com.pelvirix.zwdz.ui.cart.activity.PayActivity;
import com.pelvirix.zwdz.view.spinner.NiceSpinner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscriber;

public class PayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder; their values
     * only need to be distinct from each other.
     */
    private static final int TYPE_ADDRESS = 0;
    private static final int TYPE_COMMON = 1;
    private static final int TYPE_COUPON = 2;
    private static final int TYPE_LOGISTIC = 3;
    private static final int TYPE_RESULT = 4;

    PayActivity activity;
    /**
     * Extra amount subtracted from the total on top of the coupon or gift. It starts at 0 and
     * changes only through setDiscount.
     */
    float discount = 0;
    /**
     * Currency prefix read once from resources in the constructor and placed before every amount
     * the adapter shows.
     */
    private String moneySign;

    /**
     * items comes from setItems; gift, address and logistics are filled by the server callbacks;
     * coupon comes from setCoupon. The inner holders read these package-private fields directly.
     */
    List<CartBean.ItemsEntity> items;
    GiftBean gift;
    AddressBean.AddressEntity address;
    LogisticsBean logistics;
    CouponBean.CouponEntity coupon;
    private OnRequestCompletedListener listener;

    /**
     * One flag per startup request. Each is set only when that request succeeds and is not cleared
     * anywhere in the adapter, so notifyIfAllLoaded passes true once all three have succeeded.
     */
    boolean giftLoaded, addressLoaded, logisticsLoaded;

    /**
     * Only stores the value; the new discount appears at the next refreshSummary or rebind.
     */
    public void setDiscount(float discount) {
        this.discount = discount;
    }

    /**
     * The three requests run asynchronously. Their callbacks update the fields and notify the
     * listener but do not rebind the list themselves.
     */
    public PayAdapter(PayActivity activity) {
        this.activity = activity;
        this.moneySign = activity.getString(R.string.money_sign);
        loadAddress();
        loadLogistics();
        loadGift();
    }


    /**
     * Replacing the items rebinds every row and pushes a new total to the activity. refreshSummary
     * reads logistics, and gift when no coupon is set, so those must already be loaded.
     */
    public void setItems(List<CartBean.ItemsEntity> items) {
        this.items = items;
        refreshSummary();
    }

    public List<CartBean.ItemsEntity> getItems() {
        return items;
    }

    public void setListener(OnRequestCompletedListener listener) {
        this.listener = listener;
    }

    /**
     * Passing null clears the coupon, after which the gift, if there is one, is deducted again in
     * the totals.
     */
    public void setCoupon(CouponBean.CouponEntity couponEntity) {
        coupon = couponEntity;
        refreshSummary();
    }

    /**
     * The address plays no part in the total; going through refreshSummary is what rebinds the
     * address row.
     */
    public void setAddress(AddressBean.AddressEntity addressEntity) {
        address = addressEntity;
        refreshSummary();
    }

    public GiftBean getGift() {
        return gift;
    }

    public AddressBean.AddressEntity getAddress() {
        return address;
    }

    public LogisticsBean getLogistics() {
        return logistics;
    }

    public CouponBean.CouponEntity getCoupon() {
        return coupon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps each of the five view types to its layout and holder class; the holder constructors
        // bind their views and attach click listeners.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_ADDRESS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_address, parent, false);
                holder = new AddressViewHolder(view);
                break;
            case TYPE_COMMON:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_common, parent, false);
                holder = new CommonViewHolder(view);
                break;
            case TYPE_COUPON:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_conpon, parent, false);
                holder = new CouponViewHolder(view);
                break;
            case TYPE_LOGISTIC:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_logistic, parent, false);
                holder = new LogisticViewHolder(view);
                break;
            case TYPE_RESULT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_result, parent, false);
                holder = new ResultViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Rows are dispatched by holder class rather than by position; getItemViewType has already
        // decided which holder each position gets.
        if (holder instanceof AddressViewHolder) {
            AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
            // With no address the empty placeholder shows instead of the details. The card stays
            // clickable either way, because its listener sits on cardView.
            if (address == null) {
                addressViewHolder.emptyLayout.setVisibility(View.VISIBLE);
                addressViewHolder.addressContainer.setVisibility(View.GONE);
            } else {
                addressViewHolder.emptyLayout.setVisibility(View.GONE);
                addressViewHolder.addressContainer.setVisibility(View.VISIBLE);
                addressViewHolder.nameText.setText(address.getConsignee());
                addressViewHolder.phoneText.setText(address.getMobilePhone());
                // The address line joins province, city, district and detail with no separators
                // between them.
                addressViewHolder.addressText.setText
                        (address.getProvince() + address.getCity() + address.getDistrict() + address.getDetail());
            }

        } else if (holder instanceof CommonViewHolder) {
            CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
            // Subtracting 1 skips the address row at position 0, so with 3 items position 1 shows
            // items.get(0) and position 3 shows items.get(2). The item is kept on the holder for
            // the image-click popup.
            CartBean.ItemsEntity item = items.get(position - 1);
            commonViewHolder.item = item;
            commonViewHolder.nameText.setText(item.getProductName());
            commonViewHolder.countText.setText(String.valueOf(item.getQty()));
            commonViewHolder.sizeText.setText(item.getSizeName());
            // Line total is quantity times unit price as a float, so 2 × 9.5 shows as the money
            // sign followed by 19.0.
            float sum = item.getQty() * item.getPrice();
            commonViewHolder.sumText.setText(moneySign + sum);
            // Glide loads the small product image into the row, with disk caching set to
            // DiskCacheStrategy.ALL.
            Glide.with(activity).load(item.getSmallProductImgSrc())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(commonViewHolder.productImage);
        } else if (holder instanceof CouponViewHolder) {
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            // Without a coupon the row shows the not-used string; otherwise it shows the coupon's
            // code, not its amount.
            if (coupon == null) {
                couponViewHolder.couponText.setText(R.string.f_coupon_nouse);
            } else
                couponViewHolder.couponText.setText(coupon.getCode());
        } else if (holder instanceof LogisticViewHolder) {
            LogisticViewHolder logisticViewHolder = (LogisticViewHolder) holder;
            // The holder keeps a reference to the same LogisticsBean, so its spinner listener
            // writes the new selection into the object that the totals read.
            logisticViewHolder.logistic = logistics;
            // The spinner entries are rebuilt from the option names on every bind. The stored
            // selectId picks both the spinner entry and the price shown below it.
            List<String> dataSet = new ArrayList<>();
            for (LogisticsBean.LogisticEntity logisticEntity : logistics.getList()) {
                dataSet.add(logisticEntity.getName());
            }
            logisticViewHolder.spinner.attachDataSource(dataSet);
            logisticViewHolder.spinner.setSelectedIndex(logistics.getSelectId());
            LogisticsBean.LogisticEntity logisticEntity = logistics.getList().get(logistics.getSelectId());
            // A zero price shows the label followed by the zero-price string instead of a number.
            if (logisticEntity.getPrice() == 0)
                logisticViewHolder.priceText.setText(activity.getString(R.string.logistics_price)+" "+
                        activity.getString(R.string.logistics_price_zero));
            else
            logisticViewHolder.priceText.setText(
                    activity.getString(R.string.logistics_price)+" "+
                            moneySign + logisticEntity.getPrice());
        } else if (holder instanceof ResultViewHolder) {
            ResultViewHolder resultViewHolder = (ResultViewHolder) holder;
            // The total is recomputed the same way as in refreshSummary, so the amount shown
            // matches what the activity receives.
            float sum = 0;
            for (CartBean.ItemsEntity item : items) {
                sum += item.getQty() * item.getPrice();
            }
            float couponSum = 0;
            LogisticsBean.LogisticEntity logisticEntity = logistics.getList().get(logistics.getSelectId());

            // Shipping is added before the text is built, so the first figure already includes it:
            // goods 19 plus shipping 5 shows 24.0, with the shipping 5.0 in brackets.
            sum += logisticEntity.getPrice();
            String sumString;
            if (logisticEntity.getPrice() != 0) {
                sumString = moneySign + sum + " (" + activity.getString(R.string.logistics_price) + moneySign
                        + logisticEntity.getPrice() + ")";
            } else {
                sumString = moneySign + sum + " (" + activity.getString(R.string.logistics_price_zero)  + ")";
            }
            resultViewHolder.sum.setText(sumString);

            // 优惠券和赠送的礼品是互斥的， 未使用优惠券时，自动使用赠品
            // 使用了优惠券，不使用赠品
            if (coupon == null) {
                // The gift's money becomes the deduction, and the gift line appears, only when a
                // gift exists.
                if (gift.hasGift()) {
                    couponSum = gift.getMoney();
                    resultViewHolder.giftLayout.setVisibility(View.VISIBLE);
                    String giftString = activity.getString(R.string.gift_text);
                    resultViewHolder.gift.setText(String.format(giftString, moneySign + couponSum));
                }
            } else {
                // The coupon price arrives as a string and is parsed as a float. Hiding giftLayout
                // keeps the gift line from showing next to a coupon deduction.
                couponSum = Float.parseFloat(coupon.getPrice());
                resultViewHolder.giftLayout.setVisibility(View.GONE);
            }
            couponSum += discount;   // 加上折扣
            // Example: subtotal 24, coupon 3 and discount 1 give couponSum 4 and a payable 20. A
            // result of 0 or less is shown as 0.01 instead.
            sum -= couponSum;
            resultViewHolder.couponSum.setText("－" + moneySign + couponSum);
            if (sum <= 0) {
                sum = 0.01f;
            }
            resultViewHolder.needPay.setText(moneySign + sum);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with two items: position 0 is the address; positions 1 and 2 give keys -1 and 0,
        // so they are item rows; 3 is the coupon, 4 shipping and 5 the result.
        int result = 0;
        if (position == 0) {                //first position is address
            result = TYPE_ADDRESS;
        } else {
            int key = position - items.size();// key 1 is coupon, 2 is logistics, 3 is result, the rest are cart items
            switch (key) {
                case 1:
                    result = TYPE_COUPON;
                    break;
                case 2:
                    result = TYPE_LOGISTIC;
                    break;
                case 3:
                    result = TYPE_RESULT;
                    break;
                default:
                    result = TYPE_COMMON;
            }
        }

        return result;
    }

    @Override
    public int getItemCount() {
        // Four fixed rows (address, coupon, shipping, result) plus one row per item. Until
        // setItems supplies a list, the adapter shows no rows.
        return items == null ? 0 : items.size() + 4;
    }


    /**
     * Rebinds every row, then passes the payable amount to the activity. The amount is goods plus
     * shipping, minus the coupon or, without one, the gift, and minus the discount, with a floor
     * of 0.01. Example: 2 × 9.5 + 5 shipping − 3 gift = 21.
     */
    final void refreshSummary() {
        // notifyDataSetChanged only schedules the rebind, so the totals row and setSum below both
        // work from the same current fields.
        notifyDataSetChanged();
        float sum = 0;
        for (CartBean.ItemsEntity item : items) {
            sum += item.getQty() * item.getPrice();
        }
        // Uses the shipping option at selectId, the same one the spinner shows and the one the
        // spinner listener updates.
        LogisticsBean.LogisticEntity logisticEntity = logistics.getList().get(logistics.getSelectId());
        float couponSum = 0;
        sum += logisticEntity.getPrice();


        if (coupon == null) {
            if (gift.hasGift())
                couponSum = gift.getMoney();
        } else
            couponSum = Float.parseFloat(coupon.getPrice());

        couponSum += discount;
        sum -= couponSum;
        if (sum <= 0) {
            sum = 0.01f;
        }
        // The activity receives the amount after the floor is applied, matching the needPay text
        // in the totals row.
        activity.setSum(sum);
    }

    /**
     * Requests the address list and keeps the first entry. An empty list leaves address unchanged
     * but still counts as loaded.
     */
    final void loadAddress() {
        AddressBean.fromServer(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                // The body is parsed into a bean here, and onResponse receives the result as its
                // response argument.
                return AddressBean.syncParse(response.body().string(), true);
            }

            @Override
            public void onError(Call call, Exception e) {
                notifyLoadFailed();
            }

            @Override
            public void onResponse(Object response) {
                BaseBean baseBean = (BaseBean) response;
                // A response that is neither successful nor expired, or a network error, reports
                // failure through the listener.
                if (baseBean.isSuccess()) {
                    AddressBean data = (AddressBean) response;
                    if (data.getList().size() > 0) {
                        address = data.getList().get(0);
                    }
                    addressLoaded = true;
                    notifyIfAllLoaded();
                } else if (baseBean.isExpired()) {
                    // Tag 0 tells handleExpired to reissue the address request after the token
                    // refresh.
                    handleExpired(0);
                } else {
                    notifyLoadFailed();
                }
            }
        }, activity);
    }

    /**
     * Stores the whole response as gift; refreshSummary and the totals row later read its hasGift
     * and money.
     */
    final void loadGift() {
        GiftBean.fromServer(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return GiftBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                notifyLoadFailed();
            }

            @Override
            public void onResponse(Object response) {
                BaseBean baseBean = (BaseBean) response;
                if (baseBean.isSuccess()) {
                    gift = (GiftBean) response;
                    giftLoaded = true;
                    notifyIfAllLoaded();
                } else if (baseBean.isExpired()) {
                    // Tag 2 makes handleExpired reissue the gift request.
                    handleExpired(2);
                } else {
                    notifyLoadFailed();
                }
            }
        }, activity);
    }

    /**
     * Stores the shipping options; the bean's selectId is the option the spinner starts on and the
     * totals use.
     */
    final void loadLogistics() {
        LogisticsBean.fromServer(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return LogisticsBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                notifyLoadFailed();
            }

            @Override
            public void onResponse(Object response) {
                BaseBean baseBean = (BaseBean) response;
                if (baseBean.isSuccess()) {
                    logistics = (LogisticsBean) response;
                    logisticsLoaded = true;
                    notifyIfAllLoaded();
                } else if (baseBean.isExpired()) {
                    // Tag 3 makes handleExpired reissue the shipping request.
                    handleExpired(3);
                } else {
                    notifyLoadFailed();
                }
            }
        }, activity);
    }

    // Session expired: refresh it, then retry the request identified by type
    final void handleExpired(final int type) {
        // The refresh outcome arrives through onNext. A successful result reissues the tagged
        // request, while a failed result or an error reports failure. Tags other than 0, 2 and 3
        // do nothing after a successful refresh.
        activity.refreshToken(new Subscriber() {
            public void onCompleted() {

            }

            public void onError(Throwable e) {
                notifyLoadFailed();
            }

            public void onNext(Object o) {
                handleResult((BaseBean) o);
            }

            public void handleResult(BaseBean baseBean) {
                if (baseBean.isSuccess()) {
                    switch (type) {
                        case 0:
                            loadAddress();
                            break;
                        case 2:
                            loadGift();
                            break;
                        case 3:
                            loadLogistics();
                            break;
                    }
                } else
                    notifyLoadFailed();
            }
        });
    }

    final void notifyLoadFailed() {
        // Each failed load calls this, so the listener can hear false more than once if several
        // requests fail.
        listener.onRequestCompleted(0, false);
    }

    final void notifyIfAllLoaded() {
        // Called after each success; only the call that finds all three flags set reaches the
        // listener, with true.
        if (addressLoaded && giftLoaded && logisticsLoaded)
            listener.onRequestCompleted(0, true);
    }

    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.rl_no_address)
        RelativeLayout emptyLayout;

        @Bind(R.id.rl_address)
        RelativeLayout addressContainer;

        @Bind(R.id.tv_name)
        TextView nameText;

        @Bind(R.id.tv_phone)
        TextView phoneText;

        @Bind(R.id.tv_address)
        TextView addressText;

        @Bind(R.id.cardView)
        CardView cardView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Tapping anywhere on the card opens address management.
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The current address id is passed as the preselection when there is one. Request code
            // 101 separates this launch from the coupon screen's 100.
            Intent intent = new Intent(activity, AddressManagerActivity.class);
            if (address != null) {
                intent.putExtra("selected", address.getId());
            }
            intent.putExtra("from", 2);
            activity.launchForResult(intent, 101, 1);
        }
    }

    class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set on every bind, so a click on the image opens the large image of the item the row
         * currently shows.
         */
        public CartBean.ItemsEntity item;
        @Bind(R.id.iv_product)
        ImageView productImage;

        @Bind(R.id.tv_name)
        TextView nameText;

        @Bind(R.id.tv_size)
        TextView sizeText;

        @Bind(R.id.tv_item_count)
        TextView countText;

        @Bind(R.id.tv_item_sum)
        TextView sumText;

        public CommonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            productImage.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Only the product image has this listener, so iv_product is the only case handled.
            switch (v.getId()) {
                case R.id.iv_product:
                    new BigPhotoViewPopup(activity, item.getBigProductImgSrc())
                            .createPopupWindow().showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                    break;
            }
        }
    }

    class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.cardView)
        CardView cardView;
        @Bind(R.id.tv_coupon)
        TextView couponText;

        public CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens coupon selection, preselecting by code when a coupon is already applied.
            // Request code 100 separates it from the address launch's 101.
            Intent intent = new Intent(activity, CouponActivity.class);
            if (coupon != null) {
                intent.putExtra("selected", coupon.getCode());
            }
            intent.putExtra("from", 2);
            activity.launchForResult(intent, 100, 1);
        }
    }

    class LogisticViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.spinner)
        NiceSpinner spinner;
        @Bind(R.id.tv_logistic_price)
        TextView priceText;
        /**
         * Assigned from the adapter's logistics on each bind, so setSelectId here changes the
         * option that refreshSummary and the totals row read.
         */
        LogisticsBean logistic;

        public LogisticViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A new choice stores its index and then recomputes the total; refreshSummary also
            // rebinds this row, which reapplies the spinner's entries and selection.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logistic.setSelectId(position);
                    refreshSummary();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
    }

    /**
     * Holds the totals row's four text views and the gift container. It has no listeners;
     * onBindViewHolder fills it.
     */
    class ResultViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_sum)
        TextView sum;

        @Bind(R.id.tv_coupon_sum)
        TextView couponSum;

        @Bind(R.id.tv_need_pay)
        TextView needPay;

        @Bind(R.id.tv_gift)
        TextView gift;

        @Bind(R.id.ll_gift)
        LinearLayout giftLayout;

        public ResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
