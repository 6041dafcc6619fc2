package com.pelvirix.zwdz.ui.designer.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.PathParser;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.animation.AnimationListener;
import com.pelvirix.zwdz.animation.Rotate3dAnimation;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.dialog.Design2CartDialog;
import com.pelvirix.zwdz.dialog.DesignTextDialog;
import com.pelvirix.zwdz.dialog.listener.OnAdd2CartListener;
import com.pelvirix.zwdz.greendao.bean.DesignColorBean;
import com.pelvirix.zwdz.greendao.bean.DesignMaskBean;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.designer.DesignEffectBean;
import com.pelvirix.zwdz.model.designer.DesignImgUploadModel;
import com.pelvirix.zwdz.model.designer.DesignProductBean;
import com.pelvirix.zwdz.model.designer.DesignTextColorBean;
import com.pelvirix.zwdz.model.designer.DesignerDetailModel;
import com.pelvirix.zwdz.model.designer.PhotoBean;
import com.pelvirix.zwdz.model.designer.ProductTypeModel;
import com.pelvirix.zwdz.model.designer.VersionBean;
import com.pelvirix.zwdz.model.shopcart.CartCountModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.popup.DesignerGuidePopup;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.designer.adapter.ColorListAdapter;
import com.pelvirix.zwdz.ui.designer.adapter.EffectAdapter;
import com.pelvirix.zwdz.ui.designer.adapter.ExpandableLayoutHelper;
import com.pelvirix.zwdz.ui.designer.adapter.ProductTypeAdapter;
import com.pelvirix.zwdz.ui.designer.adapter.TextColorAdapter;
import com.pelvirix.zwdz.ui.designer.adapter.TextFontAdapter;
import com.pelvirix.zwdz.ui.designer.fragment.DesignerGalleryFragment;
import com.pelvirix.zwdz.ui.designer.fragment.GalleryFragment;
import com.pelvirix.zwdz.ui.designer.presenter.DesignerPresenter;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.main.DiscountEvent;
import com.pelvirix.zwdz.ui.shopcart.ShopcartActivity;
import com.pelvirix.zwdz.util.BitmapUtils;
import com.pelvirix.zwdz.util.FileUtils;
import com.pelvirix.zwdz.util.IntentUtils;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.RegexUtils;
import com.pelvirix.zwdz.util.SDCardUtils;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.view.dampscroll.OverScrollDecoratorHelper;
import com.pelvirix.zwdz.view.designer.AstrictView;
import com.pelvirix.zwdz.view.designer.DesignerView;
import com.pelvirix.zwdz.view.designer.ImageObject;
import com.pelvirix.zwdz.view.designer.OperateUtils;
import com.pelvirix.zwdz.view.designer.TextObject;
import com.pelvirix.zwdz.view.guideview.Guide;
import com.pelvirix.zwdz.view.guideview.GuideBuilder;
import com.pelvirix.zwdz.weiget.FlingRelativeLayout;
import com.pelvirix.zwdz.weiget.ScrimInsetsFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import me.naturs.library.statusbar.StatusBarHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view through IDesignerView, and as the shared row-click handler for the
 * effect, text-colour and font adapters. onItemClick tells those three apart by the clicked view's
 * id.
 */
public class DesignerActivity extends ToolbarBaseActivity implements IDesignerView, OnItemClickListener {

