/*
 * Feeds a RecyclerView that shows a checkout page as one list: an address row first, one row per
 * ordered product, then a coupon-and-note row and a price summary row. Row type is derived from
 * the position alone, and each type has its own holder whose views are wired by ButterKnife. When
 * bound, the holders read the adapter's shared state (payModel, items, address, hasDiscount). The
 * coupon row writes the typed note back into message for getMessage, and taps on the address or
 * coupon rows go to the registered listener. setData replaces that state and redraws every row.
 */
package com.pelvirix.zwdz.ui.shopcart;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.me.AddressListModel;
import com.pelvirix.zwdz.model.shopcart.OrderDetailModel;
import com.pelvirix.zwdz.model.shopcart.PayModel;
import com.pelvirix.zwdz.ui.common.ShowBigImageActivity;

import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private final int TYPE_ADDRESS = 0;
    private final int TYPE_PRODUCT = 1;
    private final int TYPE_COUPON = 2;
    private final int TYPE_PRICE = 3;

    private Activity activity;
    /**
     * Source of the coupon, discount and total rows. getItemCount returns 0 while it is null.
     */
    private PayModel payModel;
    /**
     * Null means no address is chosen, which the address row shows as its empty state.
     */
    private AddressListModel.AddressModel address;
    /**
     * Taken from payModel only when payModel and its list are non-null; otherwise it keeps its
     * prior value, which is null before any data arrives.
     */
    private List<PayModel.ItemsBean> items;
    /**
     * May stay null; every use checks it first, so taps with no listener are ignored.
     */
    private OnPayAdapterListener listener;
    /**
     * Latest text of the note field, written by the coupon row's watcher on each change. It is
     * null until the user types.
     */
    private String message;
    /**
     * Makes product rows show the discount icon and, where present, the discounted subtotal.
     */
    private boolean hasDiscount;

    public PayAdapter(Activity activity, PayModel payModel, AddressListModel.AddressModel address) {
        this.activity = activity;
        this.payModel = payModel;
        this.address = address;
        // The first value comes from the shared DiscountModel; later values are passed in through
        // setData.
        hasDiscount = DiscountModel.getInstance().hasDiscount();
        if (payModel != null && payModel.getItems() != null) {
            items = payModel.getItems();
        }
    }

    /**
     * Replaces the shown data and redraws all rows with notifyDataSetChanged, since both the row
     * count and every row's content may change at once.
     */
    public void setData(PayModel payModel, AddressListModel.AddressModel address, boolean hasDiscount) {
        this.payModel = payModel;
        this.address = address;
        this.hasDiscount = hasDiscount;
        if (payModel != null && payModel.getItems() != null) {
            items = payModel.getItems();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null if the note field was never edited.
     */
    public String getMessage() {
        return message;
    }

    public void setListener(OnPayAdapterListener l) {
        listener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // An unknown viewType matches no case and null is returned. getItemViewType only produces
        // the four type constants.
        switch (viewType) {
            case TYPE_ADDRESS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_address, parent, false);
                holder = new AddressViewHolder(view);
                break;
            case TYPE_PRODUCT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_product, parent, false);
                holder = new ProductViewHolder(view);
                break;
            case TYPE_COUPON:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_coupon, parent, false);
                holder = new CouponViewHolder(view);
                break;
            case TYPE_PRICE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_price, parent, false);
                holder = new PriceViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, picks the branch. A product at adapter position p
        // shows items[p - 1] because position 0 is the address row; for example, position 1 shows
        // the first item. The price holder's llCoupon is emptied before binding because bind
        // appends one row per discount, and a reused holder would otherwise keep the previous rows
        // as well.
        if (holder instanceof AddressViewHolder) {
            ((AddressViewHolder) holder).bind(address);
        } else if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).bind(items.get(position - 1), position - 1);
        } else if (holder instanceof CouponViewHolder) {
            ((CouponViewHolder) holder).bind(payModel);
        } else if (holder instanceof PriceViewHolder) {
            ((PriceViewHolder) holder).llCoupon.removeAllViews();
            ((PriceViewHolder) holder).bind(payModel);
        }
    }

    /**
     * Example with two items: position 0 is the address, 1 and 2 are products, 3 is the coupon row
     * and 4 is the price row, which matches the five rows from getItemCount.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ADDRESS;
        if (position == 0) {
            //地址
            return type;
        }

        // A position past items.size() + 2 would fall through as TYPE_ADDRESS, but getItemCount
        // never exposes one.
        if (items.size() > 0) {
            if (position <= items.size()) {
                //商品
                type = TYPE_PRODUCT;
            } else if (position == items.size() + 1) {
                //优惠券及备注
                type = TYPE_COUPON;
            } else if (position == items.size() + 2) {
                //金额
                type = TYPE_PRICE;
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // The list is empty, address row included, whenever the model or its items are missing or
        // empty.
        if (payModel == null || items == null || items.size() <= 0) {
            return 0;
        }
        // Three fixed rows (address, coupon, price) plus one per product.
        return items.size() + 3;
    }

    /**
     * Address row. It shows either the chosen address or the empty prompt, and both variants lead
     * to the address callback.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.rlAddress)
        RelativeLayout rlAddress;
        @BindView(R.id.rlNoAddress)
        RelativeLayout rlNoAddress;
        @BindView(R.id.tvReceivePeople)
        TextView tvReceivePeople;
        @BindView(R.id.tvReceiveAddress)
        TextView tvReceiveAddress;
        @BindView(R.id.tvReceivePhone)
        TextView tvReceivePhone;

        public AddressViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields, which are null before this call.
            ButterKnife.bind(this, itemView);
        }

        public void bind(AddressListModel.AddressModel addressModel) {
            // Exactly one of the two layouts is visible after each bind.
            if (addressModel == null) {
                rlNoAddress.setVisibility(View.VISIBLE);
                rlAddress.setVisibility(View.GONE);
            } else {
                rlNoAddress.setVisibility(View.GONE);
                rlAddress.setVisibility(View.VISIBLE);
                tvReceivePeople.setText(activity.getResources().getString(R.string.receiver_person) + " : " + addressModel.getConsignee());
                // Address parts are joined with no separator, in province, city, district, detail
                // order.
                tvReceiveAddress.setText(activity.getResources().getString(R.string.receiver_address) + " : " + addressModel.getProvince() + addressModel.getCity()
                        + addressModel.getDistrict() + addressModel.getDetail());
                tvReceivePhone.setText(addressModel.getMobilePhone());
            }
            // Both layouts get the listener on every bind, whichever one is visible; the holder
            // itself handles the click.
            rlAddress.setOnClickListener(this);
            rlNoAddress.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both ids lead to the same callback.
            switch (v.getId()) {
                case R.id.rlNoAddress:
                    if (listener != null) {
                        listener.onAddressClick();
                    }
                    break;
                case R.id.rlAddress:
                    if (listener != null) {
                        listener.onAddressClick();
                    }
                    break;
            }
        }
    }

    /**
     * Product row: image, name, size, colour, quantity and subtotal for one item, plus a divider
     * choice that marks the last product.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product)
        ImageView iv_product;
        @BindView(R.id.tvProductName)
        TextView tvProductName;
        @BindView(R.id.tvProductSize)
        TextView tvProductSize;
        @BindView(R.id.tvColor)
        TextView tvColor;
        @BindView(R.id.tvProductCount)
        TextView tvProductCount;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.viewMiddleLine)
        View viewMiddleLine;
        @BindView(R.id.llBottomLine)
        View llBottomLine;

        /**
         * Item from the last bind, kept so a tap on the image opens that item's large image.
         */
        PayModel.ItemsBean item;

        public ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is the index into items, not the adapter position.
         */
        public void bind(PayModel.ItemsBean payModel, int position) {
            item = payModel;
            // Glide shows the default picture while loading and on failure.
            Glide.with((Activity) activity)
                    .load(payModel.getSmallProductImgSrc())
                    .placeholder(R.mipmap.ic_default_img_rect)
                    .error(R.mipmap.ic_default_img_rect)
                    .into(iv_product);
            if (hasDiscount) {
                // The icon span is set over the last character of the name, so that character is
                // drawn as the discount icon instead of text. For a name of length 5, the span
                // covers index 4 to 5. subSequence(0, len) keeps the whole string with its span.
                ImageSpan imageSpan = com.pelvirix.zwdz.util.TextUtils.createCenterImageSpan(activity,R.mipmap.ic_discount_logo);
                int len = payModel.getProductName().length();
                SpannableString spannableString = new SpannableString(payModel.getProductName());
                spannableString.setSpan(imageSpan,len -1,len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvProductName.setText(spannableString.subSequence(0,len));
                // The discounted figure is shown only when a SubtotalDiscount object exists;
                // otherwise the plain subtotal is used, even with discounts on.
                if (payModel.getSubtotalDiscount() != null) {
                    tvPrice.setText(activity.getResources().getString(R.string.money_sign) + payModel.getSubtotalDiscount().getDiscount());
                } else {
                    tvPrice.setText(activity.getResources().getString(R.string.money_sign) + payModel.getSubtotal());
                }
            } else {
                tvProductName.setText(payModel.getProductName());
                tvPrice.setText(activity.getResources().getString(R.string.money_sign) + payModel.getSubtotal());
            }
            // The color line shows the appearance name, and is empty when the item has none.
            if (!TextUtils.isEmpty(payModel.getAppearanceName())) {
                tvColor.setText(activity.getResources().getString(R.string.product_color) + " " + payModel.getAppearanceName());
            } else {
                tvColor.setText("");
            }
            tvProductSize.setText(activity.getResources().getString(R.string.product_size) + ":" + payModel.getSizeName());
            // For example, quantity 2 shows the multiply sign followed by 2.
            tvProductCount.setText(activity.getResources().getString(R.string.multiply_sign) + payModel.getQty());
            // Only the last product gets the bottom line and the others get the middle divider.
            // Both views are set on every bind because holders are reused.
            if (position == items.size() - 1) {
                viewMiddleLine.setVisibility(View.GONE);
                llBottomLine.setVisibility(View.VISIBLE);
            } else {
                viewMiddleLine.setVisibility(View.VISIBLE);
                llBottomLine.setVisibility(View.GONE);
            }
        }

        /**
         * The generated binding wires this tap with repeat filtering. The array passed on holds
         * one image address.
         */
        @OnClick(value = {R.id.iv_product})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_product:
                    ShowBigImageActivity.start(activity, new String[]{item.getBigProductImgSrc()});
                    break;
            }
        }
    }

    /**
     * Coupon and note row. It shows the chosen coupon and the separate Rom coupon, holds the note
     * field whose text feeds message, and sends coupon taps to the listener.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.rlCoupon)
        RelativeLayout rlCoupon;
        @BindView(R.id.tvCoupon)
        TextView tvCoupon;
        @BindView(R.id.rlRom)
        RelativeLayout rlRom;
        @BindView(R.id.tvRom)
        TextView tvRom;
        @BindView(R.id.etWirteMsg)
        EditText etWirteMsg;


        /**
         * Results of scanning the discount list in bind; only bind reads them.
         */
        boolean hasRomCoupon;
        boolean hasCoupon;
        String couponDesc;
        float romAmount;

        public CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The watcher is attached once per holder here rather than in bind, so rebinding does
            // not stack watchers.
            etWirteMsg.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    message = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        public void bind(PayModel payModel) {
            // the holder is reused across rebinds, so clear what the previous model set
            hasRomCoupon = false;
            romAmount = 0f;
            hasCoupon = false;
            couponDesc = null;
            // Each entry is cast to OrderDetailModel.CouponModel. Entries of type "11" set the Rom
            // values, entries of type "9999" set the coupon text, and other types are ignored. If
            // two entries share a type, the later one wins.
            if (payModel.getDiscountList() != null && payModel.getDiscountList().size() > 0) {
                for (int i = 0; i < payModel.getDiscountList().size(); i++) {
                    if (TextUtils.equals(((OrderDetailModel.CouponModel) payModel.getDiscountList().get(i)).getType(), "11")) {
                        hasRomCoupon = true;
                        romAmount = ((OrderDetailModel.CouponModel) payModel.getDiscountList().get(i)).getAmount();
                    }
                    if (TextUtils.equals(((OrderDetailModel.CouponModel) payModel.getDiscountList().get(i)).getType(), "9999")) {
                        hasCoupon = true;
                        couponDesc = ((OrderDetailModel.CouponModel) payModel.getDiscountList().get(i)).getDesc();
                    }
                }
            }

            // For example, romAmount 5.0 shows the rom_coupon text, the money sign, then 5.0.
            if (hasRomCoupon) {
                rlRom.setVisibility(View.VISIBLE);
                tvRom.setText(activity.getResources().getString(R.string.rom_coupon) + activity.getResources().getString(R.string.money_sign) + romAmount);
            } else {
                tvRom.setText("");
                rlRom.setVisibility(View.GONE);
            }
            // A matched coupon with an empty desc still shows the no-coupon text.
            if (hasCoupon && !TextUtils.isEmpty(couponDesc)) {
                tvCoupon.setText(couponDesc);
            } else {
                tvCoupon.setText(activity.getResources().getString(R.string.pay_no_coupon));
            }
            // Only the coupon layout is clickable; the Rom line gets no listener.
            rlCoupon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlCoupon:
                    if (listener != null) {
                        listener.onCouponClick();
                    }
                    break;
            }
        }
    }

    /**
     * Price summary row: order subtotal, one line per discount, shipping, and grand total.
     */
    class PriceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvOrderInitProce)
        TextView tvOrderInitProce;
        @BindView(R.id.llCoupon)
        LinearLayout llCoupon;
        @BindView(R.id.tvOrderFreightLeft)
        TextView tvOrderFreightLeft;
        @BindView(R.id.tvOrderFreight)
        TextView tvOrderFreight;
        @BindView(R.id.tvPayPrice)
        TextView tvPayPrice;


        public PriceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Relies on llCoupon being empty on entry, which onBindViewHolder ensures before calling.
         */
        public void bind(PayModel payModel) {
            tvOrderInitProce.setText(activity.getResources().getString(R.string.money_sign) +
                    payModel.getSubtotal());
            if (payModel.getDiscountList() != null && payModel.getDiscountList().size() > 0) {
                llCoupon.setVisibility(View.VISIBLE);
                // Every entry gets a row whatever its type, unlike the coupon row, which picks out
                // only two types.
                for (int i = 0; i < payModel.getDiscountList().size(); i++) {
                    addCouponItem(((OrderDetailModel.CouponModel) payModel.getDiscountList().get(i)).getDesc(),
                            ((OrderDetailModel.CouponModel) payModel.getDiscountList().get(i)).getAmount());
                }
            } else {
                llCoupon.setVisibility(View.GONE);
            }
            // Exactly zero shipping shows the no-shipping text with its left label hidden; any
            // other amount is shown after the money sign.
            if (payModel.getShippingAmount() == 0f) {
                tvOrderFreightLeft.setVisibility(View.GONE);
                tvOrderFreight.setText(activity.getResources().getString(R.string.no_ship));
            } else {
                tvOrderFreightLeft.setVisibility(View.VISIBLE);
                tvOrderFreight.setText(activity.getResources().getString(R.string.money_sign) +
                        payModel.getShippingAmount());
            }
            tvPayPrice.setText(activity.getResources().getString(R.string.money_sign) +
                    payModel.getGrandTotal());
        }

        /**
         * Inflates one discount line and appends it to llCoupon. A null desc leaves the layout's
         * own text in place.
         */
        private void addCouponItem(String s, float price) {
            // Inflated with no parent, so the root's XML layout params are not applied.
            View priceLayout = LayoutInflater.from(activity).inflate(R.layout.layout_coupon_item, null);
            TextView tvdesc = (TextView) priceLayout.findViewById(R.id.tvdesc);
            TextView tvprice = (TextView) priceLayout.findViewById(R.id.tvPrice);
            if (s != null) {
                tvdesc.setText(s);
            }
            // The amount is shown as a deduction; for example, 3.5 becomes " - ", then the money
            // sign, then 3.5.
            tvprice.setText(" - " + activity.getResources().getString(R.string.money_sign) + price);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llCoupon.addView(priceLayout);
        }
    }

    /**
     * Set through setListener. Neither callback takes arguments.
     */
    public interface OnPayAdapterListener {
        void onAddressClick();

        void onCouponClick();
    }
}
