/*
 * Flattens a list of orders into one RecyclerView list of typed rows and binds each kind of row
 * with its own holder. For each order, setOrders emits a header row, one body row per product, a
 * coupon row only when statusFilter is "-1", and a bottom row; if that yields nothing,
 * ensureNonEmpty adds one empty-state row. The statusFilter fixed at construction picks the texts,
 * the visible buttons and which listener a bottom-row tap reaches, and the branches shown handle
 * "3" and "-1". The inner holders read the adapter's fragment, statusFilter and listeners
 * directly.
 */
package com.pelvirix.zwdz.ui.order;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.shopcart.OrderBodyModel;
import com.pelvirix.zwdz.model.shopcart.OrderBottomModel;
import com.pelvirix.zwdz.model.shopcart.OrderCouponModel;
import com.pelvirix.zwdz.model.shopcart.OrderHeadModel;
import com.pelvirix.zwdz.model.shopcart.OrderModel;
import com.pelvirix.zwdz.model.shopcart.OrderViewType;
import com.pelvirix.zwdz.ui.NormalEmptyViewHolder;
import com.pelvirix.zwdz.ui.common.ShowBigImageActivity;
import com.pelvirix.zwdz.ui.product.ProductCommentActivity;
import com.pelvirix.zwdz.ui.product.ProductDetailActivity;
import com.pelvirix.zwdz.weiget.ShadowBorderImageView;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes that setOrders and ensureNonEmpty store on each row model and that
     * getItemViewType reads back. They are final with constant initializers, so they can serve as
     * case labels in onCreateViewHolder.
     */
    private final int headerType = 0;
    public static final int TYPE_BODY = 1;
    private final int couponType = 2;
    private final int bottomType = 3;
    private final int emptyType = 4;
    /**
     * Rows in display order, where a list index is the adapter position, so each row's model class
     * must match the holder its view type creates.
     */
    private ArrayList<OrderViewType> items = new ArrayList<>();
    /**
     * Compared as text with "3" and "-1" throughout; any other value gets no coupon row and no
     * bottom-row callbacks.
     */
    private String statusFilter;
    private Fragment fragment;
    private LayoutInflater inflater;
    /**
     * Either listener may be left null, and every call site checks for null first.
     */
    private OnAlreadyPayListener alreadyPayListener;
    private OnPendingPayListener pendingPayListener;

    public OrderAdapter(Fragment fragment, String statusFilter) {
        this.fragment = fragment;
        this.statusFilter = statusFilter;
        // The fragment must have a context when the adapter is built.
        this.inflater = LayoutInflater.from(fragment.getContext());
    }

    public void setOrders(ArrayList<OrderModel> orders) {

        // Rebuilding starts from an empty list, so each call replaces all rows.
        items.clear();
        if (orders != null && orders.size() > 0) {
            for (OrderModel orderModel : orders) {
                OrderHeadModel headModel = new OrderHeadModel();
                headModel.setOrderId(orderModel.getOrderId());
                headModel.setOrderTime(orderModel.getOrderTime());
                headModel.setStatusName(orderModel.getStatusName());
                headModel.setViewType(headerType);
                items.add(headModel);
                // Each order's getItems() must be non-null; an empty list gives a header with no
                // body rows.
                int bodySize = orderModel.getItems().size();
                int sumProduct = 0;
                for (int i = 0; i < bodySize; i++) {
                    OrderBodyModel bodyModel = orderModel.getItems().get(i);
                    // Quantities arrive as text and are parsed here, so a non-numeric qty throws
                    // NumberFormatException. Running sum example: qty "2", "1", "3" gives 2, 3, 6.
                    sumProduct += Integer.parseInt(bodyModel.getQty());
                    bodyModel.setViewType(TYPE_BODY);
                    bodyModel.setOrderId(orderModel.getOrderId());
                    // Only an order's last body row carries the quantity total, grand total and
                    // subtotal. The other rows get isLast 0 and sumProduct 0, which keeps the
                    // price summary hidden in BodyViewHolder.bind; in the example above the third
                    // row gets sumProduct 6.
                    if (i == bodySize - 1) {
                        bodyModel.setIsLast(1);
                        bodyModel.setSumProduct(sumProduct);
                        bodyModel.setGrandTotal(orderModel.getGrandTotal());
                        bodyModel.setSubtotal(orderModel.getSubtotal());
                    } else {
                        bodyModel.setIsLast(0);
                        bodyModel.setSumProduct(0);
                    }
                    items.add(bodyModel);
                }

                // Only the "-1" filter gets a coupon row, which copies the order's price, shipping
                // and f-code fields.
                if (TextUtils.equals(statusFilter, "-1")) {
                    OrderCouponModel couponModel = new OrderCouponModel();
                    couponModel.setViewType(couponType);
                    couponModel.setDiscountAmount(orderModel.getDiscountAmount());
                    couponModel.setGrandTotal(orderModel.getGrandTotal());
                    couponModel.setShipName(orderModel.getShipName());
                    couponModel.setShipNumber(orderModel.getShipNumber());
                    couponModel.setShipNumberUrl(orderModel.getShipNumberUrl());
                    couponModel.setShippingAmount(orderModel.getShippingAmount());
                    couponModel.setOrderId(orderModel.getOrderId());
                    couponModel.setSubtotal(orderModel.getSubtotal());
                    couponModel.setfCodeMoney(orderModel.getfCodeMoney());
                    couponModel.setfCodeDesc(orderModel.getfCodeDesc());
                    // The discount list is copied only when it is non-empty; otherwise the coupon
                    // model keeps its own default.
                    if (orderModel.getDiscountList() != null && orderModel.getDiscountList().size() > 0) {
                        couponModel.setDiscountList(orderModel.getDiscountList());
                    }
                    items.add(couponModel);
                }

                // Every order ends with a bottom row holding what the action buttons need: the
                // order id, the comment flag, the expiry flag and the numeric status.
                OrderBottomModel bottomModel = new OrderBottomModel();
                bottomModel.setViewType(bottomType);
                bottomModel.setIsUnPayOrderExpired(orderModel.getIsUnPayOrderExpired());
                bottomModel.setComment(orderModel.getComment());
                bottomModel.setOrderId(orderModel.getOrderId());
                // The status is parsed from text, so a non-numeric value throws
                // NumberFormatException.
                bottomModel.setOrderStatus(Integer.parseInt(orderModel.getOrderStatus()));
                items.add(bottomModel);
            }

        }
        // Also runs for null or empty input; setOrders(null), for example, leaves exactly one
        // empty-state row.
        ensureNonEmpty();
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<OrderViewType> items) {
        // The list is kept by reference and must be non-null, because ensureNonEmpty reads its
        // size; if the list is empty, the empty-state row is appended to the caller's list.
        this.items = items;
        ensureNonEmpty();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, which holds the single empty-state row when there are no orders.
     */
    public ArrayList<OrderViewType> getItems() {
        return items;
    }

    private void ensureNonEmpty() {
        // The placeholder is a bare OrderViewType carrying only emptyType, so the list is never
        // empty after setOrders or setItems.
        if (items.size() <= 0) {
            OrderViewType viewType = new OrderViewType();
            viewType.setViewType(emptyType);
            items.add(viewType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // Each case inflates one row layout with attachToRoot false, so the parent supplies layout
        // params while RecyclerView adds the view itself; a view type with no case returns null.
        switch (viewType) {
            case headerType://头部
                view = inflater.inflate(R.layout.item_order_header, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            case TYPE_BODY://产品item
                view = inflater.inflate(R.layout.item_order_product, parent, false);
                holder = new BodyViewHolder(view);
                break;
            case couponType://优惠券
                view = inflater.inflate(R.layout.item_order_coupon, parent, false);
                holder = new CouponViewHolder(view);
                break;
            case bottomType://支付展示
                view = inflater.inflate(R.layout.item_order_bottom, parent, false);
                holder = new BottomViewHolder(view);
                break;
            case emptyType:
                view = inflater.inflate(R.layout.item_normal_empty, parent, false);
                holder = new NormalEmptyViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class and casts the row model to match, which relies on
        // setOrders pairing each view type with its model class; a mismatch would throw
        // ClassCastException.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.bind((OrderHeadModel) items.get(position));
        } else if (holder instanceof BodyViewHolder) {
            BodyViewHolder bodyViewHolder = (BodyViewHolder) holder;
            // Holders are reused, so the summary views are hidden first, and bind shows them again
            // only on an order's last row.
            bodyViewHolder.tvSumProduct.setVisibility(View.GONE);
            bodyViewHolder.tvPaySure.setVisibility(View.GONE);
            bodyViewHolder.tvPrice.setVisibility(View.GONE);
            bodyViewHolder.bind((OrderBodyModel) items.get(position));
        } else if (holder instanceof BottomViewHolder) {
            BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;
            bottomViewHolder.bind((OrderBottomModel) items.get(position));
        } else if (holder instanceof CouponViewHolder) {
            CouponViewHolder recommendViewHolder = (CouponViewHolder) holder;
            // addCouponItem appends lines to llCoupon, so a reused holder must be emptied first or
            // discount lines from an earlier order would remain.
            recommendViewHolder.llCoupon.removeAllViews();

            recommendViewHolder.bind((OrderCouponModel) items.get(position));

        } else if (holder instanceof NormalEmptyViewHolder) {
            NormalEmptyViewHolder emptyViewHolder = (NormalEmptyViewHolder) holder;
            // The empty row needs no model; it only receives the order-specific text and image.
            emptyViewHolder.setEmptyRes(R.string.order_empty, R.mipmap.ic_order_empty);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each row model reports the type it was given in setOrders or ensureNonEmpty.
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * Shows an order's time, id and status name.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.orderTime)
        TextView tvOrderTime;
        @BindView(R.id.orderId)
        TextView tvOrderId;
        @BindView(R.id.orderName)
        TextView tvOrderName;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through
            // OrderAdapter$HeaderViewHolder_ViewBinding, and it must run before bind reads them.
            ButterKnife.bind(this, itemView);
        }

        public void bind(OrderHeadModel headModel) {
            // A null or empty time hides the field; the else branch shows it again because a
            // reused holder may have hidden it for an earlier order.
            if (headModel.getOrderTime() == null || headModel.getOrderTime().equals("")) {
                tvOrderTime.setVisibility(View.GONE);
            } else {
                tvOrderTime.setVisibility(View.VISIBLE);
                tvOrderTime.setText(headModel.getOrderTime());
            }
            tvOrderId.setText(headModel.getOrderId());
            tvOrderName.setText(headModel.getStatusName());
        }
    }

    /**
     * Shows one ordered product and, on an order's last product, the quantity total and price
     * summary; taps open the comment, detail or big-image screen.
     */
    class BodyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_product)
        ShadowBorderImageView iv_product;
        @BindView(R.id.tvProductName)
        TextView tvProductName;
        @BindView(R.id.tvProductcolor)
        TextView tvProductcolor;
        @BindView(R.id.tvProductSize)
        TextView tvProductSize;
        @BindView(R.id.tvProductCount)
        TextView tvProductCount;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvSumProduct)
        TextView tvSumProduct;
        @BindView(R.id.rl_parsent)
        RelativeLayout rl_parsent;
        @BindView(R.id.paySure)
        TextView tvPaySure;
        /**
         * Filled by parseImageUrls: the thumbnail URL comes from the first image, and the viewer
         * array gets every big image.
         */
        private String smallImageUrl;
        private String[] bigImageUrls;
        /**
         * The row most recently bound; onClick reads it, so taps depend on bind having run.
         */
        OrderBodyModel bodyModel;

        public BodyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(OrderBodyModel bodyModel) {
            this.bodyModel = bodyModel;
            // Must run before the Glide call, which loads smallImageUrl; Glide.with(fragment) ties
            // the request to the fragment's lifecycle and shows the default image while loading or
            // on error.
            parseImageUrls();
            Glide.with(fragment).load(smallImageUrl).placeholder(R.mipmap.ic_default_img_rect)
                    .error(R.mipmap.ic_default_img_rect).into(iv_product);
            // For discounted products, the discount icon ImageSpan covers the last character of
            // the name. For "Coat" (length 4) the span runs from index 3 to 4, so the icon is
            // drawn in place of "t". The name must be non-empty, since a length of 0 gives a start
            // of -1.
            if (bodyModel.getUseDiscount() == 1) {
                ImageSpan imageSpan = com.pelvirix.zwdz.util.TextUtils.createCenterImageSpan(fragment.getActivity(), R.mipmap.ic_discount_logo);
                int length = bodyModel.getName().length();
                SpannableString spannableString = new SpannableString(bodyModel.getName());
                spannableString.setSpan(imageSpan, length - 1, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvProductName.setText(spannableString.subSequence(0, length));
            } else {
                tvProductName.setText(bodyModel.getName());
            }
            // Texts follow the pattern label, " : ", value; the count is the multiply sign
            // followed by the raw qty text.
            tvProductcolor.setText(fragment.getString(R.string.product_color) + " : " + bodyModel.getColorName());
            tvProductSize.setText(fragment.getString(R.string.product_cart_size) + " : " + bodyModel.getSizeName());
            tvProductCount.setText(fragment.getString(R.string.multiply_sign) + bodyModel.getQty());
            // Relies on setOrders, where only the last body row has isLast 1 and a possibly
            // non-zero sum; a one-product order with qty "0" therefore shows no summary.
            if (bodyModel.getIsLast() == 1 && bodyModel.getSumProduct() != 0) {
                tvSumProduct.setVisibility(View.VISIBLE);
                tvPrice.setVisibility(View.VISIBLE);
                tvPaySure.setVisibility(View.VISIBLE);
                tvSumProduct.setText("共计" + bodyModel.getSumProduct() + "件商品" + "  ");
                // Under "3" the price is labelled as paid and shows the grand total, while "-1"
                // shows the subtotal. The value prints as a Float, so 99 appears as "99.0".
                if (TextUtils.equals(statusFilter, "3")) {//已完成的订单
                    tvPaySure.setText(fragment.getActivity().getResources().getString(R.string.pay_sure));
                    tvPrice.setText(fragment.getResources().getString(R.string.money_sign) + Float.valueOf(bodyModel.getGrandTotal()));
                } else if (TextUtils.equals(statusFilter, "-1")) {
                    tvPaySure.setText(fragment.getActivity().getResources().getString(R.string.pay_sub));
                    tvPrice.setText(fragment.getResources().getString(R.string.money_sign) + Float.valueOf(bodyModel.getSubtotal()));
                }
            }

        }

        /**
         * Takes the small URL of the first image only and the big URL of every image, in list
         * order. With a null or empty image list, neither field is assigned.
         */
        private void parseImageUrls() {
            if (bodyModel.getImg() != null && bodyModel.getImg().size() > 0) {
                bigImageUrls = new String[bodyModel.getImg().size()];
                for (int i = 0; i < bodyModel.getImg().size(); i++) {
                    if (i == 0) {
                        smallImageUrl = bodyModel.getImg().get(i).getSmallSrc();
                    }
                    bigImageUrls[i] = bodyModel.getImg().get(i).getBigSrc();
                }
            }
        }

        @OnClick({R.id.iv_product, R.id.rl_parsent})
        void onClick(View view) {
            // A row tap opens the product detail screen when isEndProduct is non-zero; when it is
            // 0, the row opens the comment screen only under filter "3". An image tap opens the
            // big-image viewer with all the big URLs.
            switch (view.getId()) {
                case R.id.rl_parsent:
                    if (bodyModel.getIsEndProduct() == 0) {
                        if (TextUtils.equals(statusFilter, "3")) {//已完成的订单
                            ProductCommentActivity.start(fragment.getActivity(), bodyModel.getProductId());

                        }
                    } else {
                        ProductDetailActivity.start(fragment.getActivity(), bodyModel.getProductId());

                    }

                    break;
                case R.id.iv_product:
                    ShowBigImageActivity.start(fragment.getActivity(), bigImageUrls);
                    break;
            }

        }
    }

    /**
     * onClick reads the listener at tap time, so setting it later still takes effect.
     */
    public void setAlreadyPayListener(OnAlreadyPayListener alreadyPayListener) {
        this.alreadyPayListener = alreadyPayListener;
    }


    /**
     * Holds an order's three action buttons: bind decides their text and look, and onClick maps
     * each to a listener call, both according to statusFilter.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_three)
        TextView tv_three;
        @BindView(R.id.tv_one)
        TextView tv_one;
        @BindView(R.id.tv_two)
        TextView tv_two;
        /**
         * Saved by bind for onClick, which needs the order id and the expiry flag.
         */
        OrderBottomModel bottomModel;

        public BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three})
        void onClick(View view) {
            // Under "3", tv_one comments, tv_two tracks shipping and tv_three views details, all
            // through alreadyPayListener. Under "-1", tv_one views details, tv_two cancels and
            // tv_three pays or cancels, all through pendingPayListener. Other filters do nothing.
            switch (view.getId()) {
                case R.id.tv_one://评论
                    if (TextUtils.equals(statusFilter, "3")) {//已完成的订单
                        if (alreadyPayListener != null) {
                            alreadyPayListener.onComment(bottomModel.getOrderId());
                        }
                    } else if (TextUtils.equals(statusFilter, "-1")) {
                        if (pendingPayListener != null) {
                            pendingPayListener.onViewDetail(bottomModel.getOrderId());//查看详情
                        }
                    }
                    break;
                case R.id.tv_two:
                    if (TextUtils.equals(statusFilter, "3")) {//已完成的订单
                        if (alreadyPayListener != null) {
                            alreadyPayListener.onTrackShip(bottomModel.getOrderId());//物流追踪
                        }
                    } else if (TextUtils.equals(statusFilter, "-1")) {
                        if (pendingPayListener != null) {
                            pendingPayListener.onCancel(bottomModel.getOrderId());//取消订单
                        }
                    }
                    break;
                case R.id.tv_three:
                    if (TextUtils.equals(statusFilter, "3")) {//已完成的订单
                        if (alreadyPayListener != null) {
                            alreadyPayListener.onViewDetail(bottomModel.getOrderId());//查看详情
                        }
                    } else if (TextUtils.equals(statusFilter, "-1")) {
                        // An unexpired order (flag 0) goes to onPay. Any other flag value,
                        // including 1, for which bind labels the button with order_delete, goes to
                        // onCancel.
                        if (bottomModel.getIsUnPayOrderExpired() == 0) {
                            if (pendingPayListener != null) {
                                pendingPayListener.onPay(bottomModel.getOrderId());
                            }
                        } else {
                            if (pendingPayListener != null) {
                                pendingPayListener.onCancel(bottomModel.getOrderId());
                            }
                        }
                    }

                    break;
            }

        }

        /**
         * setBackground needs API 16 (JELLY_BEAN), which this annotation records. The branches set
         * visibility, and for visible buttons also color, background and text, because holders are
         * reused across orders.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void bind(OrderBottomModel bottomModel) {
            this.bottomModel = bottomModel;
            if (TextUtils.equals(statusFilter, "3")) {//已完成的订单
                // A comment flag of 1 hides the comment button; any other value shows it in the
                // primary color.
                if (bottomModel.getComment() == 1)
                    tv_one.setVisibility(View.GONE);
                else {
                    tv_one.setVisibility(View.VISIBLE);
                    tv_one.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
                    tv_one.setBackground(fragment.getResources().getDrawable(R.drawable.bg_red_stroke_select));
                    tv_one.setText(fragment.getResources().getString(R.string.order_comment));
                }
                // Shipment tracking is offered only for order status 9 or 11.
                if (bottomModel.getOrderStatus() == 9 || bottomModel.getOrderStatus() == 11) {
                    tv_two.setVisibility(View.VISIBLE);
                    tv_two.setBackground(fragment.getResources().getDrawable(R.drawable.bg_gray_stroke_select));
                    tv_two.setTextColor(fragment.getResources().getColor(R.color.text_gray_color));
                    tv_two.setText(fragment.getResources().getString(R.string.track_ship));
                } else {
                    tv_two.setVisibility(View.GONE);
                }
                tv_three.setVisibility(View.VISIBLE);
                tv_three.setBackground(fragment.getResources().getDrawable(R.drawable.bg_gray_stroke_select));
                tv_three.setTextColor(fragment.getResources().getColor(R.color.text_gray_color));
                tv_three.setText(fragment.getResources().getString(R.string.look_order_detail));
            } else if (TextUtils.equals(statusFilter, "-1")) {
                // An unexpired order (0) shows detail, cancel and a solid red pay button; an
                // expired one (1) hides the first two and turns tv_three into a gray delete
                // button.
                if (bottomModel.getIsUnPayOrderExpired() == 0) {
                    tv_one.setVisibility(View.VISIBLE);
                    tv_one.setTextColor(fragment.getResources().getColor(R.color.text_gray_deep_color));
                    tv_one.setBackground(fragment.getResources().getDrawable(R.drawable.bg_gray_stroke_select));
                    tv_one.setText(fragment.getResources().getString(R.string.look_order_detail));

                    tv_two.setVisibility(View.VISIBLE);
                    tv_two.setTextColor(fragment.getResources().getColor(R.color.text_gray_deep_color));
                    tv_two.setBackground(fragment.getResources().getDrawable(R.drawable.bg_gray_stroke_select));
                    tv_two.setText(fragment.getResources().getString(R.string.order_cancle));

                    tv_three.setVisibility(View.VISIBLE);
                    tv_three.setTextColor(fragment.getResources().getColor(R.color.white));
                    tv_three.setBackground(fragment.getResources().getDrawable(R.drawable.bg_red_solid_select));
                    tv_three.setText(fragment.getResources().getString(R.string.order_pay));
                } else if (bottomModel.getIsUnPayOrderExpired() == 1) {
                    tv_one.setVisibility(View.GONE);
                    tv_two.setVisibility(View.GONE);

                    tv_three.setVisibility(View.VISIBLE);
                    tv_three.setBackground(fragment.getResources().getDrawable(R.drawable.bg_gray_solid_select));
                    tv_three.setTextColor(fragment.getResources().getColor(R.color.white));
                    tv_three.setText(fragment.getResources().getString(R.string.order_delete));
                }
            }

        }
    }

    /**
     * Shows the price breakdown used by the "-1" filter: the discount lines, the shipping and the
     * amount to pay.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlInitPrice)
        RelativeLayout rlInitPrice;
        @BindView(R.id.tvOrderInitProce)
        TextView tvOrderInitProce;
        @BindView(R.id.llCoupon)
        LinearLayout llCoupon;
        @BindView(R.id.tvShipLeft)
        TextView tvShipLeft;
        @BindView(R.id.tvShipProce)
        TextView tvShipProce;
        @BindView(R.id.tvPayleft)
        TextView tvPayleft;
        @BindView(R.id.tvPay)
        TextView tvPay;

        public CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(OrderCouponModel couponModel) {
            // rlInitPrice and tvShipLeft are hidden for every order.
            rlInitPrice.setVisibility(View.GONE);
            tvShipLeft.setVisibility(View.GONE);
            //优惠买,满减券
            if ((couponModel.getDiscountList() == null || couponModel.getDiscountList().size() <= 0) && couponModel.getfCodeMoney() == 0) {//无优惠的商品
                // Hidden only when there is no discount and the f-code amount is 0.
                llCoupon.setVisibility(View.GONE);
            } else {//有优惠的商品
                llCoupon.setVisibility(View.VISIBLE);
                // The f-code line comes first, then one line per discount in list order;
                // fCodeMoney 10 with two discounts, for example, adds three lines.
                if (couponModel.getfCodeMoney() != 0) {
                    addCouponItem(couponModel.getfCodeDesc(), couponModel.getfCodeMoney());//优惠券
                }
                if (couponModel.getDiscountList() != null && couponModel.getDiscountList().size() > 0) {
                    for (int i = 0; i < couponModel.getDiscountList().size(); i++) {
                        addCouponItem(couponModel.getDiscountList().get(i).getDesc(), couponModel.getDiscountList().get(i).getAmount());//优惠买,满减券
                    }
                }
            }
            tvPayleft.setText(fragment.getResources().getString(R.string.to_pay));
            //运费
            if (Float.valueOf(couponModel.getShippingAmount()) == 0) {
                // Any shipping amount equal to 0 shows the no-shipping text; otherwise the label,
                // a colon, the money sign and the amount print as a Float, so 8 becomes "8.0".
                tvShipProce.setText(fragment.getResources().getString(R.string.no_ship));
            } else {
                tvShipProce.setText(fragment.getResources().getString(R.string.ship) + " : " + fragment.getResources().getString(R.string.money_sign) + Float.valueOf(couponModel.getShippingAmount()));
            }
            //实付
            tvPay.setText(fragment.getResources().getString(R.string.money_sign) + Float.valueOf(couponModel.getGrandTotal()));
        }

        /**
         * Inflates one discount line, sets the description only when it is non-null, and shows the
         * price as a negative amount: price 5.5 gives " - ", then the money sign, then "5.5". The
         * line is appended to llCoupon, which onBindViewHolder empties before each bind.
         */
        private void addCouponItem(String desc, float price) {
            View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.layout_coupon_item, null);
            TextView tvdesc = (TextView) view.findViewById(R.id.tvdesc);
            TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            if (desc != null) {
                tvdesc.setText(desc);
            }
            tvPrice.setText(" - " + fragment.getActivity().getResources().getString(R.string.money_sign) + price);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llCoupon.addView(view);
        }
    }


    /**
     * onClick reads this field at tap time, so it may be set after the adapter is already in use.
     */
    public void setPendingPayListener(OnPendingPayListener pendingPayListener){
        this.pendingPayListener = pendingPayListener;
    }
    /**
     * Callbacks for the "-1" filter's bottom buttons, each given the order id: onViewDetail from
     * tv_one, onCancel from tv_two or an expired tv_three, and onPay from an unexpired tv_three.
     */
    public interface OnPendingPayListener {
        void onPay(String orderId);

        void onCancel(String orderId);

        void onViewDetail(String orderId);

      }
    /**
     * Callbacks for the "3" filter's bottom buttons, each given the order id: onComment from
     * tv_one, onTrackShip from tv_two and onViewDetail from tv_three.
     */
    public interface OnAlreadyPayListener {
        void onComment(String orderId);

        void onTrackShip(String orderId);

        void onViewDetail(String orderId);

    }
}
