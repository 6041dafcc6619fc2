/*
 * Feeds a RecyclerView with shop-cart rows, or with a single empty-state row when the list is null
 * or empty. Each ShopcartViewHolder shows one bean in either an edit layout (size tags, quantity
 * stepper, delete and size-help buttons) or a display layout, chosen by the adapter-wide editMode.
 * Edits write straight into the bean (quantity, subtotal, size, check state) and are reported to
 * the OnEditChangeListener. A per-bean baseline of size and quantity, kept in identity maps shared
 * by all holders, decides each bean's change flag until clearChanges resets it.
 */
package com.pelvirix.zwdz.ui.shopcart;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.dialog.SizeDetailDialog;
import com.pelvirix.zwdz.greendao.bean.ProductSizeBean;
import com.pelvirix.zwdz.greendao.bean.ShopCartBean;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.ui.NormalEmptyViewHolder;
import com.pelvirix.zwdz.ui.common.ShowBigImageActivity;
import com.pelvirix.zwdz.ui.designer.activity.DesignerActivity;
import com.pelvirix.zwdz.ui.product.ProductDetailActivity;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.view.flowlayout.FlowLayout;
import com.pelvirix.zwdz.view.flowlayout.TagAdapter;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;
import com.pelvirix.zwdz.weiget.NumberAddSubView;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;

