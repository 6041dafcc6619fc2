/*
 * Shows one designer page: a product image scaled to the screen width, the product name and price,
 * a colour (appearance) list, and a sex toggle when there is more than one variant. newInstance
 * stores the variant and type lists as arguments, onCreate reads them back, and onViewCreated runs
 * updateSexView, then updateProductView, which stores print-area geometry in fields and calls
 * loadImage and setupColorList. When the image has been laid out and the page is visible,
 * postAstrictEvent publishes the print area's on-screen rectangle on RxBus; fitToScreen publishes
 * a zoomed version. RxBus colour and scale events are handled only while this page is the visible
 * one.
 */
package com.pelvirix.zwdz.ui.designer.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.BaseFragment;
import com.pelvirix.zwdz.bean.DesignProductBean;
import com.pelvirix.zwdz.enums.SexEnum;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.rx.RxUtils;
import com.pelvirix.zwdz.ui.designer.activity.DesignerActivity;
import com.pelvirix.zwdz.ui.designer.adapter.ColorListAdapter;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.weiget.FlingRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DesignerFragment extends BaseFragment implements ColorListAdapter.OnItemClickListener {
    private static final String TAG = DesignerFragment.class.getSimpleName();
    /**
     * Filled in loadImage with the current product type id and then the current appearance id.
     */
    private static final String IMAGE_URL_FORMAT = "http://m.shop.example/images/productTypes/%s/views/1/appearances/%s,width=500,height=500.png";
    @Bind(R.id.iv_main)
    ImageView mainImage;
    @Bind(R.id.listView)
    ListView productListView;
    @Bind(R.id.ll_sex)
    LinearLayout sexLayout;
    @Bind(R.id.iv_sex)
    ImageView sexImage;
    @Bind(R.id.tv_name)
    TextView nameText;
    @Bind(R.id.rl_fling)
    FlingRelativeLayout flingLayout;
    @Bind(R.id.ll_slide)
    LinearLayout slideLayout;
    /**
     * printAreaWidth and printAreaHeight are in the product's own units and are multiplied by
     * scale to give pixels.
     */
    protected double printAreaWidth;
    protected double printAreaHeight;
    protected double offsetX;
    protected double offsetY;
    /**
     * Pixels per product unit, set to screenWidth / viewWidth in updateProductView.
     */
    protected double scale;
    /**
     * The image's position in its parent, read after layout; every event position is measured from
     * it.
     */
    protected float imageX;
    protected float imageY;
    protected int color;
    protected String appearanceId;
    /**
     * Set from setUserVisibleHint. Every RxBus handler checks it, because every page subscribes to
     * the same bus.
     */
    boolean userVisible;
    /**
     * Becomes true once the image position is known. Whichever of viewReady and userVisible turns
     * true second triggers the first postAstrictEvent.
     */
    boolean viewReady;
    ColorListAdapter colorAdapter;
    //调整状态
    double zoom = 1.0;

    /**
     * Indexes sexProducts and productTypes together. It is only 0 or 1 in practice, because
     * onSexClick toggles it.
     */
    private int currentIndex = 0;
    private ArrayList<DesignProductBean.RelationEntity.ProductEntity> sexProducts;
    private ArrayList<DesignProductBean.ProductTypesEntity> productTypes;
    /**
     * Both lists go into the Bundle as Serializable, so their elements must be serializable for
     * the arguments to survive page recreation.
     */
    public static DesignerFragment newInstance(ArrayList<DesignProductBean.RelationEntity.ProductEntity> sexProducts,
                                               ArrayList<DesignProductBean.ProductTypesEntity> productTypes) {
        DesignerFragment fragment = new DesignerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sexList", sexProducts);
        bundle.putSerializable("productList", productTypes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_designer;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The view setup dereferences both lists, so the fragment must be created through
            // newInstance.
            sexProducts = (ArrayList<DesignProductBean.RelationEntity.ProductEntity>) bundle.getSerializable("sexList");
            productTypes = (ArrayList<DesignProductBean.ProductTypesEntity>) bundle.getSerializable("productList");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateSexView();
    }

    private void updateSexView() {
        // The toggle appears only with two or more variants. INVISIBLE keeps its layout space, so
        // the other views do not shift.
        if (sexProducts.size() > 1) {
            sexLayout.setVisibility(View.VISIBLE);
            SexEnum sexEnum = sexProducts.get(currentIndex).getSexType();
            if (sexEnum == SexEnum.MALE) {
                sexImage.setImageResource(R.mipmap.icon_sex_man);
            } else if (sexEnum == SexEnum.FEMALE) {
                sexImage.setImageResource(R.mipmap.icon_sex_woman);
            } else if (sexEnum == SexEnum.CHILD) {

            }
        } else {
            sexLayout.setVisibility(View.INVISIBLE);
        }
        // Every variant change rebuilds the product view for the new currentIndex.
        updateProductView();
    }

    private void updateProductView() {
        DesignProductBean.ProductTypesEntity products = productTypes.get(currentIndex);
        // The price string is parsed as a float, so "99" is shown as the name, two spaces, the
        // money sign and "99.0". A non-numeric price throws NumberFormatException.
        float prices = Float.valueOf(products.getPrice());
        nameText.setText(products.getName() + "  " + getString(R.string.money_sign) + String.valueOf(prices));
        // Only the first view, the first print area and the first view map are used for geometry.
        DesignProductBean.ProductTypesEntity.ViewsEntity view = products.getViews().get(0);
        DesignProductBean.ProductTypesEntity.PrintAreasEntity printArea = products.getPrintAreas().get(0);
        printAreaWidth = printArea.getBoundary().getSize().getWidth();
        printAreaHeight = printArea.getBoundary().getSize().getHeight();
        DesignProductBean.ProductTypesEntity.ViewsEntity.ViewMapsEntity viewMap = view.getViewMaps().get(0);
        DesignProductBean.ProductTypesEntity.ViewsEntity.ViewMapsEntity.OffsetEntity offset = viewMap.getOffset();
        offsetX = offset.getX();
        offsetY = offset.getY();
        double ratio = 0;
        //调整图片size适配屏幕
        int screenWidth = SizeConvertUtil.getScreenWidth(getContext());
        double viewHeight = Double.valueOf(view.getSize().getHeight());
        double viewWidth = Double.valueOf(view.getSize().getWidth());
        // Example: a 1200x1500 view on a 1080-pixel screen gives ratio 1.25, an image height of
        // 1350 pixels and scale 0.9.
        ratio = viewHeight / viewWidth;
        long i = Math.round(screenWidth * ratio);
        int j = Math.round(i);
        scale = screenWidth / viewWidth;
        mainImage.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, j));
        // Posted so that it runs after the new layout params have been applied; reading getX/getY
        // directly here would give the old position.
        mainImage.post(new Runnable() {
            @Override
            public void run() {
                //获取图片x,y坐标。用于适配屏幕
                imageX = mainImage.getX();
                imageY = mainImage.getY();
                viewReady = true;
                if (userVisible) {
                    postAstrictEvent();
                }
            }
        });
        // The default appearance becomes current. loadImage(false) posts no event, because the
        // image position may not be measured yet.
        appearanceId = products.getDefaultValues().getDefaultAppearance().getId();
        //加载默认图片
        loadImage(false);
        //设置颜色选择列表
        setupColorList();
    }


    private void setupColorList() {
        List<DesignProductBean.ProductTypesEntity.AppearancesEntity> appearances = productTypes.get(currentIndex).getAppearances();
        // The list is shown only with more than one appearance. Otherwise colorAdapter is set to
        // null, which also makes the ChangeColorEvent handler ignore swipes.
        if (appearances.size() > 1) {
            int defaultIndex = 0;
            for (int i = 0, len = appearances.size(); i < len; i++) {
                DesignProductBean.ProductTypesEntity.AppearancesEntity appearance = appearances.get(i);
                // Finds the current appearance to preselect it and take its colour. defaultIndex
                // stays 0 when no appearance id matches.
                if (TextUtils.equals(appearanceId, appearance.getId())) {
                    defaultIndex = i;
                    String colorString = appearance.getSku();
                    // A sku without a leading '#' gets one, so "FF0000" becomes "#FF0000" for
                    // Color.parseColor. If parsing fails, color keeps its previous value.
                    if (colorString.charAt(0) != '#') {
                        colorString = "#" + colorString;
                    }
                    Logger.e(TAG, "colorString=" + colorString);
                    try {
                        color = Color.parseColor(colorString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            colorAdapter = new ColorListAdapter(getContext());
            colorAdapter.setOnItemClickListener(this);
            productListView.setAdapter(colorAdapter);
            colorAdapter.setData(appearances, defaultIndex);
        } else {
            colorAdapter = null;
            productListView.setAdapter(null);
        }
    }

    private void loadImage(boolean fromScroll) {
        String imgUrl = String.format(IMAGE_URL_FORMAT, productTypes.get(currentIndex).getId(), appearanceId);
        Logger.e(TAG, "imgUrl=" + imgUrl);
        Glide.with(this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(mainImage);
        // Passed as true when the user changed appearance, so listeners receive the new colour and
        // appearance id. The initial load passes false.
        if (fromScroll) {
            postAstrictEvent();
        }
    }

    /**
     * 处理Event
     */
    @Override
    protected void subscribeEvents() {
        super.subscribeEvents();
        compositeSubscription = RxUtils.renew(compositeSubscription);
        // Handled on the main thread because both branches change views and start animations.
        compositeSubscription.add(RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof FlingRelativeLayout.ChangeColorEvent) {
                    //颜色部分只能在自己当前界面才能响应
                    if (userVisible && colorAdapter != null && colorAdapter.getCount() > 1) {
                        int index = 0;
                        // Direction 0 selects the next colour; any other value selects the
                        // previous one. Both return the new index.
                        if (((FlingRelativeLayout.ChangeColorEvent) event).direction == 0) {
                            index = colorAdapter.selectNext();
                        } else {
                            index = colorAdapter.selectPrevious();
                        }
                        int lastPosition = productListView.getLastVisiblePosition();
                        int firstPosition = productListView.getFirstVisiblePosition();
                        // Scrolls the list only when the newly selected colour is outside the
                        // visible rows.
                        if (index > lastPosition || index < firstPosition) {
                            productListView.setSelection(index);
                        }
                        DesignProductBean.ProductTypesEntity.AppearancesEntity appearancesEntity = colorAdapter.getAppearance(index);
                        appearanceId = appearancesEntity.getId();

                        // On a parse failure the old colour is kept, but the appearance id and
                        // image still change.
                        try {
                            String colorString = appearancesEntity.getSku();
                            if (colorString.charAt(0) != '#') {
                                colorString = "#" + colorString;
                            }
                            color = Color.parseColor(colorString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loadImage(true);
                    }
                } else if (event instanceof DesignerActivity.ScaleEvent && userVisible) {
                    // Zooming in fits the print area to the container, hides the slide list and
                    // name, and disables fling so swipes do not change colour.
                    if (((DesignerActivity.ScaleEvent) event).zoomIn) {
                        fitToScreen();
                        slideLayout.setVisibility(View.INVISIBLE);
                        nameText.setVisibility(View.INVISIBLE);
                        flingLayout.setCanFling(false);
                    } else {
                        // The animation starts from the rounded zoom, so a zoom of 2.4 animates
                        // back from 2. postAstrictEvent runs before zoom is reset, so it sends
                        // 1/zoom (for example 0.5 for zoom 2).
                        animateView(mainImage, Math.round(zoom), 1, 0, 0);
                        postAstrictEvent();
                        zoom = 1.0;
                        slideLayout.setVisibility(View.VISIBLE);
                        flingLayout.setCanFling(true);
                        nameText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }));
    }

    @Override
    public void onItemClick(String id, int color) {
        appearanceId = id;
        this.color = color;
        loadImage(true);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser && viewReady) {
            postAstrictEvent();
        }
    }

    @OnClick({R.id.iv_sex})
    void onSexClick(View view) {
        // Index 0 moves to 1, and any other index moves down by one, so two variants alternate.
        // Each change rebuilds the whole product view.
        switch (view.getId()) {
            case R.id.iv_sex:
                if (sexProducts.size() > 1) {
                    if (currentIndex == 0) {
                        currentIndex += 1;
                        updateSexView();
                    } else {
                        currentIndex -= 1;
                        updateSexView();
                    }
                }
                break;
        }
    }

    /**
     * Scales around the view's centre and moves it vertically over 300 ms. fillAfter keeps the
     * final scale and offset after the animation ends.
     */
    public void animateView(View view, float fromScale, float toScale, float fromHeight, float toHeight) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, fromHeight, toHeight);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(300);
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
    }

    /**
     * Sends the print area's rectangle in screen pixels. For example, imageX 0, offsetX 100 and
     * scale 0.9 give x = 90. The ids of the default view, the product type, the first print area
     * and the first size go along with it.
     */
    final void postAstrictEvent() {
        DesignProductBean.ProductTypesEntity products = productTypes.get(currentIndex);
        AstrictEvent event = new AstrictEvent(imageX + offsetX * scale, imageY + offsetY * scale, scale, printAreaWidth * scale, printAreaHeight * scale, 1 / zoom, color,
                appearanceId,
                products.getDefaultValues().getDefaultView().getId(),
                products.getId(),
                products.getPrintAreas().get(0).getId(),
                products.getSizes().get(0).getId());
        RxBus.getInstance().post(event);
    }

    /**
     * Sizes the print area to 90% of the container along whichever side limits it. For example, a
     * 1000x1500 container (ratio 1.5) with a 400x500 print area (ratio 1.25) at scale 0.9 fits to
     * width: w = 900, zoom = 900 / 360 = 2.5, h = 1125.
     */
    final void fitToScreen() {
        double containerHeight = flingLayout.getHeight();
        double containerWidth = flingLayout.getWidth();
        double ratio = containerHeight / containerWidth;
        final double margin = 0.9f;
        double w, h;
        if (ratio > (printAreaHeight / printAreaWidth)) {
            // fit to width
            w = containerWidth * margin;
            zoom = w / (printAreaWidth * scale);
            h = printAreaHeight * w / printAreaWidth;
        } else {
            // fit to height
            h = containerHeight * margin;
            zoom = h / (printAreaHeight * scale);
            w = printAreaWidth * h / printAreaHeight;
        }
        // Scaling about the image centre moves its left edge by width*(zoom-1)/2, so that amount
        // is subtracted to place the zoomed print area.
        double x = offsetX * scale * zoom - mainImage.getWidth() * (zoom - 1) / 2 + imageX;
        double y = offsetY * scale * zoom - mainImage.getHeight() * (zoom - 1) / 2 + imageY;
        float offsetY = 0;
        final int scaleOffset = 50;
        // If the zoomed print area would start more than 50 pixels down, the image is also moved
        // up by the excess, so the area's top sits at y = 50.
        if (y > scaleOffset) {
            offsetY = scaleOffset - (float) y;
            y = scaleOffset;
        }
        animateView(mainImage, 1, (float) zoom, 0, offsetY);
        DesignProductBean.ProductTypesEntity products = productTypes.get(currentIndex);
        AstrictEvent event = new AstrictEvent(x, y, scale, w, h, zoom, color,
                appearanceId,
                products.getDefaultValues().getDefaultView().getId(),
                products.getId(),
                products.getPrintAreas().get(0).getId(),
                products.getSizes().get(0).getId());
        RxBus.getInstance().post(event);
    }

    /**
     * Carries the print area's on-screen rectangle, its scale and zoom, the selected colour and
     * the product ids to RxBus subscribers.
     */
    public static class AstrictEvent {
        public double x;
        public double y;
        public double scale;
        public double width;
        public double height;
        // 修复之后的放大比例
        public double zoom;
        public int color;
        public String appearanceId;
        public int viewId;
        public String productTypeId;
        public String printAreaId;
        public String sizeId;

        public AstrictEvent(double x, double y, double scale, double width, double height, double zoom, int color,
                            String appearanceId, int viewId, String productTypeId, String printAreaId, String sizeId) {
            this.x = x;
            this.y = y;
            this.scale = scale;
            this.width = width;
            this.height = height;
            this.zoom = zoom;
            this.color = color;
            this.appearanceId = appearanceId;
            this.viewId = viewId;
            this.productTypeId = productTypeId;
            this.printAreaId = printAreaId;
            this.sizeId = sizeId;
        }
    }

}
