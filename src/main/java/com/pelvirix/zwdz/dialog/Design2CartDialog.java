/*
 * Bottom sheet that previews a customized product in a pager and lets the user choose a color
 * (appearance), a size and a quantity before adding it to the cart. The constructor selects the
 * first size and the given default appearance. It fills the ProductDesignPageAdapter with that
 * appearance's image and texture paths plus the design geometry, and binds color and size tag
 * adapters whose selection checks read the selected ids. Color clicks swap the pager paths and
 * rebuild the color tags, size clicks re-mark the size tags, and add-to-cart passes the quantity
 * and both ids to the listener. The pendingInit flag, shared by onClick, flushPendingImages and
 * onDismiss, decides when pageAdapter.resetLayout runs.
 */
package com.pelvirix.zwdz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.dialog.adapter.ProductDesignPageAdapter;
import com.pelvirix.zwdz.dialog.listener.OnAdd2CartListener;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.SizeListEntity;
import com.pelvirix.zwdz.model.designer.DesignProductBean;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.view.designer.ImageObject;
import com.pelvirix.zwdz.view.flowlayout.FlowLayout;
import com.pelvirix.zwdz.view.flowlayout.TagAdapter;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;
import com.pelvirix.zwdz.view.viewpagerindicator.CirclePageIndicator;
import com.pelvirix.zwdz.weiget.CircleBorderView;
import com.pelvirix.zwdz.weiget.NumberAddSubView;

import java.util.List;