public class ShopcartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only one view type is in use at a time: either every row is an item, or the list has a
     * single empty row.
     */
    private static final int VIEW_TYPE_EMPTY = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private Activity activity;
    private List<ShopCartBean> shopCartList;
    private LayoutInflater inflater;
    //是否编辑模式
    private boolean editMode;
    /**
     * getCheckedList returns this same instance, so callers share it with the adapter.
     */
    private List<ShopCartBean> checkedList;
    private HashMap<String, ShopCartBean> cartMap;
    private OnEditChangeListener listener;
    /**
     * These baselines are keyed by object identity rather than equals, so each bean instance keeps
     * its own first-bind quantity and size id. Beans in a fresh list passed to setData get new
     * baselines unless the same objects are reused.
     */
    private final IdentityHashMap<ShopCartBean, Integer> originalQtys = new IdentityHashMap<>();
    private final IdentityHashMap<ShopCartBean, String> originalSizeIds = new IdentityHashMap<>();

    /**
     * Read from DiscountModel at construction and on each setData, but not on setEditMode. It
     * decides the unit price and whether names carry the discount logo.
     */
    private boolean hasDiscount;

    public ShopcartAdapter(Activity activity, List<ShopCartBean> shopCartList) {
        this.activity = activity;
        this.shopCartList = shopCartList;
        this.cartMap = new HashMap<>();
        this.checkedList = new ArrayList<>();
        this.inflater = LayoutInflater.from(activity);
        this.hasDiscount = DiscountModel.getInstance().hasDiscount();
    }

    /**
     * Replaces the list and the mode together and redraws every row. The baseline maps are left
     * untouched, so only clearChanges resets them.
     */
    public void setData(List<ShopCartBean> shopCartList, boolean editMode) {
        this.shopCartList = shopCartList;
        this.editMode = editMode;
        this.hasDiscount = DiscountModel.getInstance().hasDiscount();
        notifyDataSetChanged();
    }

    public List<ShopCartBean> getData() {
        return shopCartList;
    }

    /**
     * Forgets every baseline and clears each bean's change flag, so the next bind of each bean
     * records its current size and quantity as its new baseline. On a null or empty list it
     * returns before touching the maps.
     */
    public void clearChanges() {
        if (this.shopCartList == null || this.shopCartList.size() <= 0) {
            return;
        }

        originalQtys.clear();
        originalSizeIds.clear();
        for (int i = 0; i < this.shopCartList.size(); i++) {
            this.shopCartList.get(i).setChange(false);
        }
    }

    /**
     * Rebinding every row switches each holder between the edit and display layouts.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnEditChangeListener(OnEditChangeListener listener) {
        this.listener = listener;
    }

    public List<ShopCartBean> getCheckedList() {
        return checkedList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                View empty = inflater.inflate(R.layout.item_normal_empty, parent, false);
                holder = new NormalEmptyViewHolder(empty);
                break;
            case VIEW_TYPE_ITEM:
                View item = inflater.inflate(R.layout.item_shopcart, parent, false);
                holder = new ShopcartViewHolder(item);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than its position. An item holder reads the bean
        // at that position, which exists because item rows appear only for a non-empty list.
        if (holder instanceof ShopcartViewHolder) {
            ShopcartViewHolder shopcartViewHolder = (ShopcartViewHolder) holder;
            ShopCartBean cartBean = shopCartList.get(position);
            shopcartViewHolder.bind(cartBean, editMode, position);
        } else if (holder instanceof NormalEmptyViewHolder) {
            NormalEmptyViewHolder emptyViewHolder = (NormalEmptyViewHolder) holder;
            emptyViewHolder.setEmptyRes(R.string.shopcart_empty, R.mipmap.ic_shopcart_empty);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one row so the empty-state holder can show; a list of
        // 3 beans reports 3.
        return shopCartList != null && shopCartList.size() > 0 ? shopCartList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return shopCartList != null && shopCartList.size() > 0 ? VIEW_TYPE_ITEM : VIEW_TYPE_EMPTY;
    }

    /**
     * Row holder. It keeps the bound bean and the size and quantity the bean had at its first bind
     * since clearChanges, so it can tell whether the user changed either.
     */
    class ShopcartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlShopCart)
        RelativeLayout rlShopCart;
        @BindView(R.id.ck)
        SmoothCheckBox ck;
        @BindView(R.id.iv_product)
        ImageView iv_product;

        //编辑部分
        @BindView(R.id.rlEdit)
        LinearLayout rlEdit;
        @BindView(R.id.rl_title)
        RelativeLayout rl_title;
        @BindView(R.id.tvEditName)
        TextView tvEditName;//标题
        @BindView(R.id.fbl)
        TagFlowLayout fbl;//尺寸
        @BindView(R.id.nb_addsub_view)
        NumberAddSubView nb_addsub_view;//加减号
        @BindView(R.id.tvEidtPrice)
        TextView tvEidtPrice;//总价
        @BindView(R.id.imgEditQues)
        ImageView imgEditQues; //尺寸问号
        @BindView(R.id.imgEditDelete)
        ImageView imgEditDelete; //删除

        //非编辑部分
        @BindView(R.id.rlNoEdit)
        RelativeLayout rlNoEdit;
        @BindView(R.id.tvNoEditName)
        TextView tvNoEditName; //标题
        @BindView(R.id.tvNoEditSize)
        TextView tvNoEditSize; //尺寸
        @BindView(R.id.tvNoEditColor)
        TextView tvNoEditColor; //颜色
        @BindView(R.id.tvNoEditCount)
        TextView tvNoEditCount; //数量
        @BindView(R.id.tvNoEditPrice)
        TextView tvNoEditPrice; //总价

        /**
         * Created on the first edit-mode bind that has a size list, then reused. Later binds pass
         * it the new bean's size list.
         */
        TagAdapter sizeAdapter;
        private ShopCartBean bean;
        /**
         * Price of one item, chosen in bind. Every subtotal is qty times this value.
         */
        private float unitPrice;
        private String sizeId;
        private int qty;
        /**
         * Copies of this bean's baseline from the shared maps; updateChangeState compares against
         * them.
         */
        private String originalSizeId;
        private int originalQty;
        /**
         * Image URLs shown when the product image is tapped; rebuilt on every bind.
         */
        private String[] bigImgs;

        private ShopcartViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(ShopCartBean bean, boolean editMode, int position) {
            // 通过类型转换获取ViewGroup.MarginLayoutParam
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();

            //设置上边距
            if (position == 0)
                p.topMargin = SizeConvertUtil.dpToPx(activity, 15.0F);
            else
                p.topMargin = 0;

            this.bean = bean;

            // Baseline for updateChangeState. The first bind records it per bean, and it is kept
            // across rebinds until clearChanges.
            if (!originalQtys.containsKey(this.bean)) {
                originalQtys.put(this.bean, this.bean.getQty());
                originalSizeIds.put(this.bean, this.bean.getSizeId());
            }
            // Both maps hold this bean at this point, because the branch above fills them on the
            // bean's first bind.
            originalQty = originalQtys.get(this.bean);
            originalSizeId = originalSizeIds.get(this.bean);

            // Working copies that the stepper and the size tags change; each bind restarts them
            // from the bean.
            qty = this.bean.getQty();
            sizeId = this.bean.getSizeId();

            // Unit price: with a discount active, a logged-in user gets getDiscount's value and a
            // guest gets getPriceDiscount's, and each falls back to the plain price when that
            // discount object is null. With no discount active, the plain price is used.
            if (hasDiscount) {
                if (App.isLoggedIn()) {
                    if (this.bean.getDiscount() != null) {
                        unitPrice = this.bean.getDiscount().getDiscount();
                    } else {
                        unitPrice = this.bean.getPrice();
                    }
                } else {
                    if (this.bean.getPriceDiscount() != null) {
                        unitPrice = this.bean.getPriceDiscount().getDiscount();
                    } else {
                        unitPrice = this.bean.getPrice();
                    }
                }
            } else {
                unitPrice = this.bean.getPrice();

            }

            buildBigImages();

            // Listeners are set again on every bind, so a recycled holder reports to the bean it
            // now shows and not to its previous one.
            ck.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                    ShopcartViewHolder.this.bean.setCheck(isChecked);

                    if (listener != null) {
                        listener.onCheckChanged(isChecked);
                    }
                }
            });

            // The same default image serves as placeholder and error image, so the row shows it
            // while loading and when loading fails.
            Glide.with((Activity) ShopcartAdapter.this.activity).load(this.bean.getSmallProductImgSrc()).placeholder(R.mipmap.ic_default_img_rect).error(R.mipmap.ic_default_img_rect).into(this.iv_product);

            ck.setChecked(this.bean.isCheck());
            // Exactly one of the two layouts is visible: edit mode shows rlEdit and hides
            // rlNoEdit, and display mode does the reverse. Visibility is only changed when it
            // differs.
            if (editMode) {
                if (rlEdit.getVisibility() == View.GONE) {
                    rlEdit.setVisibility(View.VISIBLE);
                }
                if (rlNoEdit.getVisibility() == View.VISIBLE) {
                    rlNoEdit.setVisibility(View.GONE);
                }
                bindEditViews();
            } else {
                if (rlEdit.getVisibility() == View.VISIBLE) {
                    rlEdit.setVisibility(View.GONE);
                }
                if (rlNoEdit.getVisibility() == View.GONE) {
                    rlNoEdit.setVisibility(View.VISIBLE);
                }
                bindNoEditViews();
            }

            // Both stepper callbacks do the same work. They take the new count and recompute the
            // subtotal (for example 3 × 20.0 = 60.0), write quantity and subtotal into the bean,
            // tell the listener, then re-evaluate the change flag against the baseline.
            nb_addsub_view.setOnButtonClickListenter(new NumberAddSubView.OnButtonClickListenter() {

                @Override
                public void onAdd(int val) {
                    qty = val;
                    float subTotal = qty * unitPrice;
                    tvEidtPrice.setText(activity.getString(R.string.money_sign) + SizeConvertUtil.formatPrice(subTotal));
                    ShopcartViewHolder.this.bean.setQty(qty);
                    ShopcartViewHolder.this.bean.setSubtotal(subTotal);

                    if (listener != null) {
                        listener.onQuantityChanged();
                    }

                    // Uses the holder's current sizeId, so a size tapped earlier during this bind
                    // still counts.
                    updateChangeState(sizeId, qty);
                }

                @Override
                public void onSub(int val) {
                    qty = val;
                    float subTotal = qty * unitPrice;
                    tvEidtPrice.setText(activity.getString(R.string.money_sign) + SizeConvertUtil.formatPrice(subTotal));
                    ShopcartViewHolder.this.bean.setQty(qty);
                    ShopcartViewHolder.this.bean.setSubtotal(subTotal);

                    if (listener != null) {
                        listener.onQuantityChanged();
                    }

                    updateChangeState(sizeId, qty);
                }
            });

        }


        /**
         * Display-mode row. Name and size are set only when their values are non-empty; color is
         * cleared when empty.
         */
        private void bindNoEditViews() {
            if (bean == null) return;

            if (!TextUtils.isEmpty(bean.getProductName())) {
                // With a discount, a trailing space is added to the name and covered by the logo
                // image span, so the logo sits right after the name. For example, a 5-letter name
                // gives a text length of 6, and the span covers index 5 to 6.
                if (hasDiscount) {
                    ImageSpan imageSpan = com.pelvirix.zwdz.util.TextUtils.createCenterImageSpan(activity, R.mipmap.ic_discount_logo);
                    String text = bean.getProductName() + " ";
                    int length = text.length();
                    SpannableString ss = new SpannableString(text);
                    ss.setSpan(imageSpan, length-1, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvNoEditName.setText(ss.subSequence(0, length));
                } else {
                    tvNoEditName.setText(bean.getProductName());
                }
            }

            if(!TextUtils.isEmpty(bean.getSizeName())) {
                tvNoEditSize.setText(activity.getResources().getString(R.string.product_size) + " : " + bean.getSizeName());
            }

            if(!TextUtils.isEmpty(bean.getAppearanceName())) {
                tvNoEditColor.setText(activity.getResources().getString(R.string.product_color) + " : " + bean.getAppearanceName());
            } else {
                tvNoEditColor.setText("");
            }
            // The display row also recomputes and stores the subtotal, so the bean's subtotal
            // matches the unit price chosen in this bind.
            tvNoEditCount.setText("× " + bean.getQty());
            float subTotal = bean.getQty() * unitPrice;
            bean.setSubtotal(subTotal);
            tvNoEditPrice.setText(activity.getResources().getString(R.string.money_sign) + SizeConvertUtil.formatPrice(subTotal));
        }

        /**
         * Fills the edit row: the name with an optional discount logo, the subtotal (also written
         * back to the bean), the size tags, the stepper value and the size-help icon.
         */
        private void bindEditViews() {
            if (bean == null) return;

            if (!TextUtils.isEmpty(bean.getProductName())) {
                if (hasDiscount) {
                    ImageSpan imageSpan = com.pelvirix.zwdz.util.TextUtils.createCenterImageSpan(activity, R.mipmap.ic_discount_logo);
                    String text = bean.getProductName() + " ";
                    int length = text.length();
                    SpannableString ss = new SpannableString(text);
                    ss.setSpan(imageSpan, length-1, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvEditName.setText(ss.subSequence(0, length));
                } else {
                    tvEditName.setText(bean.getProductName());
                }

            }
            float subTotal = bean.getQty() * unitPrice;
            bean.setSubtotal(subTotal);
            tvEidtPrice.setText(activity.getResources().getString(R.string.money_sign) + SizeConvertUtil.formatPrice(subTotal));
            List<ProductSizeBean> sizeList = bean.getSizeList();
            if (sizeList != null) {
                // The tag adapter is made once per holder. Its isSelected reads the holder's
                // current bean field, so after a rebind the same adapter highlights the size of
                // whichever bean the holder now shows.
                if (sizeAdapter == null) {
                    sizeAdapter = new TagAdapter<ProductSizeBean>(sizeList) {
                        @Override
                        public View getView(FlowLayout parent, int position, ProductSizeBean size) {
                            return createSizeView(parent, size);
                        }

                        @Override
                        public boolean isSelected(int position, ProductSizeBean size) {
                            // A tag is selected when its id, as text, equals the bean's size id.
                            // The click handler stores the tag id as text too, so the two stay
                            // comparable.
                            return TextUtils.equals(bean.getSizeId(), String.valueOf(size.getId()));
                        }
                    };
                    fbl.setAdapter(sizeAdapter);
                } else {
                    sizeAdapter.setData(sizeList);
                    sizeAdapter.notifyDataChanged();
                }
            }

            nb_addsub_view.setValue(bean.getQty());

            // Because && binds tighter than ||, the icon shows when the size table has a non-empty
            // image or when a size-table URL is set. onClick applies the same test before opening
            // the dialog. INVISIBLE keeps the icon's space in the row.
            if (bean.getSizeTableImg() != null && !TextUtils.isEmpty(bean.getSizeTableImg().getImg()) || !TextUtils.isEmpty(bean.getSizeTableUrl())) {
                imgEditQues.setVisibility(View.VISIBLE);
            } else {
                imgEditQues.setVisibility(View.INVISIBLE);
            }
        }

        //尺寸点击回调
        View.OnClickListener sizeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the size id set in createSizeView. The redraw after the update
                // moves the highlight to the tapped tag.
                TextView tv = (TextView) v;
                ShopcartViewHolder.this.sizeId = String.valueOf(tv.getTag());
                ShopcartViewHolder.this.bean.setSizeId(ShopcartViewHolder.this.sizeId);
                ShopcartViewHolder.this.bean.setSizeName(tv.getText().toString());
                updateChangeState(sizeId, qty);
                sizeAdapter.notifyDataChanged();
            }
        };

        //创建尺寸item
        private TextView createSizeView(ViewGroup parent, ProductSizeBean sizeBean) {
            TextView tv = (TextView) inflater.inflate(R.layout.item_size, parent, false);
            tv.setText(sizeBean.getName());
            // The tag carries the id for the click handler, and one listener instance serves every
            // size tag of this holder.
            tv.setTag(sizeBean.getId());
            tv.setOnClickListener(sizeClickListener);
            return tv;
        }

        /**
         * The change flag is true only when the size or the quantity differs from its first-bind
         * value. Going back to both original values clears it.
         */
        private void updateChangeState(String sizeId, int qty) {
            // Example: with a baseline size id of "12" and a quantity of 2, stepping to 3 sets the
            // flag, and stepping back to 2 with size "12" clears it. TextUtils.equals treats two
            // null ids as equal.
            if (TextUtils.equals(sizeId, originalSizeId) && qty == originalQty) {
                bean.setChange(false);
            } else {
                bean.setChange(true);
            }
        }


        @OnClick({R.id.iv_product, R.id.rlNoEdit, R.id.imgEditQues, R.id.imgEditDelete})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_product:
                    ShowBigImageActivity.start(ShopcartAdapter.this.activity,bigImgs);
                     break;
                case R.id.imgEditQues:
                    // The size-table image takes precedence over the URL, and the URL is made
                    // absolute by adding the site address in front. The dialog opens only when one
                    // of the two is set.
                    String imgUrl = null, sizeUrl = null;
                    ShopCartBean.SizeTableImg sizeTableBean = bean.getSizeTableImg();
                    if (sizeTableBean != null && !TextUtils.isEmpty(sizeTableBean.getImg())) {
                        imgUrl = sizeTableBean.getImg();
                    } else if (!TextUtils.isEmpty(bean.getSizeTableUrl())) {
                        sizeUrl = "https://www.shop.example" + bean.getSizeTableUrl();
                    }
                    if (!TextUtils.isEmpty(sizeUrl) || !TextUtils.isEmpty(imgUrl)) {
                        new SizeDetailDialog(activity, sizeUrl, imgUrl).show();
                    }
                    break;
                case R.id.imgEditDelete:
                    if (listener != null) {
                        // Removing the item is left to the listener; the adapter only reports
                        // which bean was chosen.
                        listener.onDeleteItem(bean);
                    }
                    break;
                case R.id.rlNoEdit:
                    // Tapping the display row opens a product only outside edit mode. An
                    // end-product flag of 0 goes to the designer with the appearance id as text;
                    // any other value goes to the product detail page.
                    if (!editMode) {
                        if(bean.getIsEndProduct() == 0){
                            DesignerActivity.launch(activity,bean.getProductId(), ""+bean.getAppearanceId());
                        }else{
                            ProductDetailActivity.start(activity,bean.getProductId());
                        }
                    }
                    break;
            }
        }

        /**
         * Packs only the non-empty front and back image URLs, front first. Both present gives
         * [front, back]; only the back gives a one-element array holding it; neither gives an
         * empty array.
         */
        private void buildBigImages() {
            String frontImg = null;//正面大图
            String tailImg = null; //背面大图
            int size = 0;
            //前身大图
            if(!TextUtils.isEmpty(bean.getBigSrcFornt())) {
                frontImg = bean.getBigSrcFornt();
                size++;
            }

            //后身大图
            if(!TextUtils.isEmpty(bean.getBigSrcTails())) {
                tailImg = bean.getBigSrcTails();
                size++;
            }
            bigImgs = new String[size];
            if (frontImg != null && bigImgs.length >= 1) {
                bigImgs[0] = frontImg;
            }
            if (tailImg != null) {
                // With two slots, the front image already sits at index 0, so the back goes to
                // index 1. With one slot, the front was absent, so the back takes index 0.
                if (bigImgs.length >= 2 && !TextUtils.isEmpty(bigImgs[0])) {
                    bigImgs[1] = tailImg;
                } else if (bigImgs.length >= 1) {
                    bigImgs[0] = tailImg;
                }
            }
        }
    }

    /**
     * Callbacks for row edits; each call is skipped when no listener is set.
     */
    public interface OnEditChangeListener {

        /**
         * Receives the new checked state after the bean's check flag has been updated.
         */
        void onCheckChanged(boolean checked);

        /**
         * Called after the bean's quantity and subtotal are updated; the bean itself is not
         * passed.
         */
        void onQuantityChanged();

        void onDeleteItem(ShopCartBean bean);
    }
}
