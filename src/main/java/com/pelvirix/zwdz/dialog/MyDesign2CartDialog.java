/*
 * Bottom sheet for adding a saved design to the cart. A pager shows the selected appearance's
 * images, tag layouts offer colors and sizes, and a quantity view sets the count. The selected
 * appearance is not passed in. Instead createColorView picks it, and it also updates the price and
 * the pager images whenever it builds the selected swatch. A color click therefore only changes
 * the id and rebuilds the color tags. The size and appearance ids, which both adapters' isSelected
 * read, are the state shared by construction, view building and onClick.
 */
package com.pelvirix.zwdz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.dialog.adapter.ProductImgPageAdapter;
import com.pelvirix.zwdz.dialog.listener.OnAdd2CartListener;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.SizeListEntity;
import com.pelvirix.zwdz.model.me.MyDesignModel;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.view.flowlayout.FlowLayout;
import com.pelvirix.zwdz.view.flowlayout.TagAdapter;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;
import com.pelvirix.zwdz.view.viewpagerindicator.CirclePageIndicator;
import com.pelvirix.zwdz.weiget.CircleBorderView;
import com.pelvirix.zwdz.weiget.NumberAddSubView;

import java.util.List;

public class MyDesign2CartDialog extends Dialog implements View.OnClickListener{
    private OnAdd2CartListener addToCartListener;
    private TextView priceText;
    private NumberAddSubView quantityView;
    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private TagAdapter<SizeListEntity> sizeAdapter;
    private TagAdapter<MyDesignModel.ListBean.AppearanceListBean> colorAdapter;
    private String selectedAppearanceId;
    /**
     * -1 means no size has been chosen; the constructor replaces it right away with the first
     * size's id.
     */
    private int selectedSizeId = -1;
    private ProductImgPageAdapter imagePageAdapter;

    public void setOnAdd2CartListener(OnAdd2CartListener listener) {
        this.addToCartListener = listener;
    }

    private MyDesign2CartDialog(Context context, int themeResId, List<SizeListEntity> sizeLists, List<MyDesignModel.ListBean.AppearanceListBean> colorLists) {
        super(context, themeResId);
        // sizeLists must have at least one entry.
        selectedSizeId = sizeLists.get(0).getId();
        View contentView = getLayoutInflater().inflate(R.layout.dialog_product_2_cart, null);
        contentView.findViewById(R.id.tv_add_cart).setOnClickListener(this);
        contentView.findViewById(R.id.iv_clear).setOnClickListener(this);
        priceText = (TextView) contentView.findViewById(R.id.tv_price);
        priceText.setVisibility(View.VISIBLE);
        quantityView = (NumberAddSubView) contentView.findViewById(R.id.nb_addsub_view);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicator) contentView.findViewById(R.id.indicator);
        // The image adapter starts with no URLs; createColorView fills them in when it builds the
        // selected swatch.
        imagePageAdapter = new ProductImgPageAdapter(getContext());
        viewPager.setAdapter(imagePageAdapter);
        pageIndicator.setViewPager(viewPager);