    /**
     * Share of rl_fling's width or height that the print area fills in scale mode. For example, a
     * 1080 px wide container gives a 1026 px wide area.
     */
    private static final float FIT_RATIO = 0.95f;
    /**
     * Surcharge added to the displayed price when the product has a back side and designerView
     * reports mixed layers. It is also passed to the cart dialog.
     */
    private static final float BACK_SIDE_PRICE_FEE = 15.00f;
    /*package*/ Path frontSoftPath, backSoftPath;
    /*package*/ AstrictEvent currentEvent;
    /*package*/ boolean hasBackSide;
    /*package*/ float currentPrice;
    /**
     * Created in setupEffectList only after effects load. Tab 3 and the selection listener
     * dereference it, so they rely on showEffect having run first.
     */
    protected EffectAdapter effectAdapter;
    /**
     * Created together with textFontAdapter in setupTextLists. Colour and font clicks reach
     * onItemClick through these adapters.
     */
    protected TextColorAdapter textColorAdapter;
    /**
     * Also used by showAddTextDialog to load the default typeface, so adding text needs
     * showTextColor to have arrived.
     */
    protected TextFontAdapter textFontAdapter;
    /**
     * Gallery tab. Its selected state is the only record that the gallery fragment sits on the
     * back stack, and toggleGalleryPanel and onBackPressed read it.
     */
    @BindView(R.id.ll_tab_1)
    protected LinearLayout ll_tab_1;
    @BindView(R.id.ll_tab_2)
    protected LinearLayout ll_tab_2;
    @BindView(R.id.ll_tab_3)
    protected LinearLayout ll_tab_3;
    @BindView(R.id.ll_tab_4)
    protected LinearLayout ll_tab_4;
    @BindView(R.id.ll_effect)
    protected LinearLayout ll_effect;
    @BindView(R.id.ll_upload)
    protected LinearLayout ll_upload;
    @BindView(R.id.ll_text)
    protected LinearLayout ll_text;
    @BindView(R.id.rv_effect)
    protected RecyclerView rv_effect;
    @BindView(R.id.rv_text_color)
    protected RecyclerView rv_text_color;
    @BindView(R.id.rv_text_font)
    protected RecyclerView rv_text_font;
    @BindView(R.id.ib_scale)
    protected ImageView ib_scale;
    /**
     * Request codes that onActivityResult uses to tell a camera result from an album result.
     */
    private static final int REQUEST_CAMERA = 111;
    private static final int REQUEST_ALBUM = 112;
    /**
     * Intent extra keys written by launch and read again in onCreate and onNewIntent.
     */
    public static final String PRODUCT_ID_EXTRA = "productId";
    public static final String COLOR_ID_EXTRA = "colorId";
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    /**
     * Draws the print-area outline. applyEvent sets its rectangle and colour, and its visibility
     * follows selection and the product image's loading state.
     */
    @BindView(R.id.astrictView)
    protected AstrictView astrictView;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.drawer_left)
    ScrimInsetsFrameLayout leftLayout;
    @BindView(R.id.tv_toast)
    TextView tv_toast;
    @BindView(R.id.iv_disc)
    ImageView iv_disc;
    @BindView(R.id.cb_reverse)
    CheckBox cb_reverse;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;
    /**
     * Root layout that receives the window's top inset as padding, because the status bar is made
     * transparent.
     */
    @BindView(R.id.layout)
    ScrimInsetsFrameLayout mScrimInsetsFrameLayout;
    /**
     * Container that the DesignerView is inserted into at index 0. Its measured size drives
     * offsetY in refreshCurrentEvent and the fit in enterScaleMode, so both need it laid out.
     */
    @BindView(R.id.rl_fling)
    FlingRelativeLayout rl_fling;
    @BindView(R.id.ib_refresh)
    ImageView ib_refresh;
    @BindView(R.id.rl_parent)
    protected RelativeLayout rl_parent;
    /*package*/ AstrictEvent frontEvent, backEvent;
    /*package*/ Rect canvasLimits;
    /*package*/ boolean hasEffects, hasTextColors;
    /*package*/ DesignerView designerView;
    /*package*/ OperateUtils operateUtils;
    /*package*/ DesignProductBean productBean;
    /*package*/ DesignProductBean.ProductTypesEntity productType;
    /*package*/ List<ProductTypeModel> productTypes;
    /*package*/ DesignerDetailModel detailModel;
    /*package*/ VersionBean versionBean;
    /*package*/ String productId;
    /*package*/ String colorId;
    /*package*/ boolean canEdit;
    /**
     * Created once on the first applyAppearance call and reused for every product afterwards. Only
     * its data is replaced.
     */
    private ColorListAdapter colorListAdapter;
    /*package*/ Guide guide;
    /**
     * Created in setupProductList. refreshDesignView and selectDefaultProduct call it without a
     * null check, so product types must have been shown first.
     */
    ExpandableLayoutHelper expandableHelper;
    /**
     * Kept so that a flip still running can be cancelled before a new one starts.
     */
    Rotate3dAnimation flipAnimation;
    private TextView cartCountView;
    /**
     * Value that zoomRatio returns to whenever an event is applied outside scale mode.
     */
    final float defaultScale = 1.0f;
    /**
     * Zoom factor of scale mode, and 1 otherwise. Leaving scale mode applies 1/zoomRatio to undo
     * it. ib_refresh also passes it to ImageObject.reset.
     */
    private float zoomRatio = 1;
    /**
     * 当前设计图的缩放比例
     */
    protected float scale = 1.0f;
    /**
     * Toggled by ib_scale. applyEvent reads it to decide whether an event carries a zoom or a
     * price change.
     */
    private boolean scaleMode;
    /**
     * Only ever set to 0, in refreshCurrentEvent. enterScaleMode reads it as the base horizontal
     * offset.
     */
    private int offsetX;
    /**
     * Vertical offset that centres a square product image in rl_fling: (height - width) / 2. For
     * example, 1600 by 1080 gives 260. It is added to each print area's y position.
     */
    private int offsetY;
    /** The colour picked in the add-to-cart sheet, added once the images are uploaded. */
    private String cartAppearanceId;
    /**
     * Destination passed to the camera intent. An album pick also overwrites it with the resolved
     * path.
     */
    private File cameraImageFile;
    /**
     * Hides tv_toast. showToast removes and reposts it, so each new message restarts the
     * two-second timer.
     */
    private Runnable hideToastTask;

    /**
     * Goes through newDesignerPresenter. Every later presenter call casts to DesignerPresenter, so
     * any override must return that type.
     */
    @Override
    protected IPresenter createPresenter() {
        return newDesignerPresenter();
    }

    /**
     * Starts the designer sliding up from the bottom. onBackPressed plays the matching slide-out
     * when the screen finishes.
     */
    public static void launch(Activity activity, String productId, String colorId) {
        Intent intent = new Intent(activity, DesignerActivity.class);
        intent.putExtra(PRODUCT_ID_EXTRA, productId);
        intent.putExtra(COLOR_ID_EXTRA, colorId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_hold);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_designer;
    }

    /**
     * Factory that subclasses can override to supply another DesignerPresenter.
     */
    protected DesignerPresenter newDesignerPresenter() {
        return new DesignerPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: operateUtils must exist before any layer is created, and loadVersion
        // starts the data chain that every later callback depends on.
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        operateUtils = new OperateUtils(this);
        setTitle(R.string.designer_title);
        setNavigationIcon(R.mipmap.ic_tool_menu);
        setRightImage(R.mipmap.ic_add);
        initCartBadge();

        // The error view is laid out below the toolbar so the toolbar stays usable while an error
        // is shown.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.toolBar);
        showErrorView(rl_parent, params);

        // hasEffects and hasTextColors are still false here, so tabs 3 and 4 start disabled until
        // showEffect and showTextColor enable them.
        updateTabsEnabled();
        recyclerView.setHasFixedSize(true);
        hideToastTask = new Runnable() {
            @Override
            public void run() {
                tv_toast.setVisibility(View.INVISIBLE);
            }
        };
        initInsetsCallback();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        loadVersion();

        productId = getIntent().getStringExtra(PRODUCT_ID_EXTRA);
        colorId = getIntent().getStringExtra(COLOR_ID_EXTRA);
        // A design is only reloaded when an id was passed. Otherwise refreshDesignView later falls
        // back to the first product.
        if (!TextUtils.isEmpty(productId)) {
            ((DesignerPresenter) presenter).loadDesignerDetail(productId);
        }
        // Posted so the drawer's layout params exist before they are changed. The drawer gets
        // 3.5/4 of the screen width, for example 945 px on a 1080 px screen.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) leftLayout.getLayoutParams();
                if (params != null) {
                    params.width = (int) (SizeConvertUtil.getScreenWidth(DesignerActivity.this) * 3.5f / 4);
                    leftLayout.setLayoutParams(params);
                }
            }
        });
        refreshDiscountIcon();
    }

    private void refreshDiscountIcon() {
        if (DiscountModel.getInstance().hasDiscount()) {
            iv_disc.setVisibility(View.VISIBLE);
        } else {
            iv_disc.setVisibility(View.GONE);
        }
    }

    /**
     * Puts a cart icon with a count badge into the toolbar's right area. A tap opens the cart, and
     * showCartCount fills the badge.
     */
    private void initCartBadge() {
        View contentView = getLayoutInflater().inflate(R.layout.view_new_msg_circle, ll_right, false);
        cartCountView = (TextView) contentView.findViewById(R.id.tv_count);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopcartActivity.start(DesignerActivity.this);
            }
        });
        addRightView(contentView, 1);
    }

    /**
     * 让toolbar完全展开后再启动引导
     */
    private void scheduleGuide() {
        // Runs the guide only while none is showing and the saved flag says it has never been
        // completed.
        if (guide == null && !MySharePreference.isDesignerGuide()) {
            // A zero height means the toolbar has not been measured yet. The listener waits for
            // the next layout pass and removes itself first, so the guide starts once. Older APIs
            // only have the deprecated removal method.
            if (toolbar.getMeasuredHeight() > 0) {
                showGuide();
            } else {
                getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                                showGuide();
                            }
                        });
            }
        }
    }

    /**
     * Highlights the navigation button with a translucent overlay (alpha 178 of 255). Dismissal,
     * whether automatic or from the component's confirm button, saves the completion flag and
     * clears guide.
     */
    private void showGuide() {
        GuideBuilder guideBuilder = new GuideBuilder();
        final View view = getNavButtonView();
        DesignerComponent component = new DesignerComponent();
        guideBuilder.setTargetView(view)
                .setAlpha(178)
                .setHighlightStyle(1)
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .setAutoDismiss(true)
                .setEnterAnimationId(R.anim.anim_fade_in)
                .setExitAnimationId(R.anim.anim_fade_out)
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        MySharePreference.saveDesignerGuide(true);
                        guide = null;
                    }
                });
        guideBuilder.addComponent(component);
        guide = guideBuilder.createGuide();
        component.setOnClickListener(new DesignerComponent.OnClickListener() {
            @Override
            public void onConfirm(View view) {
                if (guide != null) {
                    guide.dismiss();
                    guide = null;
                }
            }
        });
        guide.show(this);
    }

    private void showReverseGuidePopup() {
        // Shown only for products with a back side whose reverse hint has not been recorded. It
        // sits half the checkbox's width left of it and one checkbox height above it.
        if (hasBackSide && !MySharePreference.isDesignerReverseGuide()) {
            int[] loc = new int[2];
            cb_reverse.getLocationOnScreen(loc);
            new DesignerGuidePopup(this).build()
                    .showAtLocation(cb_reverse,
                            Gravity.NO_GRAVITY,
                            loc[0] - cb_reverse.getMeasuredWidth() / 2,
                            loc[1] - cb_reverse.getMeasuredHeight());
        }
    }

    @Override
    protected void initStatusBar() {
        // Status bar tinting needs KitKat. Colour 0 keeps it transparent, so the content draws
        // behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (statusBarHelper == null) {
                statusBarHelper = new StatusBarHelper(this, 1, 0);
            }
            statusBarHelper.setFitsSystemWindows(false);
            statusBarHelper.setColor(0);
        }

    }

    void initInsetsCallback() {
        // Pads only the top by the status-bar inset, leaving the sides and bottom edge to edge.
        mScrimInsetsFrameLayout.setOnInsetsCallback(new ScrimInsetsFrameLayout.OnInsetsCallback() {
            @Override
            public void onInsetsChanged(Rect insets) {
                mScrimInsetsFrameLayout.setPadding(0, insets.top, 0, 0);
            }
        });
    }

    /**
     * Opens the left product drawer instead of closing the screen, and dismisses the guide if one
     * is up.
     */
    @Override
    public void finishActivity() {
        drawerLayout.openDrawer(Gravity.START);
        if (guide != null) {
            guide.dismiss();
        }
    }

    /**
     * 显示加入购物车对话框
     */
    private void showAddToCartDialog() {
        // Leaves scale mode first, with the same steps as the ib_scale toggle, so the limits below
        // are measured at normal zoom.
        if (scaleMode) {
            scaleMode = false;
            currentEvent.scale = 1 / zoomRatio;
            applyEvent(currentEvent);
            zoomRatio = 1f;
            rl_fling.setCanFling(true);
            listView.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            ll_option.setVisibility(View.VISIBLE);
            if (DiscountModel.getInstance().hasDiscount()) {
                iv_disc.setVisibility(View.VISIBLE);
            }
        }
        // The dialog needs the front area even while the back is shown. The side is flipped
        // briefly so refreshCurrentEvent(true) builds frontEvent without redrawing, then flipped
        // back.
        if (designerView.isReverse() && frontEvent == null) {
            designerView.setReverse(false);
            refreshCurrentEvent(true);
            designerView.setReverse(true);
        }
        // Likewise builds backEvent when the front is showing but back-side layers exist. Without
        // this, backEvent below would be null.
        if (!designerView.isReverse() && hasBackSide && designerView.hasMixedLayers() && backEvent == null) {
            designerView.setReverse(true);
            refreshCurrentEvent(true);
            designerView.setReverse(false);
        }
        // Print areas in screen pixels, from each event's position and size. backLimits stays null
        // and displaySide stays 1 for single-sided designs.
        Rect frontLimits = new Rect((int) frontEvent.x, (int) frontEvent.y,
                (int) frontEvent.x + (int) frontEvent.width, (int) frontEvent.y + (int) frontEvent.height);
        int displaySide = 1;
        Rect backLimits = null;
        if (hasBackSide && designerView.hasMixedLayers()) {
            displaySide = 2;
            backLimits = new Rect((int) backEvent.x, (int) backEvent.y,
                    (int) backEvent.x + (int) backEvent.width, (int) backEvent.y + (int) backEvent.height);
        }
        List<ImageObject> lists = designerView.getImgLists();
        // The surcharge is passed only when back-side layers exist. The front event's appearance
        // preselects the colour in the dialog.
        final Design2CartDialog dialog = new Design2CartDialog(this, lists, frontLimits, backLimits,
                displaySide, offsetY, productType.getSizes(), productType.getAppearances(), frontEvent.appearanceId,
                hasBackSide && designerView.hasMixedLayers() ? BACK_SIDE_PRICE_FEE : 0, frontSoftPath, backSoftPath,
                frontEvent.ratioPxPerMm);
        dialog.setOnAdd2CartListener(new OnAdd2CartListener() {
            @Override
            public void onAddToCart(final String skuColorId, final String sizeId, final String deviceType) {
                if (App.isLoggedIn()) {
                    dialog.flushPendingImages();
                    dialog.dismiss();
                    cartAppearanceId = deviceType;
                    if (validateAndSubmit(skuColorId, sizeId, true)) {
                        ((DesignerPresenter) presenter).addToCart(skuColorId, sizeId, deviceType);
                    }
                } else {
                    LoginActivity.start(DesignerActivity.this);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        // Refreshes the badge each time the screen returns, for example from the cart or login.
        super.onResume();
        ((DesignerPresenter) presenter).refreshCartCount();
    }

    private void updateTabsEnabled() {
        ll_tab_3.setEnabled(hasEffects);
        ll_tab_4.setEnabled(hasTextColors);
    }

    private void loadVersion() {
        ((DesignerPresenter) presenter).loadVersion();
    }


    /**
     * currentPrice is recorded only in the discount branch. A later DiscountEvent re-renders with
     * it.
     */
    private void showPrice(float price) {
        if (DiscountModel.getInstance().hasDiscount()) {
            currentPrice = price;
            iv_disc.setVisibility(View.VISIBLE);
            tv_name.setText(com.pelvirix.zwdz.util.TextUtils.formatPriceWithPrefix(this, productType.getName() + "  ", price, 15, 12, Color.BLACK,
                    getResources().getColor(R.color.text_gray_deep_color)));
        } else {
            iv_disc.setVisibility(View.GONE);
            tv_name.setText(productType.getName() + "  " + getString(R.string.money_sign) + SizeConvertUtil.formatPrice(price));
        }
    }

    /**
     * Bridges an AstrictEvent to the canvas. The first call builds the DesignerView and its
     * listener, and later calls only move its limits. scale is multiplied by event.scale, so it
     * accumulates: entering scale mode with zoom 2 makes it 2, and leaving with 1/2 returns it to
     * 1.
     */
    private void applyDesignerView(AstrictEvent event) {
        canvasLimits = new Rect((int) event.x, (int) event.y,
                (int) event.x + (int) event.width, (int) event.y + (int) event.height);
        if (designerView == null) {
            designerView = new DesignerView(this, canvasLimits);
            RelativeLayout.LayoutParams wl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            designerView.setLayoutParams(wl);
            designerView.setReverse(cb_reverse.isChecked());
            designerView.setMultiAdd(true);
            designerView.setListener(new DesignerView.MyListener() {
                @Override
                public void onObjectSelected(ImageObject object) {
                    astrictView.setVisibility(View.VISIBLE);
                    if (object.isVisible()) {
                        toggleUploadPanel(true);
                        toggleEffectPanel(true);
                        ll_text.setVisibility(View.VISIBLE);
                        ll_tab_4.setSelected(true);
                        TextObject tto = (TextObject) object;
                        textFontAdapter.setSelectedFont(tto.getFontName());
                    } else {
                        toggleTextPanel(true);
                        effectAdapter.setSelected(object.getSourcePath());
                    }
                }

                @Override
                public void onTextEdit(TextObject object) {
                    editText(object);
                }

                @Override
                public void onObjectDeselected(ImageObject object) {
                    // The outline stays hidden while any layer exists, so it does not cover the
                    // design. It shows only on an empty canvas.
                    toggleEffectPanel(true);
                    toggleTextPanel(true);
                    toggleUploadPanel(true);
                    if (designerView.hasImages()) {
                        astrictView.setVisibility(View.INVISIBLE);
                    } else {
                        astrictView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onObjectRemoved(ImageObject object) {
                    // The text or photo panels close depending on the layer kind. Once no mixed
                    // layers remain, the price drops back to the base price without the back-side
                    // surcharge.
                    if (object.isVisible()) {
                        toggleTextPanel(true);
                    } else {
                        toggleUploadPanel(true);
                        toggleEffectPanel(true);
                    }
                    if (hasBackSide && !designerView.hasMixedLayers()) {
                        showPrice(currentEvent.price);
                    }
                }

                @Override
                public void onObjectAdded(ImageObject object) {
                    // Adding the first layer that makes designerView report mixed layers raises
                    // the price by the surcharge.
                    if (hasBackSide && designerView.hasMixedLayers()) {
                        showPrice(currentEvent.price + BACK_SIDE_PRICE_FEE);
                    }
                    if (object instanceof TextObject) {
                        toggleTextPanel(false);
                    }
                }

                @Override
                public void onObjectChanged(ImageObject object) {

                }

                @Override
                public void onObjectEnlarged(ImageObject object, boolean enlarged) {
                    // For photo layers, type holds the photo's width at print resolution, set in
                    // loadPhoto. If the displayed width (width × scale / zoomRatio) exceeds it, a
                    // low-resolution warning appears. For example, type 300, width 200 and scale 2
                    // give 400 > 300.
                    if (enlarged && !object.isVisible()) {
                        int oy = (int) (object.getWidth() * object.getScale() / zoomRatio);
                        if (object.getType() < oy) {
                            showToast(R.string.design_dpi_low, R.color.toast_yellow);
                        }
                    }
                }

                @Override
                public void onReadyChanged(boolean ready) {
                    // Editing is allowed only once the product image has loaded. Every tab click
                    // checks canEdit.
                    if (ready) {
                        canEdit = true;
                        astrictView.setVisibility(View.VISIBLE);
                    } else {
                        canEdit = false;
                        astrictView.setVisibility(View.INVISIBLE);
                    }
                    progressbar.setVisibility(View.INVISIBLE);
                }
            });
            // Index 0 puts the canvas beneath rl_fling's other children.
            rl_fling.addView(designerView, 0);
        } else {
            designerView.setmCanvasLimits(canvasLimits);
        }
        designerView.setRatioPxPerMm(event.ratioPxPerMm);
        // Clips to the soft boundary of whichever side is currently shown. The path may be null.
        designerView.setPath(designerView.isReverse() ? backSoftPath : frontSoftPath);
        scale *= (float) event.scale;
        designerView.setSkuColor(event.skuColor);
        designerView.setCanvasSize(canvasLimits.left, canvasLimits.top);
        designerView.setOffset(event.offsetX, event.offsetY);
        designerView.setScaleAll((float) event.scale);
        // A true result means the product image is still loading. Editing stays off until
        // onReadyChanged reports ready.
        if (designerView.loadProductImage(event.imageUrl)) {
            progressbar.setVisibility(View.VISIBLE);
            canEdit = false;
            astrictView.setVisibility(View.INVISIBLE);
        }
        designerView.loadTextureImage(event.textureUrl);
        designerView.invalidate();
    }

    private void setupProductList(List<ProductTypeModel> list) {
        // A null list leaves expandableHelper unset.
        if (list != null) {
            expandableHelper = new ExpandableLayoutHelper(this, recyclerView, list);
            expandableHelper.refresh();
        }
    }

    private void setupEffectList(List<DesignMaskBean> list) {
        effectAdapter = new EffectAdapter(list, this);
        effectAdapter.setOnItemClickListener(this);
        rv_effect.setAdapter(effectAdapter);
        rv_effect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(rv_effect, 1);
    }

    /**
     * Both rows scroll horizontally and report clicks to onItemClick, which tells them apart by
     * view id.
     */
    private void setupTextLists(List<DesignColorBean> list) {
        // setup color list
        textColorAdapter = new TextColorAdapter(list);
        textColorAdapter.setOnItemClickListener(this);
        rv_text_color.setAdapter(textColorAdapter);
        rv_text_color.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(rv_text_color, 1);
        // setup font list
        textFontAdapter = new TextFontAdapter(this);
        textFontAdapter.setOnItemClickListener(this);
        rv_text_font.setAdapter(textFontAdapter);
        rv_text_font.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(rv_text_font, 1);
    }

    private void showAddTextDialog() {
        DesignTextDialog dialog = new DesignTextDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnPositiveClickListener(new DesignTextDialog.OnPositiveClickListener() {
            @Override
            public void confirm(final String text) {
                if (!TextUtils.isEmpty(text)) {
                    // Places the text at the canvas centre in unscaled units, then scales by the
                    // current zoom. For example, an 800x600 canvas at scale 1 gives (400, 300)
                    // from its top-left. On the back side the layer is locked, and buildParams
                    // reads that flag as back-side membership.
                    TextObject object = operateUtils.createTextObject(text,
                            (int) (canvasLimits.width() / (scale * 2)),
                            (int) (canvasLimits.height() / (scale * 2)),
                            canvasLimits.left, canvasLimits.top);
                    object.setLocked(designerView.isReverse());
                    object.scaleBy(scale);
                    // Every new text layer starts with the same font id, and its typeface is
                    // loaded through the font adapter.
                    object.setFontName("210");
                    object.setTypeface(textFontAdapter.loadTypeface(object.getFontName()));
                    object.redraw();
                    designerView.addObject(object);
                    astrictView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShort(R.string.add_text);
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens pre-filled with the trimmed text. Confirming empty input leaves the layer unchanged.
     */
    private void editText(final TextObject textObject) {
        DesignTextDialog dialog = new DesignTextDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnPositiveClickListener(new DesignTextDialog.OnPositiveClickListener() {
            @Override
            public void confirm(final String text) {
                if (!TextUtils.isEmpty(text)) {
                    textObject.setText(text);
                    textObject.redraw();
                    designerView.invalidate();
                }
            }
        });
        dialog.setInputText(textObject.getText().trim());
        dialog.show();
    }

    private void loadPhoto(final PhotoBean bean, final boolean reverse) {
        // Photos without an image path are ignored.
        if (!TextUtils.isEmpty(bean.getDesignImg())) {
            int w = bean.getSize().getWidth();
            int h = bean.getSize().getHeight();
            // Natural print size on this canvas: photo pixels converted to mm, times the area's
            // pixels per mm.
            int scaleW = (int) (SizeConvertUtil.pxToMm(this, w) * currentEvent.ratioPxPerMm);
            int scaleH = (int) (SizeConvertUtil.pxToMm(this, h) * currentEvent.ratioPxPerMm);
            float targetW, targetH;
            // Fits the photo inside the canvas by its tighter side, removing the zoom. For
            // example, 2000x1000 on 800x600 at scale 1: 2.5 > 1.67, so the target is 800x400.
            if ((float) w / canvasLimits.width() > (float) h / canvasLimits.height()) {
                targetW = 1.0f * canvasLimits.width() / scale;
                targetH = h * targetW / w;
            } else {
                targetH = 1.0f * canvasLimits.height() / scale;
                targetW = w * targetH / h;
            }
            // When the fitted height reaches the natural print height, the natural size is used
            // instead, so small photos are not enlarged past it.
            if (targetH >= scaleH) {
                targetW = scaleW;
                targetH = scaleH;
            }
            // Stored on the layer and compared in onObjectEnlarged for the resolution warning.
            int type = scaleW;
            // discriminate url
            if (bean.getDesignImg().startsWith("http")) {
                loadPhotoFromUrl(bean, targetW, targetH, type, reverse);
            } else {
                int degree = BitmapUtils.getRotateDegree(bean.getDesignImg());
                if (degree == 0) {
                    loadPhotoFromUrl(bean, targetW, targetH, type, reverse);
                } else {
                    decodeLocalPhoto(bean, targetW, targetH, type, degree, reverse);
                }
            }
        }
    }

    private void loadPhotoFromUrl(final PhotoBean bean, float targetW, float targetH,
                                  final int type, final boolean reverse) {
        // A zero target size, for example from zero stored dimensions, cannot be loaded and shows
        // a data error.
        if (targetW != 0 && targetH != 0) {
            // The source is disk-cached and downscaled to the target box. Glide delivers the
            // bitmap on the main thread, so the layer is added directly.
            Glide.with(this).load(bean.getDesignImg())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override((int) targetW, (int) targetH)
                    .fitCenter()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (bitmap != null) {
                                ImageObject object = operateUtils.createImageObject(bitmap,
                                        (int) (canvasLimits.width() / (scale * 2)),
                                        (int) (canvasLimits.height() / (scale * 2)),
                                        canvasLimits.left, canvasLimits.top);
                                object.setLocked(reverse);
                                object.scaleBy(scale);
                                object.setPhoto(bean);
                                object.setType(type);
                                designerView.addObject(object);
                                astrictView.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtils.showShort(R.string.loadDesignFail);
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(R.string.pic_data_error);
        }
    }

    private void decodeLocalPhoto(final PhotoBean bean, final float targetW, final float targetH,
                                  final int type, final int degree, final boolean reverse) {
        // Decodes on an io thread and adds the layer on the main thread. A null bitmap produces a
        // null item and a load-failure toast.
        Observable.create(new Observable.OnSubscribe<ImageObject>() {

            @Override
            public void call(Subscriber<? super ImageObject> subscriber) {
                ImageObject object = null;
                Bitmap bitmap = BitmapUtils.decodeBitmap(bean.getDesignImg(), (int) targetW, (int) targetH);
                if (bitmap != null) {
                    object = operateUtils.createImageObject(bitmap,
                            (int) (canvasLimits.width() / (scale * 2)),
                            (int) (canvasLimits.height() / (scale * 2)),
                            canvasLimits.left, canvasLimits.top);
                    if (object == null) {
                        subscriber.onError(null);
                        return;
                    } else {
                        object.setLocked(reverse);
                        object.scaleBy(scale);
                        object.setPhoto(bean);
                        object.setType(type);
                    }
                }
                subscriber.onNext(object);
                subscriber.onCompleted();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ImageObject>() {
                    @Override
                    public void call(ImageObject object) {
                        if (object != null) {
                            designerView.addObject(object);
                            astrictView.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.showShort(R.string.loadDesignFail);
                        }
                    }
                });
    }

    /**
     * Applies an effect mask as the layer's source bitmap. A different mask is loaded as a square
     * crop of the layer's shorter side, for example 200 for a 300x200 layer. Choosing the mask
     * already applied yields null and clears the source. Load errors also end up clearing it.
     */
    private void replaceImageBitmap(final File imageFile, final String sourcePath, final ImageObject imageObject) {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                Bitmap bitmap = null;
                if (!TextUtils.equals(sourcePath, imageObject.getSourcePath())) {
                    int ms = Math.min(imageObject.getWidth(), imageObject.getHeight());
                    try {
                        // Glide's blocking get() is safe here only because this runs on the io
                        // scheduler.
                        bitmap = Glide.with(DesignerActivity.this)
                                .load(imageFile)
                                .asBitmap()
                                .centerCrop()
                                .into(ms, ms)
                                .get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
                subscriber.onNext(bitmap);
                subscriber.onCompleted();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (bitmap != null) {
                            imageObject.setSource(sourcePath, bitmap);
                            designerView.invalidate();
                        } else {
                            imageObject.setSource((String) null, (Bitmap) null);
                            designerView.invalidate();
                        }
                    }
                });
    }

    @Override
    public JSONObject buildParams(String skuId, String sizeId, String deviceType, boolean addToCart) {
        JSONObject packageObj = new JSONObject();
        JSONObject productObj = new JSONObject();
        try {
            JSONObject appearance = new JSONObject();
            appearance.put("id", deviceType);
            productObj.put("appearance", appearance);
            JSONObject defaultValueObj = new JSONObject();
            JSONObject viewObj = new JSONObject();
            viewObj.put("id", frontEvent.viewId);
            defaultValueObj.put("defaultView", viewObj);
            productObj.put("defaultValues", defaultValueObj);
            JSONObject productType = new JSONObject();
            productType.put("id", frontEvent.productTypeId);
            productObj.put("productType", productType);
            // configuration
            JSONArray configsArr = new JSONArray();
            // matrix data for print
            AstrictEvent event;
            List<ImageObject> objectList = designerView.getImgLists();
            for (ImageObject object : objectList) {
                if (object.isLocked()) {
                    // 确保背面区域已初始化
                    if (hasBackSide && designerView.hasMixedLayers()) {
                        if (backEvent == null) {
                            if (!designerView.isReverse()) {
                                designerView.setReverse(true);
                                refreshCurrentEvent(true);
                                designerView.setReverse(false);
                            } else {
                                refreshCurrentEvent(true);
                            }
                        }
                        event = backEvent;
                    } else {
                        continue;
                    }
                } else {
                    if (frontEvent == null) {
                        if (designerView.isReverse()) {
                            designerView.setReverse(false);
                            refreshCurrentEvent(true);
                            designerView.setReverse(true);
                        } else {
                            refreshCurrentEvent(true);
                        }
                    }
                    event = frontEvent;
                }
                JSONObject configObj = new JSONObject();
                float h = object.getHeight();
                float w = object.getWidth();
                float mmH = Math.round(h / event.ratioPxPerMm);
                float mmW = Math.round(w / event.ratioPxPerMm);
                // Removes the scale-mode zoom so the size reflects the layer's own scale.
                float scale = object.getScale() / this.scale;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                // Scales about the layer centre. For example, mmW 100 at scale 1.5 shifts by (100
                // - 150) / 2 = -25.
                matrix.postTranslate((mmW - scale * mmW) / 2f, (mmH - scale * mmH) / 2f);
                // 组合matrix
                Matrix gmatrix = new Matrix();
                // Rotating about the origin and then shifting by the centre minus its rotated
                // position turns about the centre. For 100x50 mm at 90°, the centre (50, 25) maps
                // to (-25, 50), so the shift is (75, -25).
                gmatrix.postRotate(object.getRotation());
                float mx = mmW / 2;
                float my = mmH / 2;
                double radians = Math.toRadians(object.getRotation());
                float x = (float) (mx * Math.cos(radians) - my * Math.sin(radians));
                float y = (float) (mx * Math.sin(radians) + my * Math.cos(radians));
                gmatrix.postTranslate(mx - x, my - y);
                gmatrix.postTranslate(-mmW / 2f, -mmH / 2f);
                Point point = object.getTopLeft();
                // Top-left corner converted from zoomed screen pixels to mm.
                gmatrix.postTranslate((float) (point.x / this.scale / event.ratioPxPerMm), (float) (point.y / this.scale / event.ratioPxPerMm));
                if (object.isVisible()) {
                    TextObject textObject = (TextObject) object;
                    // Each line gets an equal share of the layer height. Baselines fall at share ×
                    // (line + 1) in mm, and colour and size are written per line.
                    String[] textLines = textObject.getText().split("\n");
                    int rawHeight = textObject.getHeight() / textLines.length;
                    JSONArray contentArr = new JSONArray();
                    for (int l = 0; l < textLines.length; l++) {
                        JSONObject tspanObj = new JSONObject();
                        tspanObj.put("content", textLines[l]);
                        tspanObj.put("fill", "rgb(" + Color.red(textObject.getTextColor()) + "," + Color.green(textObject.getTextColor()) + "," + Color.blue(textObject.getTextColor()) + ")");
                        tspanObj.put("fontFamily", "zhiwen_" + textObject.getFontName() + "_" + textObject.getFontName());
                        tspanObj.put("fontSize", "" + (textObject.getTextSize() / event.ratioPxPerMm));
                        tspanObj.put("fontStyle", "normal");
                        tspanObj.put("fontWeight", "normal");
                        tspanObj.put("textAnchor", "start");
                        tspanObj.put("x", 0);
                        tspanObj.put("y", rawHeight / event.ratioPxPerMm * (l + 1));
                        contentArr.put(tspanObj);
                    }
                    configObj.put("type", "text");
                    JSONObject paramObj = new JSONObject();
                    paramObj.put("tspans", contentArr);
                    paramObj.put("x", 0);
                    paramObj.put("y", 0);
                    paramObj.put("transform", matrixToString(matrix));
                    paramObj.put("gTransform", matrixToString(gmatrix));
                    configObj.put("text", paramObj);
                    // 文本图层请求参数
                    configObj.put("dpi", 100);
                    configObj.put("printAreaId", event.printAreaId);
                } else {
                    PhotoBean photo = object.getPhoto();
                    configObj.put("type", "design");
                    JSONObject paramObj = new JSONObject();
                    paramObj.put("designId", photo.getId());
                    paramObj.put("transform", matrixToString(matrix));
                    paramObj.put("gTransform", matrixToString(gmatrix));
                    // 图片layer大小，宽高单位：mm
                    paramObj.put("width", mmW);
                    paramObj.put("height", mmH);
                    paramObj.put("opacity", 1);
                    // An image with an effect mask carries the mask path. Its transform scales by
                    // the mask bitmap's mm size over 1000 and centres it inside the layer. Without
                    // a mask, both fields are empty strings.
                    String path = object.getSourcePath();
                    if (!TextUtils.isEmpty(path)) {
                        paramObj.put("clipPath", path);
                        Matrix clipPathTransform = new Matrix();
                        float scaleW = Math.round(object.getSourceBitmap().getWidth() / event.ratioPxPerMm);
                        float scaleH = Math.round(object.getSourceBitmap().getHeight() / event.ratioPxPerMm);
                        float offsetx = (mmW - scaleW) / 2f;
                        float offsety = (mmH - scaleH) / 2f;
                        clipPathTransform.postScale(scaleW / 1000f, scaleH / 1000f);
                        clipPathTransform.postTranslate(offsetx, offsety);
                        paramObj.put("clipPathTransform", matrixToString(clipPathTransform));
                    } else {
                        paramObj.put("clipPath", "");
                        paramObj.put("clipPathTransform", "");
                    }
                    configObj.put("image", paramObj);
                    // 图片图层请求参数
                    configObj.put("dpi", 100);
                    configObj.put("printAreaId", event.printAreaId);
                }
                configsArr.put(configObj);
            }
            productObj.put("configurations", configsArr);
            packageObj.put("productConfig", productObj);
            // put sizeQty
            JSONObject sizeQtyObj = new JSONObject();
            // Maps the size id to the sku id, with deviceType fixed and the flag telling the
            // server whether to add to the cart.
            sizeQtyObj.put(sizeId, skuId);
            packageObj.put("sizeQtyList", sizeQtyObj);
            packageObj.put("deviceType", "3");
            packageObj.put("toCart", addToCart ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packageObj;
    }

    /**
     * Returns a string that represents the transformation matrix in the
     * form of a SVG transform commands.
     *
     * @param matrix
     * @return e.g. "matrix(1.0,0.0,0.0,1.0,37.0,42.0)"
     */
    public String matrixToString(Matrix matrix) {
        // Android stores the matrix row-major as [a c e; b d f] in values 0..5 = a,c,e,b,d,f. SVG
        // wants a,b,c,d,e,f, hence the index order 0,3,1,4,2,5. For example, a plain 2x scale
        // gives "matrix(2.0,0.0,0.0,2.0,0.0,0.0)".
        StringBuilder buf = new StringBuilder(64);
        buf.append("matrix(");
        float[] values = new float[9];
        matrix.getValues(values);
        buf.append(values[0]).append(",");
        buf.append(values[3]).append(",");
        buf.append(values[1]).append(",");
        buf.append(values[4]).append(",");
        buf.append(values[2]).append(",");
        buf.append(values[5]);
        buf.append(')');
        return buf.toString();
    }

    /**
     * forceHide hides the panel, otherwise it toggles. Tab 2's selection always mirrors the
     * resulting visibility.
     */
    private void toggleUploadPanel(boolean forceHide) {
        if (forceHide) {
            ll_upload.setVisibility(View.GONE);
        } else {
            ll_upload.setVisibility(ll_upload.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }
        if (ll_upload.getVisibility() == View.VISIBLE) {
            ll_tab_2.setSelected(true);
        } else {
            ll_tab_2.setSelected(false);
        }
    }

    /**
     * Hiding pops the back stack, which relies on the gallery being the top entry. Showing
     * replaces the content container with a new gallery fragment for the current version, which is
     * null before the version loads.
     */
    private void toggleGalleryPanel(boolean forceHide) {
        FragmentManager fm = getSupportFragmentManager();
        boolean visible = ll_tab_1.isSelected();
        if (forceHide) {
            if (visible) {
                fm.popBackStack();
                ll_tab_1.setSelected(false);
            }
        } else {
            if (visible) {
                fm.popBackStack();
                ll_tab_1.setSelected(false);
            } else {
                FragmentTransaction ft = fm.beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom,
                        R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                ft.replace(R.id.content, DesignerGalleryFragment.newInstance(this, versionBean == null ?
                        null : versionBean.getDesignCgVersion()));
                ft.addToBackStack(null);
                ft.commit();
                ll_tab_1.setSelected(true);
            }
        }
    }

    /**
     * @return 面板是否由显示变为隐藏
     */
    private boolean toggleEffectPanel(boolean forceHide) {
        // A forced hide returns false even if the panel was showing.
        boolean hidden = false;
        if (forceHide) {
            ll_effect.setVisibility(View.GONE);
        } else {
            boolean visible = ll_effect.getVisibility() == View.GONE;
            ll_effect.setVisibility(visible ? View.VISIBLE : View.GONE);
            hidden = !visible;
        }
        if (ll_effect.getVisibility() == View.VISIBLE) {
            ll_tab_3.setSelected(true);
        } else {
            ll_tab_3.setSelected(false);
        }
        return hidden;
    }

    private void toggleTextPanel(boolean forceHide) {
        if (forceHide) {
            ll_text.setVisibility(View.GONE);
        } else {
            ll_text.setVisibility(ll_text.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }
        if (ll_text.getVisibility() == View.VISIBLE) {
            ll_tab_4.setSelected(true);
        } else {
            ll_tab_4.setSelected(false);
        }
    }

    /**
     * In-layout banner with a chosen background colour. It hides itself two seconds after the last
     * call.
     */
    public void showToast(int resId, int resBackground) {
        tv_toast.setText(resId);
        tv_toast.setBackgroundResource(resBackground);
        tv_toast.setVisibility(View.VISIBLE);
        tv_toast.removeCallbacks(hideToastTask);
        tv_toast.postDelayed(hideToastTask, 2000);
    }

    private void flipView() {
        // Cancels an unfinished flip so two animations never overlap.
        if (flipAnimation != null && !flipAnimation.hasEnded()) {
            flipAnimation.cancel();
        }
        final float centerX = designerView.getWidth() / 2f;
        final float centerY = designerView.getHeight() / 2f;
        final float depth = 1f;
        // Turns about the canvas centre, in opposite directions for each side. The side switch and
        // the event rebuild happen only when the 600 ms animation ends. fillAfter is false, so the
        // view snaps back unrotated.
        if (designerView.isReverse()) {
            flipAnimation =
                    new Rotate3dAnimation(this, 0, -180, centerX, centerY, depth, false);
        } else {
            flipAnimation =
                    new Rotate3dAnimation(this, 0, 180, centerX, centerY, depth, false);
        }
        flipAnimation.setFillAfter(false);
        flipAnimation.setDuration(600);
        flipAnimation.setInterpolator(new AccelerateInterpolator());
        flipAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                designerView.setReverse(!designerView.isReverse());
                refreshCurrentEvent(false);
            }
        });
        designerView.startAnimation(flipAnimation);
    }

    @OnCheckedChanged(R.id.cb_reverse)
    void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Ignored until the canvas exists or when the product is single-sided.
        if (designerView != null && hasBackSide) {
            flipView();
        }
    }

    @OnClick({R.id.iv_bar_right, R.id.ll_tab_1, R.id.ll_tab_2, R.id.ll_tab_3,
            R.id.ll_tab_4, R.id.ib_refresh, R.id.ib_save, R.id.ib_scale, R.id.iv_camera, R.id.iv_photos})
    void OnClick(View v) {
        // Every tab and action requires a built canvas with its product image loaded. The tabs
        // make their panels mutually exclusive by force-hiding the others.
        switch (v.getId()) {
            case R.id.iv_bar_right:
                if (designerView != null && canEdit) {
                    showAddToCartDialog();
                }
                break;
            case R.id.ll_tab_1:
                if (designerView != null && canEdit) {
                    toggleGalleryPanel(false);
                    toggleUploadPanel(true);
                    toggleEffectPanel(true);
                    toggleTextPanel(true);
                }
                break;
            case R.id.ll_tab_2:
                if (designerView != null && canEdit) {
                    toggleGalleryPanel(true);
                    toggleUploadPanel(false);
                    toggleEffectPanel(true);
                    toggleTextPanel(true);
                }
                break;
            case R.id.ll_tab_3:
                if (designerView != null && canEdit) {
                    // hidden is true only when the panel went from shown to hidden. With no layer
                    // selected, the effect highlight is cleared.
                    toggleGalleryPanel(true);
                    boolean hidden = toggleEffectPanel(false);
                    toggleUploadPanel(true);
                    toggleTextPanel(true);
                    ImageObject selected = designerView.getSelected();
                    if (selected == null) {
                        effectAdapter.toggleSelection(null);
                    } else if (hidden) {
                        effectAdapter.setSelected(selected.getSourcePath());
                    }
                }
                break;
            case R.id.ll_tab_4:
                if (designerView != null && canEdit) {
                    toggleGalleryPanel(true);
                    // Tab 4 opens the add-text dialog rather than a panel and closes all panels.
                    showAddTextDialog();
                    toggleEffectPanel(true);
                    toggleUploadPanel(true);
                    toggleTextPanel(true);
                }
                break;
            case R.id.ib_refresh:
                if (designerView != null && canEdit) {
                    ImageObject object = designerView.getSelected();
                    if (object != null) {
                        // Restores the selected layer's transform, taking the current zoom into
                        // account.
                        object.reset(zoomRatio);
                        designerView.invalidate();
                    } else {
                        ToastUtils.showShort(R.string.design_select_cancel);
                    }
                }
                break;
            case R.id.ib_save:
                if (designerView != null && canEdit) {
                    if (App.isLoggedIn()) {
                        if (designerView.getImgLists().isEmpty()) {
                            ToastUtils.showShort(R.string.design_no_saveable);
                        } else {
                            // When some photos still lack server ids, validateAndSubmit starts
                            // their upload, and the save then happens in showUploadedImages.
                            if (validateAndSubmit(null, null, false)) {
                                ((DesignerPresenter) presenter).saveToCart(currentEvent.appearanceId);
                            }
                        }
                    } else {
                        LoginActivity.start(this);
                    }
                }
                break;
            case R.id.ib_scale:
                if (designerView != null && canEdit) {
                    scaleMode = !scaleMode;
                    if (scaleMode) {
                        enterScaleMode();
                        if (!MySharePreference.isDesignExitScale()) {
                            ToastUtils.showShort(R.string.exit_scale_toast);
                            MySharePreference.saveDesignExitScale(true);
                        }
                    } else {
                        // Undoes the zoom by applying its inverse and restores the hidden controls
                        // and fling gestures, the same steps as in showAddToCartDialog.
                        currentEvent.scale = 1 / zoomRatio;
                        applyEvent(currentEvent);
                        zoomRatio = 1f;
                        listView.setVisibility(View.VISIBLE);
                        tv_name.setVisibility(View.VISIBLE);
                        ll_option.setVisibility(View.VISIBLE);
                        if (DiscountModel.getInstance().hasDiscount()) {
                            iv_disc.setVisibility(View.VISIBLE);
                        }
                        rl_fling.setCanFling(true);
                    }
                }
                break;
            // Camera and album are not gated by canEdit.
            case R.id.iv_camera:
                openCamera();
                break;
            case R.id.iv_photos:
                openAlbum();
                break;
        }
    }

    private void enterScaleMode() {
        // Hides the surrounding controls and stops fling gestures so the area can be enlarged.
        if (scaleMode) {
            listView.setVisibility(View.INVISIBLE);
            tv_name.setVisibility(View.INVISIBLE);
            ll_option.setVisibility(View.INVISIBLE);
            if (DiscountModel.getInstance().hasDiscount()) {
                iv_disc.setVisibility(View.INVISIBLE);
            }
            rl_fling.setCanFling(false);
        }
        float h = rl_fling.getHeight();
        float w = rl_fling.getWidth();
        double scaleW, scaleH;
        // Fits the area to 95% of the container along its limiting side. For example, a 1080x1600
        // container and a 500x600 area: 1.48 > 1.2, so the area becomes 1026 wide, zoomRatio 2.052
        // and height 1231.2, centred at fitX 27 and fitY 184.4.
        if (h / w > currentEvent.height / currentEvent.width) {
            scaleW = FIT_RATIO * w;
            zoomRatio = (float) (scaleW / currentEvent.width);
            scaleH = currentEvent.height * scaleW / currentEvent.width;
        } else {
            scaleH = FIT_RATIO * h;
            zoomRatio = (float) (scaleH / currentEvent.height);
            scaleW = currentEvent.width * scaleH / currentEvent.height;
        }
        double x = (currentEvent.x - offsetX) * zoomRatio;
        double y = (currentEvent.y - offsetY) * zoomRatio;
        double offsetX = x - (zoomRatio - 1) * w / 2 + this.offsetX;
        double offsetY = y - (zoomRatio - 1) * w / 2 + this.offsetY;
        float fitX = (w - (float) scaleW) / 2;
        float fitY = (h - (float) scaleH) / 2;
        // The new event carries zoomRatio as its scale. applyEvent copies it back to zoomRatio in
        // scale mode, and applyDesignerView multiplies it into scale.
        AstrictEvent event = new AstrictEvent(fitX, fitY,
                currentEvent.ratioPxPerMm, scaleW, scaleH, zoomRatio,
                currentEvent.skuColor, currentEvent.appearanceId, currentEvent.viewId,
                currentEvent.productTypeId, currentEvent.printAreaId,
                currentEvent.imageUrl, currentEvent.textureUrl,
                fitX - (float) offsetX, fitY - (float) offsetY,
                currentEvent.price);
        applyEvent(event);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Effects need a selected photo layer. Colours and fonts need a selected text layer.
        ImageObject object = designerView.getSelected();
        switch (view.getId()) {
            case R.id.iv_effect:
                if (object == null) {
                    showToast(R.string.design_select_img1, R.color.toast_yellow);
                } else if (object.isVisible()) {
                    showToast(R.string.design_select_img, R.color.toast_yellow);
                } else {
                    String path = effectAdapter.getMaskName(position);
                    effectAdapter.toggleSelection(path);
                    replaceImageBitmap(effectAdapter.getImageFile(position), path, object);
                }
                break;
            case R.id.v_color:
                if (object != null && object.isVisible()) {
                    TextObject tto = (TextObject) object;
                    int color = textColorAdapter.getColorValue(position);
                    tto.setTextColor(color);
                    tto.redraw();
                    designerView.invalidate();
                }
                break;
            case R.id.tv_font:
                if (object != null && object.isVisible()) {
                    String fontId = textFontAdapter.getFontId(position);
                    TextObject tto = (TextObject) object;
                    // A font that is not a Chinese font is refused when the text contains Chinese
                    // characters, and the layer keeps its font.
                    if (!textFontAdapter.isChineseFont(fontId) && RegexUtils.containsChinese(tto.getText())) {
                        showToast(R.string.design_text_not_support_chinese, R.color.toast_yellow);
                    } else {
                        tto.setFontName(fontId);
                        tto.setTypeface(textFontAdapter.loadTypeface(tto.getFontName()));
                        tto.redraw();
                        designerView.invalidate();
                        textFontAdapter.setSelectedFont(fontId);
                    }
                }
                break;
        }
    }

    protected void openCamera() {
        // Requires mounted external storage. A timestamped file name keeps each shot separate.
        if (!SDCardUtils.isMounted()) {
            ToastUtils.showLong(R.string.sd_card_does_not_exist);
            return;
        }

        cameraImageFile = new File(FileUtils.getDirectory("image", false),
                "img_" + System.currentTimeMillis() + ".jpg");
        IntentUtils.openCamera(REQUEST_CAMERA, this, cameraImageFile);
    }

    protected void openAlbum() {
        IntentUtils.openAlbum(REQUEST_ALBUM, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Upload names carry a timestamp and the source,
        // and showUploadedImages matches the server's reply by that name.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                if (cameraImageFile != null && cameraImageFile.exists()) {
                    uploadImage(cameraImageFile, "upload_field_" + System.currentTimeMillis() + "_photo");
                }
            } else if (requestCode == REQUEST_ALBUM) {
                Uri originalUri = data.getData();
                String destFileName;
                // An album URI that cannot be resolved to a file path shows an error instead of
                // loading.
                if (TextUtils.isEmpty(destFileName = FileUtils.getPathFromUri(this, originalUri))) {
                    ToastUtils.showShortText("error get image");
                } else {
                    cameraImageFile = new File(destFileName);
                    uploadImage(cameraImageFile, "upload_field_" + System.currentTimeMillis() + "_album");
                }
            }
        }
    }

    private void uploadImage(File destFile, String uploadName) {
        // Reads only the image bounds, without pixel memory, to size the layer. The PhotoBean gets
        // a null id, so validateAndSubmit uploads it later. The photo lands on the side currently
        // shown.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(destFile.getPath(), options);
        PhotoBean photoBean = new PhotoBean(null, destFile.getPath(), options.outWidth, options.outHeight, uploadName);
        photoBean.setIsbg(true);
        loadPhoto(photoBean, designerView.isReverse());
    }

    private boolean validateAndSubmit(String sizeId, String skuId, boolean toCart) {
        // Only photo layers without a server id count. Text layers and already uploaded photos
        // pass, so an empty canvas returns true. When any are missing, the upload starts behind a
        // loading dialog and the caller must wait for showUploadedImages.
        boolean ready = true;
        List<PhotoBean> requiredImages = null;
        List<ImageObject> objectList = designerView.getImgLists();
        for (ImageObject object : objectList) {
            if (!object.isVisible() && TextUtils.isEmpty(object.getPhoto().getId())) {
                ready = false;
                if (requiredImages == null) {
                    requiredImages = new ArrayList<>();
                }
                requiredImages.add(object.getPhoto());
            }
        }
        if (requiredImages != null) {
            showLoadingDialog(R.string.waiting);
            ((DesignerPresenter) presenter).uploadImages(requiredImages, sizeId, skuId, toCart);
        }
        return ready;
    }

    private void refreshDesignView() {
        // Called from three callbacks, but does nothing until both product data and a non-empty
        // type list exist, so it completes on whichever arrives last.
        if (productBean != null && productTypes != null && !productTypes.isEmpty()) {
            ib_scale.setVisibility(View.VISIBLE);
            if (productId != null) {
                if (detailModel != null) {
                    // A design's product type missing from this product list falls back to the
                    // default product with a notice.
                    String productTypeId = detailModel.getProductType().getId();
                    selectProductType(productTypeId);
                    if (productType == null) {
                        ToastUtils.showLong(R.string.no_product_design);
                        selectDefaultProduct();
                    } else {
                        expandableHelper.expandToProduct(productTypeId);
                        refreshCurrentEvent(false);
                        List<DesignerDetailModel.CfgEntity> list = detailModel.getCfg();
                        // Only image configurations are restored. A layer whose print area matches
                        // the current area is placed unlocked when the front is shown, and any
                        // other layer is locked for the back.
                        for (DesignerDetailModel.CfgEntity entity : list) {
                            if (entity.getImage() != null) {
                                PhotoBean photoBean = new PhotoBean(entity.getImage().getDesignId(),
                                        entity.getDesignImg(), entity.getImage().getOriginalSize().getWidth(),
                                        entity.getImage().getOriginalSize().getHeight(), null);
                                photoBean.setIsbg(entity.isbg());
                                loadPhoto(photoBean, TextUtils.equals(entity.getPrintAreaId(), currentEvent.printAreaId) ==
                                        designerView.isReverse());
                            }
                        }
                    }
                }
            } else {
                // 第一次进入没有productId时默认选择出来的第一个产品
                selectDefaultProduct();
            }
        } else {
            ib_scale.setVisibility(View.GONE);
        }
    }

    private void selectDefaultProduct() {
        // Takes the first product of the first category, or of its first subcategory when it has
        // any, and expands the path in the drawer. If neither yields a product,
        // selectProductType(null) falls back to the first product type.
        List<ProductTypeModel.SubCgEntity> list = productTypes.get(0).getSubCg();
        String productTypeId = null;
        ProductTypeModel.ProductListEntity selectedEntity = null;
        if (list == null) {
            List<ProductTypeModel.ProductListEntity> productList = productTypes.get(0).getProductList();
            if (productList != null && !productList.isEmpty()) {
                productTypes.get(0).setExpanded(true);
                selectedEntity = productList.get(0);
            }
        } else if (!list.isEmpty()) {
            List<ProductTypeModel.ProductListEntity> productList = list.get(0).getProductList();
            if (productList != null && !productList.isEmpty()) {
                productTypes.get(0).setExpanded(true);
                list.get(0).setExpanded(true);
                selectedEntity = productList.get(0);
            }
        }
        expandableHelper.selectProduct(selectedEntity == null ? null : selectedEntity.getId());
        selectProductType(selectedEntity != null ? selectedEntity.getId() : productTypeId);
        refreshCurrentEvent(false);
    }

    private void refreshCurrentEvent(final boolean skipApply) {
        // With both sides built, it only switches currentEvent to the shown side and resets its
        // zoom. Otherwise it builds the event for the shown side from the product type.
        if (designerView != null && backEvent != null && frontEvent != null) {
            currentEvent = designerView.isReverse() ? backEvent : frontEvent;
            currentEvent.scale = 1;
            applyEvent(currentEvent);
        } else if (!(productType == null || productType.getViews().isEmpty())) {
            // Index 1 of views and print areas is the back and 0 the front. A single-view product
            // forces the front and unchecks the reverse box.
            boolean rotate = designerView != null && designerView.isReverse();
            if (productType.getViews().size() > 1) {
                hasBackSide = true;

                cb_reverse.setVisibility(View.VISIBLE);
                showReverseGuidePopup();
            } else {
                hasBackSide = false;
                cb_reverse.setVisibility(View.GONE);
            }
            if (!hasBackSide && designerView != null) {
                cb_reverse.setChecked(false);
                designerView.setReverse(false);
                rotate = false;
            }
            DesignProductBean.ProductTypesEntity.ViewsEntity view = productType.getViews().get(rotate ? 1 : 0);
            DesignProductBean.ProductTypesEntity.PrintAreasEntity printArea = productType.getPrintAreas().get(rotate ? 1 : 0);
            double boundW = printArea.getBoundary().getSize().getWidth();
            double boundH = printArea.getBoundary().getSize().getHeight();
            DesignProductBean.ProductTypesEntity.ViewsEntity.ViewMapsEntity.OffsetEntity offsetEntity
                    = view.getViewMaps().get(0).getOffset();
            double offsetX = offsetEntity.getX();
            double offsetY = offsetEntity.getY();
            // Pixels per mm across the screen width. For example, a 1080 px screen and a 360 mm
            // view give 3.
            double ratioPxpMm = SizeConvertUtil.getDisplayWidth(this) / Double.valueOf(view.getSize().getWidth());
            String skuId;
            // Keeps the colour already chosen, then the launch extra, then the product's default.
            if (currentEvent != null) {
                skuId = currentEvent.appearanceId;
            } else {
                if (TextUtils.isEmpty(colorId)) {
                    skuId = productType.getDefaultValues().getDefaultAppearance().getId();
                } else {
                    skuId = colorId;
                }
            }
            this.offsetY = (this.rl_fling.getHeight() - this.rl_fling.getWidth()) / 2;
            this.offsetX = 0;
            AstrictEvent shownEvent = currentEvent;
            if (rotate) {
                // Positions are the view offsets in mm times the ratio, with y shifted by the
                // centring offset. The scale undoes any active zoom.
                backEvent = new AstrictEvent(offsetX * ratioPxpMm,
                        offsetY * ratioPxpMm + this.offsetY,
                        ratioPxpMm, boundW * ratioPxpMm, boundH * ratioPxpMm,
                        1 / zoomRatio, 0, skuId, view.getId(),
                        productType.getId(), productType.getPrintAreas().get(1).getId(), null, null,
                        0f, 0f, 0f);
                currentEvent = backEvent;
            } else {
                frontEvent = new AstrictEvent(offsetX * ratioPxpMm,
                        offsetY * ratioPxpMm + this.offsetY,
                        ratioPxpMm, boundW * ratioPxpMm, boundH * ratioPxpMm,
                        1 / zoomRatio, 0, skuId, view.getId(),
                        productType.getId(), productType.getPrintAreas().get(0).getId(), null, null,
                        0f, 0f, 0f);
                currentEvent = frontEvent;
            }
            DesignProductBean.ProductTypesEntity.PrintAreasEntity.BoundaryEntity.SoftEntity softEntity =
                    printArea.getBoundary().getSoft();
            // The soft boundary is parsed from SVG path data. Unparseable data leaves that side's
            // path null.
            if (softEntity != null && softEntity.getContent() != null) {
                Path path = null;
                try {
                    String svgPath = softEntity.getContent().getSvg().getPath().getD();
                    path = PathParser.createPathFromPathData(svgPath);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (rotate) {
                    backSoftPath = path;
                } else {
                    frontSoftPath = path;
                }
            }
            // With skipApply the event is filled but not drawn, and currentEvent is restored so
            // the temporary side flip used by callers leaves the display unchanged.
            applyAppearance(currentEvent.appearanceId, rotate, skipApply);
            if (skipApply && shownEvent != null) {
                currentEvent = shownEvent;
            }
        }
    }

    private void applyEvent(AstrictEvent event) {
        // In scale mode the event's scale becomes the zoom. Otherwise the price is refreshed with
        // any back-side surcharge and the zoom resets to 1.
        astrictView.setArea((int) event.x, (int) event.y, (int) event.width,
                (int) event.height, event.skuColor);
        if (scaleMode) {
            zoomRatio = (float) event.scale;
        } else {
            showPrice(hasBackSide && designerView != null && designerView.hasMixedLayers() ? event.price + BACK_SIDE_PRICE_FEE : event.price);
            zoomRatio = defaultScale;
        }

        applyDesignerView(event);
    }

    /**
     * 将外观应用到当前区域
     */
    private void applyAppearance(String appearanceId, boolean async, boolean hold) {
        int position = 0;
        // Copies colour, price and the side's image and texture from the matching appearance. The
        // async flag picks view index 1, the back. An unknown id leaves the event unchanged and
        // selects row 0, and an unparseable colour keeps the old one.
        List<DesignProductBean.ProductTypesEntity.AppearancesEntity> list = productType.getAppearances();
        final int count = list.size();
        for (int i = 0; i < count; i++) {
            DesignProductBean.ProductTypesEntity.AppearancesEntity entity = list.get(i);
            if (TextUtils.equals(appearanceId, entity.getId())) {
                try {
                    currentEvent.skuColor = Color.parseColor(entity.getSku());
                } catch (Exception ignored) {
                }
                Logger.e("price = " + entity.getPrice());
                currentEvent.price = entity.getPrice();
                DesignProductBean.ProductTypesEntity.AppearancesEntity.ViewsEntity view =
                        entity.getViews().get(async ? 1 : 0);
                currentEvent.imageUrl = view.getImage();
                currentEvent.textureUrl = view.getTexture();
                position = i;
                break;
            }
        }
        // setup skuColor list
        if (colorListAdapter == null) {
            colorListAdapter = new ColorListAdapter(this);
            colorListAdapter.setOnItemClickListener(new ColorListAdapter.OnItemClickListener() {
                @Override
                public void onAppearanceSelected(String appearanceId, int skuColor, float price,
                                                 List<DesignProductBean.ProductTypesEntity.AppearancesEntity.ViewsEntity> views) {
                    // update current event
                    if (frontEvent != null) {
                        DesignProductBean.ProductTypesEntity.AppearancesEntity.ViewsEntity view = views.get(0);
                        frontEvent.appearanceId = appearanceId;
                        frontEvent.skuColor = skuColor;
                        frontEvent.imageUrl = view.getImage();
                        frontEvent.textureUrl = view.getTexture();
                        frontEvent.scale = 1;
                        frontEvent.price = price;
                    }
                    if (backEvent != null) {
                        DesignProductBean.ProductTypesEntity.AppearancesEntity.ViewsEntity view = views.get(1);
                        backEvent.appearanceId = appearanceId;
                        backEvent.skuColor = skuColor;
                        backEvent.imageUrl = view.getImage();
                        backEvent.textureUrl = view.getTexture();
                        backEvent.scale = 1;
                        backEvent.price = price;
                    }
                    applyEvent(currentEvent);
                }
            });
            listView.setAdapter(colorListAdapter);
        }
        // The colour list is emptied when the product has only one appearance.
        if (count > 1) {
            colorListAdapter.setData(list, position);
        } else {
            colorListAdapter.setData(null, position);
        }
        if (!hold) {
            applyEvent(currentEvent);
        }
    }

    @Override
    protected void onReload() {
        // Retrying from the error view restarts the whole chain from the version check.
        loadVersion();
    }

    @Override
    public void showVersion(VersionBean bean) {
        versionBean = bean;
        // The version says which data sets changed. Changed ones come from the network and the
        // rest from cache, and a new designer reloads everything, including text colours.
        if (bean.isNewDesigner()) {
            ((DesignerPresenter) presenter).loadProductTypes();
            ((DesignerPresenter) presenter).loadDesignProduct();
            ((DesignerPresenter) presenter).loadDesignEffect();
            ((DesignerPresenter) presenter).loadTextColors();
        } else {
            if (bean.isNewProduct()) {
                ((DesignerPresenter) presenter).loadProductTypes();
                ((DesignerPresenter) presenter).loadDesignProduct();
            } else {
                ((DesignerPresenter) presenter).loadCachedProductTypes();
                ((DesignerPresenter) presenter).loadCachedDesignProduct();
            }
            if (bean.isNewEffect()) {
                ((DesignerPresenter) presenter).loadDesignEffect();
            } else {
                ((DesignerPresenter) presenter).loadCachedDesignEffect();
            }
            ((DesignerPresenter) presenter).loadCachedTextColors();
        }
    }

    /**
     * Without version information, every data set comes from cache.
     */
    @Override
    public void onVersionError() {
        ((DesignerPresenter) presenter).loadCachedProductTypes();
        ((DesignerPresenter) presenter).loadCachedDesignProduct();
        ((DesignerPresenter) presenter).loadCachedDesignEffect();
        ((DesignerPresenter) presenter).loadCachedTextColors();
    }

    @Override
    public void showProductTypes(List<ProductTypeModel> list) {
        // Records the product types as current for the next version check.
        if (versionBean != null) {
            versionBean.saveProductType();
        }
        productTypes = list;
        setupProductList(list);
        refreshDesignView();
    }

    @Override
    public void onProductTypesError() {
        showErrorPanel();
    }

    @Override
    public void showProduct(DesignProductBean bean) {
        if (versionBean != null) {
            versionBean.saveProduct();
        }
        productBean = bean;
        // Missing product data shows the error panel. Valid data clears it and may start the
        // first-run guide.
        if (bean == null) {
            showErrorPanel();
        } else {
            releaseErrorHelper();
            // 开启引导
            scheduleGuide();
        }
        refreshDesignView();
    }

    @Override
    public void onDesignProductError() {
        showErrorPanel();
    }

    @Override
    public void showDesignerDetail(DesignerDetailModel bean) {
        // Discards both sides, their clip paths and all layers, so refreshDesignView rebuilds
        // everything from the loaded design.
        dismissLoadingDialog();
        backEvent = null;
        frontEvent = null;
        frontSoftPath = null;
        backSoftPath = null;
        currentEvent = null;
        if (designerView != null) {
            designerView.clearImages();
        }
        detailModel = bean;
        refreshDesignView();
    }

    @Override
    public void onDesignerDetailError() {
        dismissLoadingDialog();
    }

    @Override
    public void showEffect(DesignEffectBean bean) {
        if (versionBean != null) {
            versionBean.saveEffect();
        }
        // Enables tab 3 only once the mask list exists.
        setupEffectList(bean.getClipPathCfg());
        hasEffects = true;
        updateTabsEnabled();
    }

    @Override
    public void onEffectsError() {
        hasEffects = false;
    }

    @Override
    public void showTextColor(DesignTextColorBean bean) {
        setupTextLists(bean.getList());
        hasTextColors = true;
        updateTabsEnabled();
    }

    @Override
    public void onTextColorsError() {
        hasTextColors = false;
    }

    @Override
    public void showUploadedImages(List<DesignImgUploadModel> list, List<PhotoBean> requiredImages, String skuId, String sizeId,
                                   boolean addToCart) {
        // Server ids are matched to photos by upload name. A photo with no match keeps an empty
        // id, and submitIfAllUploaded then does not add to the cart.
        for (PhotoBean bean : requiredImages) {
            for (DesignImgUploadModel model : list) {
                if (TextUtils.equals(bean.getUploadName(), model.getName())) {
                    bean.setId(String.valueOf(model.getId()));
                    break;
                }
            }
        }
        // Saving uses the current side's colour, while adding to the cart uses the colour picked
        // in the dialog.
        if (addToCart) {
            submitIfAllUploaded(skuId, sizeId);
        } else {
            ((DesignerPresenter) presenter).saveToCart(currentEvent.appearanceId);
        }
        dismissLoadingDialog();
    }

    /**
     * 所有图片上传成功后方可请求服务器数据
     */
    private synchronized void submitIfAllUploaded(String skuId, String sizeId) {
        // Returns silently while any photo layer still lacks a server id.
        List<ImageObject> objectList = designerView.getImgLists();
        for (ImageObject object : objectList) {
            if (!object.isVisible() && TextUtils.isEmpty(object.getPhoto().getId())) {
                return;
            }
        }
        ((DesignerPresenter) presenter).addToCart(skuId, sizeId, cartAppearanceId);
    }

    @Override
    public void onUploadError() {
        ToastUtils.showShort(R.string.uploadImg_failed);
        dismissLoadingDialog();
    }

    @Override
    public void onCartCountError() {
    }

    @Override
    public void showCartCount(CartCountModel model) {
        // A count of zero or less hides the badge, and counts above 99 show "99+".
        if (model.getProductQty() <= 0) {
            cartCountView.setText("0");
            cartCountView.setVisibility(View.INVISIBLE);
        } else {
            cartCountView.setVisibility(View.VISIBLE);
            if (model.getProductQty() > 99) {
                cartCountView.setText("99+");
            } else {
                cartCountView.setText(String.valueOf(model.getProductQty()));
            }
        }
    }

    @Override
    public void showResult(Object o) {
        // Single entry point for events from other components, dispatched by type. A tap on empty
        // space deselects the current layer and closes the photo panels.
        if (o instanceof FlingRelativeLayout.ClickEvent) {
            if (designerView != null) {
                designerView.unselect();
                toggleUploadPanel(true);
                toggleEffectPanel(true);
            }
        } else if (o instanceof FlingRelativeLayout.ChangeColorEvent) {
            if (canEdit && colorListAdapter != null && colorListAdapter.getCount() > 1) {
                // Mode 0 moves to the next colour and any other mode to the previous one. The list
                // scrolls only when the new row is off screen.
                int pos = ((FlingRelativeLayout.ChangeColorEvent) o).mode == 0 ?
                        colorListAdapter.selectNext() : colorListAdapter.selectPrevious();
                int last = listView.getLastVisiblePosition();
                int first = listView.getFirstVisiblePosition();
                if (pos > last || pos < first) {
                    listView.setSelection(pos);
                }
                DesignProductBean.ProductTypesEntity.AppearancesEntity entity = colorListAdapter.getAppearance(pos);
                // 要更改全局事件数据
                DesignProductBean.ProductTypesEntity.AppearancesEntity.ViewsEntity view = entity.getViews().get(designerView.isReverse() ? 1 : 0);
                currentEvent.imageUrl = view.getImage();
                currentEvent.textureUrl = view.getTexture();
                currentEvent.appearanceId = entity.getId();
                try {
                    currentEvent.skuColor = Color.parseColor(entity.getSku());
                } catch (Exception ignored) {
                }
                currentEvent.scale = 1;
                currentEvent.price = entity.getPrice();
                AstrictEvent event = null;
                // The same colour is mirrored to the other side, if built, with that side's own
                // image and texture, so both stay consistent.
                if (designerView.isReverse()) {
                    if (frontEvent != null) {
                        event = frontEvent;
                        DesignProductBean.ProductTypesEntity.AppearancesEntity.ViewsEntity frontView = entity.getViews().get(0);
                        event.imageUrl = frontView.getImage();
                        event.textureUrl = frontView.getTexture();
                    }
                } else if (backEvent != null) {
                    event = backEvent;
                    DesignProductBean.ProductTypesEntity.AppearancesEntity.ViewsEntity backView = entity.getViews().get(1);
                    event.imageUrl = backView.getImage();
                    event.textureUrl = backView.getTexture();
                }
                if (event != null) {
                    event.appearanceId = currentEvent.appearanceId;
                    event.skuColor = currentEvent.skuColor;
                    event.scale = currentEvent.scale;
                    event.price = currentEvent.price;
                }
                applyEvent(currentEvent);
            }
        } else if (o instanceof ProductTypeAdapter.ProductSelectEvent) {
            // Switching product leaves scale mode first, then clears both sides and the launch
            // ids, so the new product starts from its default colour.
            if (scaleMode) {
                ib_scale.performClick();
            }
            drawerLayout.closeDrawer(Gravity.START);
            if (productBean != null) {
                backEvent = null;
                frontEvent = null;
                frontSoftPath = null;
                backSoftPath = null;
                currentEvent = null;
                colorId = null;
                productId = null;
                selectProductType(((ProductTypeAdapter.ProductSelectEvent) o).selectedId);
                refreshCurrentEvent(false);
            }
        } else if (o instanceof GalleryFragment.GalleryEvent) {
            // Clicking tab 1 closes the gallery, which must be open for this event, before the
            // picked photo is placed on the shown side.
            ll_tab_1.performClick();
            GalleryFragment.GalleryEvent event = (GalleryFragment.GalleryEvent) o;
            if (designerView != null) {
                loadPhoto(event.photo, designerView.isReverse());
            }
        } else if (o instanceof DiscountEvent) {
            refreshDiscountIcon();
            showPrice(currentPrice);
        }
    }

    private void selectProductType(String productTypeId) {
        // With no match, productType keeps its previous value. A null id selects the first product
        // type.
        if (productTypeId != null) {
            for (DesignProductBean.ProductTypesEntity entity : productBean.getProductTypes()) {
                if (TextUtils.equals(entity.getId(), productTypeId)) {
                    productType = entity;
                    return;
                }
            }
        } else {
            productType = productBean.getProductTypes().get(0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back closes, in order: the gallery, effect panel, upload panel, text panel, scale mode
        // and drawer. Only when none is open does the screen finish with the slide-out.
        if (ll_tab_1.isSelected()) {
            toggleGalleryPanel(true);
        } else if (ll_effect.getVisibility() == View.VISIBLE) {
            toggleEffectPanel(true);
        } else if (ll_upload.getVisibility() == View.VISIBLE) {
            toggleUploadPanel(true);
        } else if (ll_text.getVisibility() == View.VISIBLE) {
            toggleTextPanel(true);
        } else if (scaleMode) {
            ib_scale.performClick();
        } else if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            finish();
            overridePendingTransition(R.anim.anim_hold, R.anim.anim_slide_out_from_bottom);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the launch ids. The loading dialog is dismissed in showDesignerDetail or
        // onDesignerDetailError.
        productId = intent.getStringExtra(PRODUCT_ID_EXTRA);
        colorId = intent.getStringExtra(COLOR_ID_EXTRA);
        if (!TextUtils.isEmpty(productId)) {
            showLoadingDialog(R.string.waiting);
            ((DesignerPresenter) presenter).loadDesignerDetail(productId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (operateUtils != null) {
            operateUtils.release();
        }
    }

    /**
     * 如果设计前景图未加载成功，自动忽略相关事件操作
     */
    public boolean isReady() {
        return canEdit;
    }

    /**
     * Area Event
     */
    public static class AstrictEvent {
        /**
         * Screen-pixel top-left and size of the print area. scale is a factor that
         * applyDesignerView multiplies into the activity's scale.
         */
        public double x, y;
        public double width, height, scale;
        /**
         * 每毫米包含的像素点
         */
        public double ratioPxPerMm;
        /**
         * Colour parsed from the appearance's sku string, used for the outline and the canvas.
         */
        public int skuColor;
        public String appearanceId;
        /**
         * Server ids that buildParams writes into the print configuration.
         */
        public int viewId;
        public String productTypeId;
        public String printAreaId;
        /**
         * Product image and texture for this side and appearance, loaded by DesignerView.
         */
        public String imageUrl, textureUrl;
        /**
         * Extra canvas offset. It is non-zero only for the event built in enterScaleMode.
         */
        public float offsetX, offsetY;
        /**
         * Base price without the back-side surcharge.
         */
        public float price;

        /**
         * The parameter order puts ratioPxPerMm before width and height, which differs from the
         * field order, so callers must follow this signature.
         */
        public AstrictEvent(double x, double y, double ratioPxPerMm, double width, double height,
                            double scale, int skuColor, String appearanceId, int viewId, String productTypeId,
                            String printAreaId, String imageUrl, String textureUrl, float offsetX, float offsetY, float price) {
            this.x = x;
            this.y = y;
            this.ratioPxPerMm = ratioPxPerMm;
            this.width = width;
            this.height = height;
            this.scale = scale;
            this.skuColor = skuColor;
            this.appearanceId = appearanceId;
            this.viewId = viewId;
            this.productTypeId = productTypeId;
            this.printAreaId = printAreaId;
            this.imageUrl = imageUrl;
            this.textureUrl = textureUrl;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.price = price;
        }
    }
}
