/*
 * Shows one product's detail page. The product id from the launching intent goes to the presenter,
 * and its callbacks (showProductDetail, showComments, showCartCount and the rest) fill a
 * RecyclerView adapter, the like button, the cart badge and the two bottom buttons. The first
 * successful detail load builds the list and requests comments, related products and other
 * products; later loads only swap the detail. Share, add-to-cart and buy-now clicks do nothing
 * until a detail has arrived, and the cart, favorite and buy actions each branch on login state.
 * Favorite changes go back to the launching activity as an activity result.
 */
package com.pelvirix.zwdz.ui.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.Config;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.dialog.LoadingDialog;
import com.pelvirix.zwdz.dialog.ProductAddCartDialog;
import com.pelvirix.zwdz.dialog.listener.OnProductDetailAddCartListener;
import com.pelvirix.zwdz.listener.OnQuickOptionClick;
import com.pelvirix.zwdz.model.product.ProductCommentModel;
import com.pelvirix.zwdz.model.product.ProductDetailModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.model.shopcart.CartCountModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.ui.main.DiscountEvent;
import com.pelvirix.zwdz.ui.shopcart.PayActivity;
import com.pelvirix.zwdz.ui.shopcart.ShopcartActivity;
import com.pelvirix.zwdz.util.ShareHelper;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.view.likebutton.LikeButton;
import com.pelvirix.zwdz.view.likebutton.OnLikeListener;

import java.util.List;

public class ProductDetailActivity extends ToolbarBaseActivity implements ProductDetailView {

    /**
     * Intent extra key under which start() stores the product id and readProductId reads it back.
     */
    public static final String productIdExtra = "product_id";

