/*
 * Shows one order's detail as a RecyclerView list of differently laid out rows. setOrderDetail
 * flattens the order model into items, one OrderViewType per row, in a fixed order: header,
 * optional shipping, optional address, one row per product, price summary, action buttons for
 * unpaid orders, and a copy row. Each item's view type then drives getItemViewType,
 * onCreateViewHolder and onBindViewHolder. Holders read shared adapter state (the activity,
 * orderType, orderStatus and the whole orderDetail). They report cancel, delete and pay taps
 * through OnOrderDetailListener, while image and tracking taps open other screens directly.
 */
package com.pelvirix.zwdz.ui.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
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
import com.pelvirix.zwdz.model.shopcart.OrderAddressModel;
import com.pelvirix.zwdz.model.shopcart.OrderBodyModel;
import com.pelvirix.zwdz.model.shopcart.OrderBottomModel;
import com.pelvirix.zwdz.model.shopcart.OrderCouponModel;
import com.pelvirix.zwdz.model.shopcart.OrderDetailModel;
import com.pelvirix.zwdz.model.shopcart.OrderHeadModel;
import com.pelvirix.zwdz.model.shopcart.OrderLogisticalModel;
import com.pelvirix.zwdz.model.shopcart.OrderViewType;
import com.pelvirix.zwdz.ui.common.ShowBigImageActivity;
import com.pelvirix.zwdz.ui.ship.ShipDetailActivity;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.weiget.ShadowBorderImageView;

import java.util.ArrayList;

