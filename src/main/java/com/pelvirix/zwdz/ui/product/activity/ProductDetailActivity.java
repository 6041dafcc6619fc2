/*
 * Shows one product's details, lets a logged-in user put it in the cart, and shares it. onCreate
 * reads the "productId" extra, hands it to ProductDetailAdapter and starts the first load. The
 * adapter's completion callback stops the spinner and, on success, titles the bar and reveals the
 * cart button. The cart button posts a one-unit order for the default size and opens CartActivity
 * on success, or logs in again and retries when the session has expired. Sharing first fetches
 * titles and a link path from the server, then sends them to the chosen platform or to a generic
 * share intent.
 */
package com.pelvirix.zwdz.ui.product.activity;

import android.content.Intent;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.base.SwipeRefreshBaseActivity;
import com.pelvirix.zwdz.bean.BaseBean;
import com.pelvirix.zwdz.bean.DesignUploadBean;
import com.pelvirix.zwdz.bean.ShareBean;
import com.pelvirix.zwdz.dialog.LoadingDialog;
import com.pelvirix.zwdz.dialog.ShareBoardDialog;
import com.pelvirix.zwdz.listener.OnQuickOptionClick;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.cart.activity.CartActivity;
import com.pelvirix.zwdz.ui.product.adapter.ProductDetailAdapter;
import com.pelvirix.zwdz.util.IntentUtils;
import com.pelvirix.zwdz.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;
import rx.Subscriber;

