/*
 * Lets the user choose a colour, a size and a quantity for a product, then passes that choice to
 * an add-cart listener. The chosen colour and size are held in id and name fields. The two tag
 * adapters compare each item against those fields in isSelected, and tapping a tag only rewrites
 * the fields and asks its adapter to refresh. Building the selected colour's swatch also writes
 * the shared price text and the image pager, so the price and pictures are tied to the colour
 * selection. The add-cart button reports the current fields together with the quantity view's
 * value.
 */
package com.pelvirix.zwdz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.dialog.adapter.ProductImgPageAdapter;
import com.pelvirix.zwdz.dialog.listener.OnProductDetailAddCartListener;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.SizeListEntity;
import com.pelvirix.zwdz.model.product.ProductDetailModel;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.util.TextUtils;
import com.pelvirix.zwdz.view.flowlayout.FlowLayout;
import com.pelvirix.zwdz.view.flowlayout.TagAdapter;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;
import com.pelvirix.zwdz.view.viewpagerindicator.CirclePageIndicator;
import com.pelvirix.zwdz.weiget.CircleBorderView;
import com.pelvirix.zwdz.weiget.NumberAddSubView;

import java.util.List;

public class ProductAddCartDialog extends Dialog implements android.view.View.OnClickListener {

    private Context context;
    private TextView priceText;
    private TagAdapter<ProductDetailModel.ColorList> colorAdapter;
    private TagAdapter<SizeListEntity> sizeAdapter;
    /**
     * Compared with each colour's string id parsed to int; when no colour in the list matches,
     * createColorView never sets the price or images.
     */
    private int selectedColorId;
    private int selectedSizeId;

    private NumberAddSubView numberView;
    private ViewPager imagePager;
    private TextView addCartButton;
    private ProductImgPageAdapter imageAdapter;
    private CirclePageIndicator pageIndicator;
    private OnProductDetailAddCartListener addCartListener;
    private String selectedColorName;
    private String selectedSizeName;

    /**
     * colorId and colorName give the initially selected colour; the first entry of sizeList
     * becomes the initial size.
     */
    public ProductAddCartDialog(Context context, List<ProductDetailModel.ColorList> colorList, List<SizeListEntity> sizeList,
                                int colorId, String colorName) {
        this(context, R.style.quick_option_dialog, colorList, sizeList, colorId, colorName);
    }

    private ProductAddCartDialog(Context context, int theme, List<ProductDetailModel.ColorList> colorList,
                                 List<SizeListEntity> sizeList, int colorId, final String colorName) {
        super(context, theme);
        this.context = context;
        this.selectedColorId = colorId;
        this.selectedColorName = colorName;
        // sizeList must hold at least one entry; an empty list makes get(0) throw here, before the
        // dialog exists.
        this.selectedSizeId = sizeList.get(0).getId();
        this.selectedSizeName = sizeList.get(0).getName();

        View view = this.getLayoutInflater().inflate(R.layout.dialog_product_2_cart, null);
        addCartButton = (TextView) view.findViewById(R.id.tv_add_cart);
        addCartButton.setOnClickListener(this);
        view.findViewById(R.id.iv_clear).setOnClickListener(this);

        priceText = (TextView) view.findViewById(R.id.tv_price);
        priceText.setVisibility(View.VISIBLE);
        numberView = (NumberAddSubView) view.findViewById(R.id.nb_addsub_view);
        imagePager = (ViewPager) view.findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

        // imageAdapter and priceText are assigned before the colour adapter is created, because
        // createColorView writes to both when it builds the selected swatch.
        imageAdapter = new ProductImgPageAdapter(getContext());
        imagePager.setAdapter(imageAdapter);
        pageIndicator.setViewPager(imagePager);

        TagFlowLayout rcColor = (TagFlowLayout) view.findViewById(R.id.rc_color);
        TagFlowLayout rcSize = (TagFlowLayout) view.findViewById(R.id.rc_size);

        colorAdapter = new TagAdapter<ProductDetailModel.ColorList>(colorList) {
            @Override
            public View getView(FlowLayout parent, int position, final ProductDetailModel.ColorList color) {
                return createColorView(parent, color);
            }

            @Override
            public boolean isSelected(int position, ProductDetailModel.ColorList colorList) {
                // The id is parsed on every call, so a non-numeric colour id throws
                // NumberFormatException.
                return selectedColorId == Integer.parseInt(colorList.getId());
            }
        };

        rcColor.setAdapter(colorAdapter);

        /* 尺寸适配器 */
        sizeAdapter = new TagAdapter<SizeListEntity>(sizeList) {
            @Override
            public View getView(FlowLayout parent, int position, final SizeListEntity size) {
                return createSizeView(parent, size);
            }

            @Override
            public boolean isSelected(int position, SizeListEntity sizeListEntity) {
                // Size ids are already ints, so they are compared directly with no parsing.
                return selectedSizeId == sizeListEntity.getId();
            }
        };
        rcSize.setAdapter(sizeAdapter);

        super.setContentView(view);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is anchored to the bottom and given the full screen width, and outside taps
        // close it.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = SizeConvertUtil.getScreenWidth(getContext());
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }


    /**
     * Inflates one round swatch filled with the colour's value. For the currently selected colour
     * it also updates the price line and replaces the pager images as side effects. Unselected
     * swatches only get their border reset.
     */
    private CircleBorderView createColorView(ViewGroup parent, final ProductDetailModel.ColorList color) {

        CircleBorderView cView = (CircleBorderView) getLayoutInflater().inflate(R.layout.layout_product_color, parent, false);
        // Color.parseColor throws IllegalArgumentException when the colour string is not in a
        // format it accepts.
        cView.setInnerColor(Color.parseColor(color.getColors()));
        if (this.selectedColorId == Integer.parseInt(color.getId())) {

            float price = color.getPrice();
            float discount = color.getDiscount();
            // When the discount model reports a discount, the formatted text combines price and
            // discount with sizes 15 and 12. Otherwise it is the money sign followed by the float,
            // for example a price of 99f shows as the sign then "99.0".
            if (DiscountModel.getInstance().hasDiscount()) {
                  /* 判断是否有折扣 */
                CharSequence text = TextUtils.formatDiscountPrice(context, "", price, discount, 15, 12);
                priceText.setText(text);

            } else {
                priceText.setText(getContext().getResources().getString(R.string.money_sign) + price);
            }

            // The selected swatch gets a border in the primary colour; unselected ones get colour
            // 0, which is fully transparent in ARGB.
            cView.setBorderSizes(1.5f, 0f, 0f);
            cView.setBorderColor(getContext().getResources().getColor(R.color.colorPrimary));

            // The image list is copied into an array of the same length, and the pager is
            // refreshed so it shows this colour's pictures.
            imageAdapter.setImageUrls(color.getImg().toArray(new String[color.getImg().size()]));
            imageAdapter.notifyDataSetChanged();
        } else {
            cView.setBorderSizes(0, 0, 1.5f);
            cView.setBorderColor(0);
        }

        cView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This changes only the selection fields; the adapter refresh is what brings the
                // borders, price and images in line with the new choice.
                selectedColorId = Integer.parseInt(color.getId());
                selectedColorName = color.getName();
                colorAdapter.notifyDataChanged();
            }
        });

        return cView;
    }

    private TextView createSizeView(ViewGroup parent, final SizeListEntity size) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_size_1,
                parent, false);

        textView.setText(size.getName());
        // The size id is stored as the view's tag; the tv_size branch of onClick reads it back
        // with a cast to int.
        textView.setTag(size.getId());
        textView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSizeId = size.getId();
                selectedSizeName = size.getName();
                sizeAdapter.notifyDataChanged();
            }
        });

        return textView;
    }

    /**
     * Replaces the add-cart button label with the bug_now string; nothing in this class changes it
     * back.
     */
    public void refreshAddCartText() {
        this.addCartButton.setText(context.getResources().getString(R.string.bug_now));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_clear:
                this.dismiss();
                break;
            case R.id.tv_add_cart:
                if (addCartListener != null) {
                    // The quantity is sent as a string built by appending "" to the view's value.
                    // The dialog stays open after reporting, so closing it is left to the listener
                    // or the clear button.
                    addCartListener.onProductAddToCart(numberView.getValue() + "", selectedSizeId, selectedSizeName,
                            selectedColorId, selectedColorName);
                }
                break;
            case R.id.tv_size:
                // The cast works only when the tag holds an Integer, as createSizeView stores it.
                this.selectedSizeId = (int) v.getTag();
                sizeAdapter.notifyDataChanged();
                break;
            case R.id.circleView:
                this.selectedColorId = (int) v.getTag();
                colorAdapter.notifyDataChanged();
                break;
        }
    }

    public void setAddCartListener(OnProductDetailAddCartListener addCartListener) {
        this.addCartListener = addCartListener;
    }
}