    /**
     * Request code passed by start(), so the caller receives the RESULT_OK intent that
     * showFavoriteResult builds.
     */
    public static final int requestCode = 1;

    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btn_heart)
    LikeButton btn_heart;

    @BindView(R.id.tvRedesign)
    TextView tvRedesign;

    @BindView(R.id.tvShopCart)
    TextView tvShopCart;

    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;

    /**
     * Created in initViews, so it stays null until the first detail load or error message;
     * fillShareProduct reads the selected image from it.
     */
    private ProductDetailAdapter detailAdapter;

    //传过来的商品id
    private String productId;

    //商品详情
    private ProductDetailModel productDetail;

    //商品
    private ProductModel product;

    /**
     * Bundle keys that showFavoriteResult fills: the product id and whether the product is
     * currently a favorite.
     */
    public static final String resultTypeProductId = "result_type_productid";
    public static final String resultTypeFavorite = "result_type_favorite";
    /**
     * Badge text inside the cart view added by initCartBadge; showCartCount writes the quantity
     * into it.
     */
    private TextView cartCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // productId must be read before loadProduct passes it to the presenter, and the badge view
        // must exist before showCartCount writes to it.
        readProductId();
        setNavigationIcon(R.mipmap.ic_back);
        setRightImage(R.mipmap.ic_share);
        initCartBadge();
        initLayoutParams();
        loadProduct();
        setupLikeListener();
    }

    private void initCartBadge() {
        // ll_right is given only as the parent for layout params (attach is false); addRightView
        // then inserts the view at index 1.
        View cart = getLayoutInflater().inflate(R.layout.view_new_msg_circle, ll_right, false);
        cartCountView = (TextView) cart.findViewById(R.id.tv_count);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopcartActivity.start(ProductDetailActivity.this);
            }
        });
        addRightView(cart, 1);
    }


    @Override
    protected IPresenter createPresenter() {
        // Every presenter call in this class casts to ProductDetailPresenter, so an override of
        // buildPresenter must return that type.
        return buildPresenter();
    }

    protected ProductDetailPresenter buildPresenter() {
        return new ProductDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail_new;
    }

    public static void start(Activity activity, String productId) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra(productIdExtra, productId);
        // Started for a result with requestCode, so the caller can read the favorite state this
        // screen reports.
        activity.startActivityForResult(intent, requestCode);
    }

    private void readProductId() {
        // getSerializableExtra returns the String that start() stored; productId is null if the
        // intent carries no such extra.
        productId = (String) getIntent().getSerializableExtra(productIdExtra);
    }

    private void initViews() {
        // The title falls back to the generic product_detail string when no detail is loaded (the
        // error path) or its name is empty.
        if(productDetail != null && !TextUtils.isEmpty(productDetail.getName())) {
            setTitleText(productDetail.getName());
        } else {
            setTitleText(getResources().getString(R.string.product_detail));
        }
        LinearLayoutManager ll = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(ll);
        recyclerView.setHasFixedSize(true);

        // initViews runs on the first detail load and on every error message, and each run
        // replaces the adapter on the RecyclerView.
        detailAdapter = new ProductDetailAdapter(this, (ProductDetailPresenter) presenter);

        recyclerView.setAdapter(detailAdapter);
        updateLikeButton();
    }

    private void initLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.appBar);
        // Passes showErrorView full-size params placed below the app bar, with rl_parent as the
        // container; showReloadState and releaseErrorHelper later switch that state.
        showErrorView(rl_parent, lp);
    }

    ShareHelper shareHelper;

    private void showShareDialog() {
        fillShareProduct();
        com.pelvirix.zwdz.dialog.ShareBoardDialog shareDialog = new com.pelvirix.zwdz.dialog.ShareBoardDialog(this);
        shareDialog.setClickListener(new OnQuickOptionClick() {
            @Override
            public void onOptionClick(int id, Dialog dialog) {
                // The share helper and its loading dialog are built on the first option click and
                // then reused; onActivityResult and onDestroy forward to the helper only once it
                // exists.
                if (shareHelper == null) {
                    shareHelper = new ShareHelper("ProductDetail");
                    LoadingDialog loadingDialog = new LoadingDialog(ProductDetailActivity.this);
                    loadingDialog.setTitle(R.string.umeng_socialize_text_waitting);
                    Config.dialog = loadingDialog;
                }
                switch (id) {
                    case R.id.ll_wx_friend:
                        shareHelper.share(SHARE_MEDIA.WEIXIN, ProductDetailActivity.this, product.getId());
                        break;
                    case R.id.ll_wx_circle:
                        shareHelper.share(SHARE_MEDIA.WEIXIN_CIRCLE, ProductDetailActivity.this, product.getId());
                        break;
                    case R.id.ll_qq:
                        shareHelper.share(SHARE_MEDIA.QQ, ProductDetailActivity.this, product.getId());
                        break;
                    case R.id.ll_qqzone:
                        shareHelper.share(SHARE_MEDIA.QZONE, ProductDetailActivity.this, product.getId());
                        break;
                    case R.id.ll_sina:
                        shareHelper.share(SHARE_MEDIA.SINA, ProductDetailActivity.this, product.getId());
                        break;
                    case R.id.ll_copylink:
                        // The copy-link option passes no platform, only the product id.
                        shareHelper.share(null, ProductDetailActivity.this, product.getId());
                        break;
                    default:
                        break;
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Copies id, currently selected image, name and price from the loaded detail into product
     * before sharing. This needs productDetail and detailAdapter to be non-null, which onClick's
     * guard ensures because initViews runs before a detail is stored.
     */
    private void fillShareProduct(){
        if (product == null) {
            product = new ProductModel();
        }
        product.setId(productDetail.getId());
        product.setSrc(detailAdapter.getSelectedImg());
        product.setName(productDetail.getName());
        product.setPrice(productDetail.getPrice());
    }

    //更新底部两个按钮的状态
    private void updateBuyButtons(){
        // A null detail leaves the buttons unchanged. Status 1 colors both buttons and enables
        // them; any other status grays them, disables them and relabels the cart button as
        // product_off.
        if(productDetail!=null){
            if(productDetail.getStatus()==1){
                tvRedesign.setBackgroundColor(getResources().getColor(R.color.blue));
                tvShopCart.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvShopCart.setText(getResources().getString(R.string.add2cart));
                tvShopCart.setClickable(true);
                tvRedesign.setClickable(true);
            }else{
                tvRedesign.setBackgroundColor(getResources().getColor(R.color.text_gray_deep_color));
                tvShopCart.setBackgroundColor(getResources().getColor(R.color.text_gray_low_color));
                tvShopCart.setText(getResources().getString(R.string.product_off));
                tvShopCart.setClickable(false);
                tvRedesign.setClickable(false);
            }
        }
    }
    /**
     * 加入购物车
     */
    private void showAddCartDialog() {
        // Integer.parseInt needs getAppearanceId to be a decimal integer string; any other value
        // throws NumberFormatException before the dialog opens.
        final ProductAddCartDialog dialog = new ProductAddCartDialog(this, productDetail.getAppearanceList(), productDetail.getSizeList(),
                Integer.parseInt(productDetail.getAppearanceId()),productDetail.getAppearanceName());
        dialog.setAddCartListener(new OnProductDetailAddCartListener() {

            @Override
            public void onProductAddToCart(String productId2, int productSumId, String colorName, int quantity, String skuName) {
                dialog.dismiss();
                showLoadingDialog(R.string.waiting);
                // Logged-in users add through the presenter, and showCartAddResult later dismisses
                // the loading dialog. Guests get the chosen color, size and quantity saved locally
                // with the detail.
                if(App.isLoggedIn())
                    ((ProductDetailPresenter) presenter).addToCart(productId,productSumId, quantity, productId2);
                else
                    ((ProductDetailPresenter)presenter).saveCartLocally(getApplicationContext(),productDetail,Integer.parseInt(productId2),productSumId,colorName, quantity, skuName);
            }
        });
        dialog.show();
    }

    private void showBuyNowDialog() {
        final ProductAddCartDialog dialog = new ProductAddCartDialog(this, productDetail.getAppearanceList(), productDetail.getSizeList(),
                Integer.parseInt(productDetail.getAppearanceId()),productDetail.getAppearanceName());
        dialog.refreshAddCartText();
        dialog.setAddCartListener(new OnProductDetailAddCartListener() {

            @Override
            public void onProductAddToCart(String productId2, int productSumId, String colorName,int quantity, String skuName) {
                dialog.dismiss();

                // Buy now requires login: a guest is sent to LoginActivity and the selection made
                // in the dialog is not kept.
                if(App.isLoggedIn()){
                    PayActivity.startForProduct(ProductDetailActivity.this, productId,Integer.parseInt(productId2), productSumId, quantity);
                }else{
                    LoginActivity.start(ProductDetailActivity.this);
                }
            }
        });
        dialog.show();
    }

    private void updateLikeButton() {
        if(productDetail != null) {
            // Favorite 0 means not liked; any other value shows the heart as liked.
            if (productDetail.getFavorite() == 0) {//未喜欢
                btn_heart.setLiked(false);
            } else {
                btn_heart.setLiked(true);
            }
        }
    }


    @OnClick({ R.id.iv_bar_right, R.id.tvShopCart, R.id.tvRedesign}) void onClick(View v){
        // Until a detail has loaded, every bound click is ignored, so the dialogs and sharing
        // below can rely on productDetail.
        if (productDetail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_bar_right:
                if (productDetail != null) {
                    showShareDialog();
                }
                break;
            case R.id.tvShopCart:
                showAddCartDialog();
                break;
            case R.id.tvRedesign:
                showBuyNowDialog();
                break;
        }

    }

    private void setupLikeListener() {

        btn_heart.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // A logged-in user's like is sent to the presenter and confirmed in
                // showFavoriteResult. For a guest the heart is set back to unliked and the login
                // screen opens.
                if (App.isLoggedIn()) {
                    ((ProductDetailPresenter) presenter).addFavorite(productDetail.getId());
                } else {
                    btn_heart.setLiked(false);
                    LoginActivity.start(ProductDetailActivity.this);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (App.isLoggedIn()) {
                    ((ProductDetailPresenter) presenter).removeFavorite(productDetail.getId());
                } else {
                    // Mirror of liked: for a guest the heart goes back to liked, because nothing
                    // was removed on the server.
                    btn_heart.setLiked(true);
                    LoginActivity.start(ProductDetailActivity.this);
                }
            }
        });


    }

    private void loadProduct() {
        ((ProductDetailPresenter) presenter).loadProductDetail(productId);
    }

    /**
     * 重新请求商品的数据
     */
    @Override
    protected void onReload() {
        loadProduct();
    }
    /**
     * 商品详情
     */
    @Override
    public void showProductDetail(ProductDetailModel productDetail) {
        // Any error or reload view is cleared before the detail is shown.
        releaseErrorHelper();
        // First load (no detail yet, or an empty id): build the views and request page 1 of
        // comments, related products and other products. Later loads replace the detail, hand it
        // to the adapter and refresh the like state.
        if (this.productDetail == null || TextUtils.isEmpty(this.productDetail.getId())) {
            this.productDetail = productDetail;
            initViews();
            detailAdapter.setDetail(this.productDetail);
            ((ProductDetailPresenter) presenter).loadComments(productId, 1);
            ((ProductDetailPresenter) presenter).loadRelatedProducts(productId, 1);
            ((ProductDetailPresenter) presenter).loadOtherProducts(productId, 1);
        } else {
            this.productDetail = productDetail;
            detailAdapter.setDetail(this.productDetail);
            updateLikeButton();
        }
        // The buy buttons and the bottom bar are refreshed on both branches, so a status change
        // picked up by a reload takes effect.
        updateBuyButtons();
        if(!TextUtils.isEmpty(productId))
            ((ProductDetailPresenter)presenter).removeItem(productId);

        // The bottom bar is shown only after a successful load; showErrorMessage hides it again.
        rlBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMessage(String message) {
        // A non-null message is shown as the adapter's empty text. A null message switches to the
        // reload state, from which onReload requests the detail again.
        initViews();
        if(message!=null){
            releaseErrorHelper();
            detailAdapter.setEmptyText(message);
        }else{
            showReloadState();
        }
        // The cast chooses the setDetail overload taking ProductDetailModel for the null argument,
        // which clears the detail from the list.
        detailAdapter.setDetail((ProductDetailModel) null);
        rlBottom.setVisibility(View.GONE);
    }

    @Override
    public void showComments(List<ProductCommentModel> comments) {
        detailAdapter.setComments(comments);
    }

    @Override
    public void showCartAddResult(boolean success) {
        // Dismisses the loading dialog opened in showAddCartDialog; a success also refreshes the
        // badge count.
        dismissLoadingDialog();
        if (success) {
            ToastUtils.showShort(R.string.add2cart_success);
            ((ProductDetailPresenter) presenter).loadCartCount();
        } else {
            ToastUtils.showShort(R.string.add2cart_fail);
        }
    }

    @Override
    public void showFavoriteResult(boolean isSuccessful, boolean isAdd) {
        // Only a successful request changes the local favorite state: an add sets it and a remove
        // clears it. After a failure productDetail keeps its current value.
        if (isSuccessful) {
            if(isAdd) {
                productDetail.setFavorite(1);
                btn_heart.setLiked(true);
            }else{
                productDetail.setFavorite(0);
                btn_heart.setLiked(false);
            }
        }
        // The result is set after every callback, failures included, and carries the stored
        // favorite flag. For example, a failed add with favorite 0 reports false. Each call
        // overwrites the previous result.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(resultTypeProductId, productId);
        if (productDetail.getFavorite()>0) {
            bundle.putBoolean(resultTypeFavorite, true);
        } else {
            bundle.putBoolean(resultTypeFavorite, false);
        }
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);

        // Brings the heart back in line with productDetail, so after a failed request it returns
        // to the stored state.
        updateLikeButton();
    }

    /**
     * 相关商品
     */
    @Override
    public void showRelatedProducts(List<ProductModel> products) {
        detailAdapter.setDesProducts(products);

    }

    @Override
    public void showRelatedError() {

    }

    /**
     * 其他商品
     */
    @Override
    public void showOtherProducts(List<ProductModel> products) {
        detailAdapter.setThemeProducts(products);

    }

    @Override
    public void showOtherError() {

    }

    @Override
    public void showCartCount(CartCountModel model) {
        // Zero or less hides the badge (INVISIBLE keeps its space), 1 to 99 shows the number, and
        // anything larger is capped: for example, 150 shows "99+".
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
    public void showCartCountError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share helper only if a share option has been used on this
        // screen.
        if (shareHelper != null)
            shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ProductDetailPresenter) presenter).loadCartCount();
    }

    @Override
    protected void onDestroy() {
        // The share helper is released before the base class tears down the activity.
        if (shareHelper != null)
            shareHelper.release();
        super.onDestroy();
    }

    @Override
    public void onDataLoaded(Object object) {
        // After a login the current detail is kept, so showProductDetail takes its update branch.
        // A DiscountEvent clears the detail first, so the first-load branch runs again and
        // rebuilds the views and the comment and product lists.
        if (object instanceof LoginPresenter.LoginEvent) {
            ((ProductDetailPresenter) presenter).loadProductDetail(productId);
        }else if(object instanceof DiscountEvent){
            this.productDetail = null;
            ((ProductDetailPresenter) presenter).loadProductDetail(productId);
        }
    }

}