public class ProductDetailActivity extends SwipeRefreshBaseActivity {


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_add_cart)
    TextView addCartView;
    /**
     * Holds the loaded product detail that the title, cart and share code all read.
     */
    ProductDetailAdapter adapter;

    @Override
    public void reloadData() {
        // Re-requests the product; the result comes back through the listener registered in
        // onCreate.
        adapter.loadProductDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.product_detail);
        setRightIcon(R.mipmap.icon_share);
        // Hidden until a load succeeds, because addToCart reads the default size from the loaded
        // product detail.
        addCartView.setVisibility(View.INVISIBLE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        String productId = getIntent().getStringExtra("productId");
        adapter = new ProductDetailAdapter(productId, this);
        adapter.setOnRequestCompletedListener(new OnRequestCompletedListener() {
            @Override
            public void onRequestCompleted(int reqId, boolean success) {
                // Runs on both outcomes; after a failure pull-to-refresh stays enabled, so the
                // user can try again.
                setRefreshing(false);
                if (success) {
                    // product loaded: show its name and the cart button, turn off pull-to-refresh
                    setBarTitle(adapter.getProductDetail().getName());
                    addCartView.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.loadProductDetail();
        // Posted so the spinner is switched on once the layout is attached; setting it directly in
        // onCreate may not show it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle(R.string.umeng_socialize_text_waitting);
        // The share SDK shows this static dialog while a share is in progress; onDestroy clears it
        // so the static field does not keep this activity alive.
        Config.dialog = loadingDialog;
    }

    @OnClick({R.id.iv_bar_left, R.id.iv_bar_right, R.id.tv_add_cart})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_left://返回
                goBack(1);
                break;

            case R.id.iv_bar_right:
                showShareDialog();
                break;
            case R.id.tv_add_cart:
                // When App.checkLogin returns false, nothing is added here.
                if (App.checkLogin(this)) {
                    addToCart();
                }
                break;
        }
    }

    private void addToCart() {
        JSONObject object = new JSONObject();
        try {
            object.put("productId", adapter.getProductId());
            // The size map holds one entry, quantity "1", keyed by the default size's id, giving
            // for example
            // {"productId":"42","sizeQtyList":{"7":"1"},"deviceType":"3","toCart":"1"}.
            object.put("sizeQtyList", new JSONObject().put(adapter.getProductDetail().getDefaultSize().getId(), "1"));
            object.put("deviceType", "3");
            object.put("toCart", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DesignUploadBean.fromServer(object.toString(), new Callback() {

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                // Turns the raw body into a bean, which onResponse then receives as a plain
                // Object.
                return DesignUploadBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                e.printStackTrace();
                dismissLoading();
            }

            @Override
            public void onResponse(Object o) {
                // There are three outcomes: success opens the cart, an expired session starts
                // reLogin, and anything else shows the server's message.
                BaseBean baseBean = (BaseBean) o;
                if (baseBean.isSuccess()) {
                    startActivityWithAnim(new Intent(ProductDetailActivity.this, CartActivity.class), 1);
                } else if (baseBean.isExpired()) {
                    reLogin();
                } else {
                    dismissLoading();
                    ToastUtils.show(baseBean.getMsg());
                }
            }
        }, this);

    }

    // session expired: log in again, then retry adding to the cart
    final void reLogin() {
        // autoLogin delivers its result through onNext; a thrown error and a rejected login both
        // end in the same "failed" toast.
        autoLogin(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(R.string.failed);
            }

            @Override
            public void onNext(Object o) {
                handleResult((BaseBean) o);

            }

            public void handleResult(BaseBean baseBean) {
                if (baseBean.isSuccess()) {
                    // Simulating the click sends the retry back through onViewClicked, so the
                    // login check runs again before addToCart.
                    addCartView.performClick();
                } else {
                    ToastUtils.show(R.string.failed);
                }
            }
        });
    }

    private void showShareDialog() {
        ShareBoardDialog dialog = new ShareBoardDialog(this);
        dialog.setOnQuickOptionClick(new OnQuickOptionClick() {
            @Override
            public void onOptionClick(int itemId, Dialog dialog) {
                // Item ids not listed here are ignored; the null platform for "more" selects the
                // plain share intent in share().
                switch (itemId) {
                    case R.id.ll_wx_friend:
                        share(SHARE_MEDIA.WEIXIN);
                        break;
                    case R.id.ll_wx_circle:
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case R.id.ll_sina:
                        share(SHARE_MEDIA.SINA);
                        break;
                    case R.id.ll_share_more:
                        share(null);
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * One listener per activity instance, reused for every share.
     */
    UMShareListener shareListener = new ShareResultListener(this);

    private void share(final SHARE_MEDIA platform) {
        // Each share first asks the server for the titles and the link path.
        ShareBean.fromServer(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return ShareBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object o) {
                ShareBean bean = (ShareBean) o;
                if (bean.isSuccess()) {
                    // Both branches build the same link from the fixed host, bean.getUrl(), the
                    // product id and type 3; with url "p" and id "42" the link ends in
                    // "p?id=42&type=3".
                    if (platform == null) {
                        // no platform chosen: hand the link to IntentUtils
                        IntentUtils.share(ProductDetailActivity.this, bean.getWxTitle(), null,
                                "http://m.shop.example/" + bean.getUrl() + "?id=" + adapter.getProductId() + "&type=3");
                    } else {
                        UMImage image = new UMImage(ProductDetailActivity.this, adapter.getProductDetail().getImg());
                        ShareAction shareAction = new ShareAction(ProductDetailActivity.this).setPlatform(platform);
                        // SINA gets the weibo title plus two trailing spaces as its text; other
                        // platforms get the product name as text and the wx title as title. Each
                        // falls back to the app name when its title is empty.
                        if (platform == SHARE_MEDIA.SINA) {
                            if (TextUtils.isEmpty(bean.getWbTitle())) {
                                shareAction.withText(getString(R.string.app_name));
                            } else {
                                shareAction.withText(bean.getWbTitle() + "  ");
                            }
                        } else {
                            if (TextUtils.isEmpty(bean.getWxTitle())) {
                                shareAction.withText(getString(R.string.app_name));
                            } else {
                                shareAction.withText(adapter.getProductDetail().getName()).withTitle(bean.getWxTitle());
                            }
                        }
                        // The product image is the main media, the launcher icon is added as an
                        // extra, and the outcome is reported to shareListener.
                        shareAction.withMedia(image).setCallback(shareListener)
                                .withExtra(new UMImage(ProductDetailActivity.this, R.mipmap.ic_launcher))
                                .withTargetUrl("http://m.shop.example/" + bean.getUrl() + "?id=" + adapter.getProductId() + "&type=3")
                                .share();
                    }
                } else {
                    // On a non-success reply, the server's message is shown instead.
                    ToastUtils.show(bean.getMsg());
                }
            }
        }, this);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so the share SDK can finish platform flows that return through
        // this activity and report to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Config.dialog = null;
    }
}