public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds; each value is stamped on an item by setOrderDetail and must match a case in
     * onCreateViewHolder, or that method returns null for it.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_LOGISTICAL = 1;
    private static final int VIEW_TYPE_ADDRESS = 2;
    private static final int VIEW_TYPE_PRODUCT = 3;
    private static final int VIEW_TYPE_COUPON = 4;
    private static final int VIEW_TYPE_BOTTOM = 5;
    private static final int VIEW_TYPE_COPY = 6;
    /**
     * Source of resources, Glide requests, the clipboard service and screen launches for every
     * holder.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Whole order, kept because CopyViewHolder reads its id and time directly instead of from its
     * item.
     */
    private OrderDetailModel orderDetail;
    private ArrayList<OrderViewType> items = new ArrayList<>();
    private OnOrderDetailListener listener;
    /**
     * Compared with "-1" to add the action row and choose the button setup, and with "3" to choose
     * the pay label; any other value shows no action row.
     */
    private String orderType;
    /**
     * Copied from the order on each setOrderDetail; the shipping row makes the tracking link
     * clickable only for statuses "9" and "11".
     */
    private String orderStatus;
    /**
     * Callbacks raised by the action row; cancel and delete share one method, and both methods
     * receive the order id.
     */
    public interface OnOrderDetailListener {
        void onCancelOrDeleteOrder(String orderId);
        void onPayOrder(String orderId);
    }
    /**
     * The inflater is built once from the activity and reused for every row.
     */
    public OrderDetailAdapter(Activity activity, String orderType){
        this.activity = activity;
        this.orderType = orderType;
        inflater = LayoutInflater.from(activity);
    }
    /**
     * May stay unset; the action row then ignores cancel, pay and delete taps.
     */
    public void setOnOrderDetailListener(OnOrderDetailListener listener){
        this.listener = listener;
    }
    /**
     * Rebuilds items from scratch and refreshes the whole list. Product models and the address
     * model are the order's own objects, updated in place with view type, order id and total
     * fields, while the header, shipping, summary, action and copy rows use new objects.
     */
    public void setOrderDetail(OrderDetailModel orderDetail){
        this.orderDetail = orderDetail;
        orderStatus = orderDetail.getOrderStatus();
        // Cleared before rebuilding, so calling this again replaces the rows rather than appending
        // to them.
        items.clear();
        if(orderDetail != null){
            OrderHeadModel orderHeadModel = new OrderHeadModel();
            orderHeadModel.setOrderId(orderDetail.getOrderId());
            orderHeadModel.setOrderTime(orderDetail.getOrderTime());
            orderHeadModel.setStatusName(orderDetail.getStatusName());
            orderHeadModel.setViewType(VIEW_TYPE_HEADER);
            items.add(orderHeadModel);
            // A shipping row is added when either the tracking number or the carrier name is
            // non-empty, so the other one may still be null or empty when bound.
            if((orderDetail.getShipNumber() != null && !orderDetail.getShipNumber().equals("")) || (orderDetail.getShipName() != null && !orderDetail.getShipName().equals(""))){
                OrderLogisticalModel orderLogisticalModel = new OrderLogisticalModel();
                orderLogisticalModel.setOrderId(orderDetail.getOrderId());
                orderLogisticalModel.setShipName(orderDetail.getShipName());
                orderLogisticalModel.setShipNumber(orderDetail.getShipNumber());
                orderLogisticalModel.setViewType(VIEW_TYPE_LOGISTICAL);
                orderLogisticalModel.setShipNumberUrl(orderDetail.getShipNumberUrl());
                items.add(orderLogisticalModel);
            }
            // No address means no address row; the address model itself carries the view type.
            if(orderDetail.getAddress() != null){
                orderDetail.getAddress().setViewType(VIEW_TYPE_ADDRESS);
                items.add(orderDetail.getAddress());
            }
            // The item list must be non-null. num is a running total of quantities, and each qty
            // must be an integer string, or parseInt throws NumberFormatException.
            int size = orderDetail.getItems().size();
            int num = 0;
            for (int i = 0; i < size; i++) {
                OrderBodyModel orderBodyModel = orderDetail.getItems().get(i);
                num += Integer.parseInt(orderBodyModel.getQty());
                orderBodyModel.setViewType(VIEW_TYPE_PRODUCT);
                orderBodyModel.setOrderId(orderDetail.getOrderId());
                //根据总价格显示在哪个item中
                if(i == 0){
                    // The first product gets isLast 0, which the holder uses to add a top margin;
                    // with a single product it also takes the totals, since it is also the last.
                    orderBodyModel.setIsLast(0);
                    if(size == 1){
                        orderBodyModel.setSumProduct(num);
                        orderBodyModel.setSubtotal(orderDetail.getSubtotal());
                    }else {
                        orderBodyModel.setSumProduct(-1);
                        orderBodyModel.setSubtotal(-1);
                    }
                }else if(i == size-1){
                    // The last of several products carries the running quantity and the order
                    // subtotal. Example: quantities 2, 1, 3 give the first row sumProduct -1 and
                    // subtotal -1, the middle row sumProduct 0, and the last row sumProduct 6 with
                    // the subtotal.
                    orderBodyModel.setIsLast(1);
                    orderBodyModel.setSumProduct(num);
                    orderBodyModel.setSubtotal(orderDetail.getSubtotal());
                }else {
                    // Middle rows get isLast -1 and sumProduct 0, and their subtotal is not set
                    // here.
                    orderBodyModel.setIsLast(-1);
                    orderBodyModel.setSumProduct(0);
                }
                items.add(orderBodyModel);
            }
            // The summary row is always added, even with no products, and copies every price and
            // shipping field it shows.
            OrderCouponModel orderCouponModel = new OrderCouponModel();
            orderCouponModel.setViewType(VIEW_TYPE_COUPON);
            orderCouponModel.setDiscountAmount(orderDetail.getDiscountAmount());
            orderCouponModel.setGrandTotal(orderDetail.getGrandTotal());
            orderCouponModel.setShipName(orderDetail.getShipName());
            orderCouponModel.setShipNumber(orderDetail.getShipNumber());
            orderCouponModel.setShipNumberUrl(orderDetail.getShipNumberUrl());
            orderCouponModel.setShippingAmount(orderDetail.getShippingAmount());
            orderCouponModel.setOrderId(orderDetail.getOrderId());
            orderCouponModel.setSubtotal(orderDetail.getSubtotal());
            orderCouponModel.setfCodeMoney(orderDetail.getfCodeMoney());
            orderCouponModel.setfCodeDesc(orderDetail.getfCodeDesc());
            // The discount list is set on the summary model only when it is non-empty.
            if(orderDetail.getDiscountList() != null && orderDetail.getDiscountList().size() >0){
                orderCouponModel.setDiscountList(orderDetail.getDiscountList());
            }
            items.add(orderCouponModel);
            // The action row exists only for unpaid orders, so BottomViewHolder is only ever bound
            // with orderType "-1".
            if(TextUtils.equals(orderType, "-1")){
                OrderBottomModel orderBottomModel = new OrderBottomModel();
                orderBottomModel.setViewType(VIEW_TYPE_BOTTOM);
                orderBottomModel.setIsUnPayOrderExpired(orderDetail.getIsUnPayOrderExpired());
                orderBottomModel.setOrderId(orderDetail.getOrderId());
                items.add(orderBottomModel);
            }
            // A plain OrderViewType is enough for the copy row, since its holder reads orderDetail
            // directly.
            OrderViewType orderViewType = new OrderViewType();
            orderViewType.setViewType(VIEW_TYPE_COPY);
            items.add(orderViewType);
        }
        // Full refresh, because the number and kinds of rows can change from one order to the
        // next.
        notifyDataSetChanged();
    }

    /**
     * Picks the layout and holder for a type; an unknown type falls through the switch and returns
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v = null;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                // Passing the parent with attachToRoot false lets RecyclerView attach the row
                // while giving it RecyclerView layout params, which BodyViewHolder reads in its
                // constructor.
                v = inflater.inflate(R.layout.item_order_header, parent, false);
                viewHolder = new OrderIdViewHolder(v);
                break;
            case VIEW_TYPE_ADDRESS:
                v = inflater.inflate(R.layout.item_order_detail_address, parent, false);
                viewHolder = new AddressViewHolder(v);
                break;
            case VIEW_TYPE_LOGISTICAL:
                v = inflater.inflate(R.layout.item_order_detail_logistical, parent, false);
                viewHolder = new LogisticalViewHolder(v);
                break;
            case VIEW_TYPE_PRODUCT:
                v = inflater.inflate(R.layout.item_order_detail_product, parent, false);
                viewHolder = new BodyViewHolder(v);
                break;
            case VIEW_TYPE_COUPON:
                v = inflater.inflate(R.layout.item_order_coupon, parent, false);
                viewHolder = new CouponViewHolder(v);
                break;
            case VIEW_TYPE_BOTTOM:
                v = inflater.inflate(R.layout.item_order_bottom, parent, false);
                viewHolder = new BottomViewHolder(v);
                break;
            case VIEW_TYPE_COPY:
                v = inflater.inflate(R.layout.item_order_detail_copy, parent, false);
                viewHolder = new CopyViewHolder(v);
                break;
        }
        return viewHolder;
    }

    /**
     * Dispatches by holder class and casts the item at that position to the matching model; this
     * relies on getItemViewType and onCreateViewHolder pairing each type with its holder.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof OrderIdViewHolder){
            ((OrderIdViewHolder) holder).bind((OrderHeadModel) items.get(position));
        }
        else if(holder instanceof LogisticalViewHolder){
            ((LogisticalViewHolder) holder).bind((OrderLogisticalModel) items.get(position));
        }
        else if(holder instanceof AddressViewHolder){
            ((AddressViewHolder) holder).bind((OrderAddressModel) items.get(position));
        }
        else if(holder instanceof BodyViewHolder){
            ((BodyViewHolder) holder).bind((OrderBodyModel) items.get(position));
        }
        else if(holder instanceof BottomViewHolder){
            ((BottomViewHolder)holder).bind((OrderBottomModel)items.get(position));
        }
        else if(holder instanceof CouponViewHolder){
            CouponViewHolder couponViewHolder = (CouponViewHolder)holder;
            // bind appends discount rows, so the container is emptied first; otherwise rebinding a
            // holder would show duplicates.
            couponViewHolder.llCoupon.removeAllViews();
            couponViewHolder.bind((OrderCouponModel) items.get(position));
        }else if(holder instanceof CopyViewHolder){
            ((CopyViewHolder)holder).bindView();
        }
    }
    /**
     * Returns the type stamped on each item in setOrderDetail.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }
    @Override
    public int getItemCount() {
        // items starts empty, so the count is 0 until setOrderDetail is called.
        return items == null ? 0 :items.size();
    }
    /**
     * Header row showing the status name, order id and order time.
     */
    class OrderIdViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.orderName)
        TextView tvOrderName;
        @BindView(R.id.orderId)
        TextView tvOrderId;
        @BindView(R.id.orderTime)
        TextView tvOrderTime;

        public OrderIdViewHolder(View v){
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(OrderHeadModel orderHeadModel){
            // The time is hidden when null or empty, and made visible again otherwise, because
            // holders are reused.
            if(orderHeadModel.getOrderTime() != null &&  !orderHeadModel.getOrderTime().equals("")){
                tvOrderTime.setVisibility(View.VISIBLE);
                tvOrderTime.setText(orderHeadModel.getOrderTime());
            }else{
                tvOrderTime.setVisibility(View.GONE);
            }
            tvOrderId.setText(orderHeadModel.getOrderId());
            tvOrderName.setText(orderHeadModel.getStatusName());//订单状态
        }
    }

    /**
     * Shipping row: carrier name, and the tracking number with a tap-to-track link for some
     * statuses.
     */
    class LogisticalViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvShipNum)
        TextView tvShipNum;
        @BindView(R.id.tvShipName)
        TextView tvShipName;

        public LogisticalViewHolder(View v){
            super(v);
            ButterKnife.bind(this, v);
        }
        public void bind(OrderLogisticalModel orderLogisticalModel){
            tvShipName.setText(activity.getResources().getString(R.string.order_detail_ship) +" : "+ orderLogisticalModel.getShipName());
            // Statuses "9" and "11" append a tracking label after two spaces.
            if(TextUtils.equals(orderStatus,"9")  || TextUtils.equals(orderStatus, "11")){
                String shipNumber = activity.getResources().getString(R.string.order_detail_ship_num)+" : "+ orderLogisticalModel.getShipNumber();
                String shipNumUrl = activity.getResources().getString(R.string.track_ship);
                SpannableString stringClick = new SpannableString(shipNumber + "  " + shipNumUrl);
                // 添加下划线
                UnderlineSpan span = new UnderlineSpan();
                ForegroundColorSpan color = new ForegroundColorSpan(Color.RED);
                // Spans start at shipNumber.length() + 2 to skip the two spaces. Example: a
                // 12-character number text puts the link from index 14 to the end; click, colour
                // and underline all cover that same range.
                stringClick.setSpan(new MyClickableSpan(orderLogisticalModel.getOrderId()), shipNumber.length() + 2,stringClick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                stringClick.setSpan(color, shipNumber.length() + 2, stringClick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                stringClick.setSpan(span, shipNumber.length() + 2, stringClick.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvShipNum.setText(stringClick);
                // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the
                // link would only be coloured.
                tvShipNum.setMovementMethod(LinkMovementMethod.getInstance());
            }else {
                // Other statuses show only the number text, with no link span.
                tvShipNum.setText(activity.getResources().getString(R.string.order_detail_ship_num) + " : " + orderLogisticalModel.getShipNumber());
            }
        }
        /**
         * Opens the shipping detail screen for the order id captured when the span was created.
         */
        class MyClickableSpan extends ClickableSpan {
            private String orderId;
            public MyClickableSpan(String orderId){
                this.orderId = orderId;
            }
            /**
             * super is not called, so neither the default link colour nor its underline is
             * applied; the red ForegroundColorSpan and the UnderlineSpan set in bind give the look
             * instead.
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ShipDetailActivity.start(activity, orderId);
            }
        }
    }

    /**
     * Address row: receiver name and address with labels, and the phone as is.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvReceivePeople)
        TextView tvReceivePeople;
        @BindView(R.id.tvReceiveAddress)
        TextView tvReceiveAddress;
        @BindView(R.id.tvReceivePhone)
        TextView tvReceivePhone;

        public AddressViewHolder(View v){
            super(v);
            ButterKnife.bind(this, v);
        }
        public void bind(OrderAddressModel orderAddressModel){
            tvReceivePeople.setText(activity.getResources().getString(R.string.receiver_person)+" : "+orderAddressModel.getName());
            tvReceiveAddress.setText(activity.getResources().getString(R.string.receiver_address)+" : "+orderAddressModel.getAddress());
            tvReceivePhone.setText(orderAddressModel.getMobilePhone());
        }
    }

    /**
     * Product row with thumbnail, name, colour, size, quantity and price; tapping the image opens
     * all of the product's large images.
     */
    class BodyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_product)
        ShadowBorderImageView iv_product;
        @BindView(R.id.tvProductName)
        TextView tvProductName;
        @BindView(R.id.tvProductcolor)
        TextView tvProductcolor;
        @BindView(R.id.tvProductSize)
        TextView tvProductSize;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvProductCount)
        TextView tvProductCount;
        OrderBodyModel orderBody;
        /**
         * Small source of the first image, loaded into the thumbnail.
         */
        private String smallImageUrl;
        /**
         * Large sources of all images, in order, passed to the full-image screen.
         */
        private String[] bigImageUrls;
        /**
         * The row's layout params, held so bind can change the top margin.
         */
        RecyclerView.LayoutParams layoutParams;

        public BodyViewHolder(View v){
            super(v);
            ButterKnife.bind(this, v);
            // Params normally come from inflating with the parent; the fallback covers a view that
            // has none.
            layoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();
            if(layoutParams == null){
                layoutParams = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        /**
         * Reached through the binding's debounced listener on iv_product.
         */
        @OnClick(R.id.iv_product)
        void onClick(View v){
            ShowBigImageActivity.start(activity, bigImageUrls);
        }
        public void bind(OrderBodyModel orderBody){
            this.orderBody = orderBody;
            // parseImages runs before Glide so smallImageUrl belongs to this product.
            parseImages();
            // Shows the default image while loading and when the load fails.
            Glide.with(activity).load(smallImageUrl).placeholder(R.mipmap.ic_default_img_rect).error(R.mipmap.ic_default_img_rect).into(iv_product);
            if(orderBody.getUseDiscount() == 1){//使用折扣
                // The discount logo replaces the name's last character, because the ImageSpan
                // covers index length-1 to length. Example: a 10-character name draws characters 0
                // to 8 as text and the logo in place of character 9. The name must not be empty,
                // or the span start is -1 and setSpan throws.
                ImageSpan GroupImageSpan = com.pelvirix.zwdz.util.TextUtils.getImageSpan(activity, R.mipmap.ic_discount_logo);
                int lenght = orderBody.getName().length();
                SpannableString string = new SpannableString(orderBody.getName()
                );
                string.setSpan(GroupImageSpan,lenght-1, lenght, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                CharSequence text = string.subSequence(0, lenght);
                tvProductName.setText(text);
                // Discounted rows show totalDiscount and others show total, both printed through
                // Float.valueOf, so a value of 12 appears as 12.0.
                tvPrice.setText(activity.getResources().getString(R.string.money_sign)+Float.valueOf(orderBody.getTotalDiscount()));
            }else {
                tvProductName.setText(orderBody.getName());
                tvPrice.setText(activity.getResources().getString(R.string.money_sign)+Float.valueOf(orderBody.getTotal()));
            }
            tvProductcolor.setText(activity.getString(R.string.product_color) + " : "+orderBody.getColorName());
            tvProductSize.setText(activity.getString(R.string.product_cart_size) + " : "+orderBody.getSizeName());
            tvProductCount.setText(activity.getString(R.string.multiply_sign) + " " + orderBody.getQty());

            // Only the first product row gets the extra top margin; setting the params on itemView
            // makes RecyclerView lay it out again.
            if(orderBody.getIsLast() == 0){
                layoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.margin_dp);
                itemView.setLayoutParams(layoutParams);
            }else if(orderBody.getIsLast() == 1){
                if(orderBody.getSumProduct() == -1){
                }else {
                }
            }
        }

        /**
         * Returns early when there are no images, leaving both fields as they were. Otherwise it
         * fills bigImageUrls with every big source and takes the small source of the first image
         * only.
         */
        private void parseImages(){
            if(orderBody.getImg() == null || orderBody.getImg().size() <= 0){
                return;
            }
            bigImageUrls = new String[orderBody.getImg().size()];
            for (int i = 0; i < orderBody.getImg().size(); i++) {
                if(i == 0){
                    smallImageUrl = orderBody.getImg().get(i).getSmallSrc();
                }
                bigImageUrls[i] = orderBody.getImg().get(i).getBigSrc();
            }
        }
    }

    /**
     * Price summary: original subtotal, one line per fCode and per discount, then shipping and the
     * payable total.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder{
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

        public CouponViewHolder(View v){
            super(v);
            ButterKnife.bind(this,v);
        }
        public void bind(OrderCouponModel orderCouponModel){
            tvOrderInitProce.setText(activity.getResources().getString(R.string.money_sign)+orderCouponModel.getSubtotal());
            // The discount container shows when there is any discount entry or a non-zero fCode
            // amount; the fCode line is added before the list entries.
            if((orderCouponModel.getDiscountList() != null && orderCouponModel.getDiscountList().size()>0) || orderCouponModel.getfCodeMoney() != 0){
                llCoupon.setVisibility(View.VISIBLE);
                if(orderCouponModel.getfCodeMoney() != 0){
                    addCouponItem(orderCouponModel.getfCodeDesc(), orderCouponModel.getfCodeMoney());
                }
                if(orderCouponModel.getDiscountList() != null && orderCouponModel.getDiscountList().size()>0){
                    for (int i = 0; i < orderCouponModel.getDiscountList().size(); i++) {
                        addCouponItem(orderCouponModel.getDiscountList().get(i).getDesc(), orderCouponModel.getDiscountList().get(i).getAmount());
                    }
                }
            }else {
                llCoupon.setVisibility(View.GONE);
            }

            // Zero shipping hides the shipping label and puts the no-shipping text in the value;
            // the amount must parse as a float.
            if(Float.valueOf(orderCouponModel.getShippingAmount()) == 0){
                tvShipLeft.setVisibility(View.GONE);
                tvShipProce.setText(activity.getResources().getString(R.string.no_ship));
            }else {
                tvShipLeft.setVisibility(View.VISIBLE);
                tvShipProce.setText(activity.getResources().getString(R.string.money_sign)+Float.valueOf(orderCouponModel.getShippingAmount()));
            }
            // The pay label depends on orderType: "-1" and "3" each have their own text, and any
            // other type keeps the layout's text.
            if(TextUtils.equals(orderType, "-1")){
                tvPayleft.setText(activity.getResources().getString(R.string.to_pay));
            }else if(TextUtils.equals(orderType, "3")){
                tvPayleft.setText(activity.getResources().getString(R.string.pay_sure_));
            }
            tvPay.setText(activity.getResources().getString(R.string.money_sign)+Float.valueOf(orderCouponModel.getGrandTotal()));
        }


        //添加优惠券项
        private void addCouponItem(String desc, float discountDollar){
            // Inflated with no parent and then added to llCoupon, which gives it default
            // LinearLayout params.
            View childView = LayoutInflater.from(activity).inflate(R.layout.layout_coupon_item,null);
            TextView tvCoupon = (TextView)childView.findViewById(R.id.tvdesc);
            TextView tvCouponMoney = (TextView)childView.findViewById(R.id.tvPrice);

            // A null description keeps the layout's text. The amount is always shown as a
            // deduction with the currency sign, for example " - " + sign + 5.0.
            if(desc != null){
                tvCoupon.setText(desc);
            }
            tvCouponMoney.setText(" - " + activity.getResources().getString(R.string.money_sign)+discountDollar);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llCoupon.addView(childView);
        }
    }

    /**
     * Action buttons for unpaid orders. bind records what each button means in string tags, and
     * onClick turns the tag into a listener call.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_one)
        TextView tv_one;
        @BindView(R.id.tv_two)
        TextView tv_two;
        @BindView(R.id.tv_three)
        TextView tv_three;
        /**
         * Tag values are only compared with each other and are never displayed.
         */
        private final String CANCEL_ORDER_TAG = "btn_one_cancle_order";
        private final String PAY_TAG = "btn_two_pay";
        private final String DELETE_TAG = "btn_two_delete";
        /**
         * Tag of tv_two: cancel when set, or null when tv_two is hidden.
         */
        public String leftButtonTag;
        /**
         * Tag of tv_three: pay or delete.
         */
        public String rightButtonTag;
        OrderBottomModel orderBottomModel;
        public BottomViewHolder(View v){
            super(v);
            ButterKnife.bind(this,v);
        }

        /**
         * tv_two can only cancel, while tv_three pays or deletes according to its tag. Taps do
         * nothing before bind has set the tags, or when no listener is set.
         */
        @OnClick({ R.id.tv_two, R.id.tv_three})
        void onClick(View v){
            switch (v.getId()){
                case R.id.tv_two:
                    if(leftButtonTag != null && TextUtils.equals(leftButtonTag, CANCEL_ORDER_TAG)){
                        if(listener != null){
                            listener.onCancelOrDeleteOrder(orderBottomModel.getOrderId());
                        }
                    }
                    break;
                case R.id.tv_three:
                    if(rightButtonTag != null){
                        if(TextUtils.equals(rightButtonTag, PAY_TAG)){
                            if(listener != null){
                                listener.onPayOrder(orderBottomModel.getOrderId());
                            }
                        }else if(TextUtils.equals(rightButtonTag, DELETE_TAG)){
                            if(listener != null){
                                listener.onCancelOrDeleteOrder(orderBottomModel.getOrderId());
                            }
                        }
                    }
                    break;
            }
        }
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void bind(OrderBottomModel orderBottomModel){
            this.orderBottomModel = orderBottomModel;
            if(TextUtils.equals(orderType, "-1")){//待付款
                // Values other than 0 and 1 change no button and leave the tags from any earlier
                // bind.
                if(orderBottomModel.getIsUnPayOrderExpired() == 0){//未过期
                    tv_two.setVisibility(View.VISIBLE);
                    tv_three.setVisibility(View.VISIBLE);
                    tv_two.setTextColor(activity.getResources().getColor(R.color.text_gray_deep_color));
                    tv_two.setBackground(activity.getResources().getDrawable(R.drawable.bg_gray_stroke_select));
                    tv_three.setTextColor(activity.getResources().getColor(R.color.white));
                    tv_three.setBackground(activity.getResources().getDrawable(R.drawable.bg_red_solid_select));
                    tv_two.setText(activity.getResources().getString(R.string.order_cancle));
                    tv_three.setText(activity.getResources().getString(R.string.order_pay));
                    // onClick acts on these tags; the button texts are for display only.
                    leftButtonTag = CANCEL_ORDER_TAG;
                    rightButtonTag = PAY_TAG;
                }else if(orderBottomModel.getIsUnPayOrderExpired() == 1){//已过期
                    // Only the right button stays, styled grey, and its tag makes it delete the
                    // order.
                    tv_two.setVisibility(View.GONE);
                    tv_three.setVisibility(View.VISIBLE);
                    tv_three.setBackground(activity.getResources().getDrawable(R.drawable.bg_gray_solid_select));
                    tv_three.setTextColor(activity.getResources().getColor(R.color.white));
                    tv_three.setText(activity.getResources().getString(R.string.look_order_detail));
                    tv_three.setText(activity.getResources().getString(R.string.order_delete));
                    // Clearing the left tag stops a hidden tv_two from cancelling.
                    leftButtonTag = null;
                    rightButtonTag = DELETE_TAG;
                }
                // tv_one is hidden in both cases.
                tv_one.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Footer showing the order id and time, with a button that copies the id to the clipboard.
     */
    class CopyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvId)
        TextView tvId;
        @BindView(R.id.tv_copy)
        TextView tv_copy;
        @BindView(R.id.tvTime)
        TextView tvTime;

        public CopyViewHolder(View v){
            super(v);
            ButterKnife.bind(this,v);
        }

        public void bindView(){
            // Reads orderDetail rather than an item, so it always shows the adapter's current
            // order.
            tvId.setText(activity.getResources().getString(R.string.order_id)+" : "+orderDetail.getOrderId());
            tvTime.setText(activity.getResources().getString(R.string.order_time)+" : "+orderDetail.getOrderTime());
            // Each bind replaces the previous listener; the click reads orderDetail when tapped,
            // not when bound.
            tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The system clipboard service is cast to the android.text ClipboardManager
                    // type, and setText puts the order id on it as plain text.
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(orderDetail.getOrderId());
                    // A short toast confirms the copy.
                    ToastUtils.showShortText("复制成功");
                }
            });
        }
    }
}