public class Design2CartDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private OnAdd2CartListener addToCartListener;
    private TextView priceText;
    private NumberAddSubView quantityView;
    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private TagAdapter<SizeListEntity> sizeAdapter;
    private TagAdapter<DesignProductBean.ProductTypesEntity.AppearancesEntity> colorAdapter;
    private String selectedAppearanceId;
    private int selectedSizeId;
    private ProductDesignPageAdapter pageAdapter;
    /**
     * Added to the selected appearance's own price whenever the price text is written.
     */
    private float extraPrice;
    /**
     * Starts true. flushPendingImages and onDismiss reset the pager layout once while it is true
     * and then clear it. A color click resets the layout while it is true, and otherwise only sets
     * it back to true.
     */
    private boolean pendingInit = true;
    /**
     * Number of product views: 2 builds path pairs for two views, and any other value builds them
     * for one view.
     */
    private int viewCount = 1;

    public void setOnAdd2CartListener(OnAdd2CartListener listener) {
        this.addToCartListener = listener;
    }

    /**
     * sizeLists must be non-empty because its first id becomes the initial size. The loop takes
     * the appearance whose id equals defaultAppearanceId; if none matches, the page adapter gets
     * no paths here. With vc == 2 the matching entity needs at least two views.
     */
    private Design2CartDialog(Context context, int themeResId, List<ImageObject> imgObjs, Rect fRect, Rect bRect, int vc, int TopOffset, List<SizeListEntity> sizeLists, List<DesignProductBean.ProductTypesEntity.AppearancesEntity> colorLists, String defaultAppearanceId, float ep, Path paintFPath, Path paintBPath, double pp) {
        super(context, themeResId);
        viewCount = vc;
        selectedAppearanceId = defaultAppearanceId;
        selectedSizeId = sizeLists.get(0).getId();
        extraPrice = ep;
        View contentView = getLayoutInflater().inflate(R.layout.dialog_product_2_cart, null);
        contentView.findViewById(R.id.tv_add_cart).setOnClickListener(this);
        contentView.findViewById(R.id.iv_clear).setOnClickListener(this);
        priceText = (TextView) contentView.findViewById(R.id.tv_price);
        priceText.setVisibility(View.VISIBLE);
        quantityView = (NumberAddSubView) contentView.findViewById(R.id.nb_addsub_view);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicator) contentView.findViewById(R.id.indicator);
        pageAdapter = new ProductDesignPageAdapter(vc, context);
        for (DesignProductBean.ProductTypesEntity.AppearancesEntity entity : colorLists) {
            if (TextUtils.equals(defaultAppearanceId, entity.getId())) {
                String[] fPaths;
                String[] bPaths;
                // Paths are paired by index: fPaths[i] is the image and bPaths[i] the texture of
                // view i.
                if (vc == 2) {
                    fPaths = new String[2];
                    bPaths = new String[2];
                    fPaths[0] = entity.getViews().get(0).getImage();
                    bPaths[0] = entity.getViews().get(0).getTexture();
                    fPaths[1] = entity.getViews().get(1).getImage();
                    bPaths[1] = entity.getViews().get(1).getTexture();
                } else {
                    fPaths = new String[1];
                    bPaths = new String[1];
                    fPaths[0] = entity.getViews().get(0).getImage();
                    bPaths[0] = entity.getViews().get(0).getTexture();
                }
                pageAdapter.setFrontPaths(fPaths);
                pageAdapter.setBackPaths(bPaths);
                break;
            }
        }
        // The scale, clip paths, rects, top offset and image objects are handed to the adapter
        // before it is attached to the pager, so the adapter already has them when the pager asks
        // for pages.
        pageAdapter.setPxPerMm(pp);
        pageAdapter.setFrontPath(paintFPath);
        pageAdapter.setBackPath(paintBPath);
        pageAdapter.setFrontRect(fRect);
        pageAdapter.setBackRect(bRect);
        pageAdapter.setTopOffset(TopOffset);
        pageAdapter.setImgObjects(imgObjs);

        viewPager.setAdapter(pageAdapter);
        pageIndicator.setViewPager(viewPager);

        TagFlowLayout colorContainer = (TagFlowLayout) contentView.findViewById(R.id.rc_color);
        TagFlowLayout sizeContainer = (TagFlowLayout) contentView.findViewById(R.id.rc_size);
        // Both tag adapters read the mutable selected ids, so after a click a single
        // notifyDataChanged rebuilds the tags with the new selection.
        colorAdapter = new TagAdapter<DesignProductBean.ProductTypesEntity.AppearancesEntity>(colorLists) {
            @Override
            public View getView(FlowLayout parent, int position, DesignProductBean.ProductTypesEntity.AppearancesEntity appearancesEntity) {
                return createColorView(parent, appearancesEntity);
            }

            @Override
            public boolean isSelected(int position, DesignProductBean.ProductTypesEntity.AppearancesEntity appearancesEntity) {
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

    public Design2CartDialog(Context context, List<ImageObject> imgObjs, Rect fRect, Rect bRect, int vc, int TopOffset, List<SizeListEntity> sizeLists, List<DesignProductBean.ProductTypesEntity.AppearancesEntity> colorLists, String defaultAppearanceId, float ep, Path paintFPath, Path paintBPath, double pp) {
        this(context, R.style.quick_option_dialog, imgObjs, fRect, bRect, vc, TopOffset, sizeLists, colorLists, defaultAppearanceId, ep, paintFPath, paintBPath, pp);
    }

    /**
     * Besides building the swatch, this writes the price text when the swatch belongs to the
     * selected appearance, so the price follows the selection each time the color tags are
     * rebuilt. The first color value must be a string that Color.parseColor accepts.
     */
    private CircleBorderView createColorView(ViewGroup parent, DesignProductBean.ProductTypesEntity.AppearancesEntity appearancesEntity) {
        CircleBorderView view = (CircleBorderView) getLayoutInflater().inflate(R.layout.layout_product_color, parent, false);
        view.setInnerColor(Color.parseColor(appearancesEntity.getColors().get(0).getValue()));
        if (TextUtils.equals(selectedAppearanceId, appearancesEntity.getId())) { // border selected
            // Example: an appearance price of 99.0 with extraPrice 20.0 gives 119.0. That total
            // goes through the discount-aware formatter when DiscountModel reports a discount, and
            // is otherwise prefixed with the money sign.
            float money = appearancesEntity.getPrice() + extraPrice;
            if (DiscountModel.getInstance().hasDiscount()) {
                priceText.setText(com.pelvirix.zwdz.util.TextUtils.formatPriceWithPrefix(getContext(), "", money, 15, 12, Color.BLACK, getContext().getResources().getColor(R.color.text_gray_deep_color)));
            } else {
                priceText.setText(getContext().getResources().getString(R.string.money_sign) + SizeConvertUtil.formatPrice(money));
            }
            view.setBorderSizes(1.5f, 0, 0);
            view.setBorderColor(getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            view.setBorderSizes(0, 0, 1.5f);
            view.setBorderColor(0);
        }
        view.setOnClickListener(this);
        // The tag lets onClick recover the whole appearance from the clicked swatch.
        view.setTag(appearancesEntity);
        return view;
    }

    private TextView createSizeView(ViewGroup parent, SizeListEntity sizeListEntity) {
        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_size_1, parent, false);
        tv.setText(sizeListEntity.getName());
        // The size id is stored as a boxed Integer, which onClick unboxes with a cast.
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
        // Sends dismissals through the close icon, touch outside or dismiss() to onDismiss below,
        // unless a caller later replaces this listener.
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                dismiss();
                break;
            case R.id.circleView:
                // All swatches share the circleView id, so the clicked appearance comes from the
                // view's tag.
                DesignProductBean.ProductTypesEntity.AppearancesEntity tag = (DesignProductBean.ProductTypesEntity.AppearancesEntity) v.getTag();
                selectedAppearanceId = tag.getId();
                // Trace: with pendingInit true the layout is reset and the flag stays true. With
                // it false nothing is reset and the flag becomes true, so the next
                // flushPendingImages or dismissal performs the reset.
                if (pendingInit) {
                    pageAdapter.resetLayout();
                } else {
                    pendingInit = true;
                }
                String[] fPaths;
                String[] bPaths;
                if (viewCount == 2) {
                    fPaths = new String[2];
                    bPaths = new String[2];
                    fPaths[0] = tag.getViews().get(0).getImage();
                    bPaths[0] = tag.getViews().get(0).getTexture();
                    fPaths[1] = tag.getViews().get(1).getImage();
                    bPaths[1] = tag.getViews().get(1).getTexture();
                } else {
                    fPaths = new String[1];
                    bPaths = new String[1];
                    fPaths[0] = tag.getViews().get(0).getImage();
                    bPaths[0] = tag.getViews().get(0).getTexture();
                }
                pageAdapter.setFrontPaths(fPaths);
                pageAdapter.setBackPaths(bPaths);
                // The pager is notified of the new paths, then the color tags are rebuilt; that
                // rebuild runs createColorView again and writes the new appearance's price.
                pageAdapter.notifyDataSetChanged();
                colorAdapter.notifyDataChanged();
                break;
            case R.id.tv_size:
                selectedSizeId = (int) v.getTag();
                sizeAdapter.notifyDataChanged();
                break;
            case R.id.tv_add_cart:
                if (addToCartListener != null) {
                    // Quantity and size id are sent as strings. The dialog stays open after
                    // adding.
                    addToCartListener.onAddToCart(quantityView.getValue() + "", selectedSizeId + "", selectedAppearanceId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets the pager layout at most once per pending period; later calls do nothing until a
     * color click sets pendingInit back to true.
     */
    public void flushPendingImages() {
        if (pendingInit) {
            pageAdapter.resetLayout();
            pendingInit = false;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (pendingInit) {
            pageAdapter.resetLayout();
            pendingInit = false;
        }
    }
}