        TagFlowLayout colorContainer = (TagFlowLayout) contentView.findViewById(R.id.rc_color);
        TagFlowLayout sizeContainer = (TagFlowLayout) contentView.findViewById(R.id.rc_size);
        colorAdapter = new TagAdapter<MyDesignModel.ListBean.AppearanceListBean>(colorLists) {
            @Override
            public View getView(FlowLayout parent, int position, MyDesignModel.ListBean.AppearanceListBean appearancesEntity) {
                return createColorView(parent, appearancesEntity);
            }

            @Override
            public boolean isSelected(int position, MyDesignModel.ListBean.AppearanceListBean appearancesEntity) {
                return TextUtils.equals(selectedAppearanceId, appearancesEntity.getId());
            }
        };
        colorContainer.setAdapter(colorAdapter);
        sizeAdapter = new TagAdapter<SizeListEntity>(sizeLists) {
            @Override
            public View getView(FlowLayout parent, int position, SizeListEntity sizeListEntity) {
                return createSizeView(parent, sizeListEntity);
            }

            @Override
            public boolean isSelected(int position, SizeListEntity sizeListEntity) {
                return selectedSizeId == sizeListEntity.getId();
            }
        };
        sizeContainer.setAdapter(sizeAdapter);
        super.setContentView(contentView);
    }

    public MyDesign2CartDialog(Context context, List<SizeListEntity> sizeLists, List<MyDesignModel.ListBean.AppearanceListBean> colorLists) {
        this(context, R.style.quick_option_dialog, sizeLists, colorLists);
    }

    private CircleBorderView createColorView(ViewGroup parent, MyDesignModel.ListBean.AppearanceListBean appearancesEntity) {
        // While nothing is selected, the first appearance flagged default becomes selected during
        // tag building. Swatches built before it get unselected borders until the tags are
        // rebuilt.
        if (TextUtils.isEmpty(selectedAppearanceId) && appearancesEntity.isDefaultX()) {
            selectedAppearanceId = appearancesEntity.getId();
        }
        if (TextUtils.equals(selectedAppearanceId, appearancesEntity.getId())) {
            if (DiscountModel.getInstance().hasDiscount()) {
                // With a discount, the span formatter gets both price and discount; otherwise the
                // money sign is prefixed to SizeConvertUtil's formatting of the price.
                priceText.setText(com.pelvirix.zwdz.util.TextUtils.formatPriceSpan(getContext(), "", appearancesEntity.getPrice(), appearancesEntity.getDiscount(), 15, 12, Color.BLACK, getContext().getResources().getColor(R.color.text_gray_deep_color)));
            } else {
                priceText.setText(getContext().getResources().getString(R.string.money_sign) + SizeConvertUtil.formatPrice(appearancesEntity.getPrice()));
            }

            // Collects the small image URL of each image in order. An appearance with no images
            // gives the pager an empty array.
            int size = appearancesEntity.getImg().size();
            String[] imgUrls = new String[size];
            for (int i = 0; i < size; i++) {
                imgUrls[i] = appearancesEntity.getImg().get(i).getSmallSrc();
            }
            imagePageAdapter.setImageUrls(imgUrls);
            imagePageAdapter.notifyDataSetChanged();
        }

        CircleBorderView view = (CircleBorderView) getLayoutInflater().inflate(R.layout.layout_product_color, parent, false);
        // Here the color is a single string passed directly to Color.parseColor, so it must be in
        // a format that method accepts.
        view.setInnerColor(Color.parseColor(appearancesEntity.getColors()));
        if (TextUtils.equals(selectedAppearanceId, appearancesEntity.getId())) { // border selected
            view.setBorderSizes(1.5f, 0, 0);
            view.setBorderColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            view.setBorderSizes(0, 0, 1.5f);
            view.setBorderColor(0);
        }
        view.setOnClickListener(this);
        view.setTag(appearancesEntity);
        return view;
    }

    private TextView createSizeView(ViewGroup parent, SizeListEntity sizeListEntity) {
        // Adopts the size flagged default only while the id is still -1. Because the constructor
        // already assigns the first size's id, this applies only when that id is -1.
        if (selectedSizeId == -1 && sizeListEntity.isDefaultX()) {
            selectedSizeId = sizeListEntity.getId();
        }
        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_size_1, parent, false);
        tv.setText(sizeListEntity.getName());
        tv.setTag(sizeListEntity.getId());
        tv.setOnClickListener(this);
        return tv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window at the bottom and stretches it to the full screen width.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = SizeConvertUtil.getScreenWidth(getContext());
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                dismiss();
                break;
            case R.id.circleView:
                // Only the id changes here; rebuilding the color tags runs createColorView again,
                // which updates the price and pager images for the new selection.
                selectedAppearanceId = ((MyDesignModel.ListBean.AppearanceListBean)v.getTag()).getId();
                colorAdapter.notifyDataChanged();
                break;
            case R.id.tv_size:
                selectedSizeId = (int) v.getTag();
                sizeAdapter.notifyDataChanged();
                break;
            case R.id.tv_add_cart:
                if (addToCartListener != null) {
                    // The appearance id is still null if no appearance was flagged default and
                    // none was clicked. The dialog stays open after adding.
                    addToCartListener.onAddToCart(quantityView.getValue()+"", selectedSizeId+"", selectedAppearanceId);
                }
                break;
            default:
                break;
        }
    }

}
