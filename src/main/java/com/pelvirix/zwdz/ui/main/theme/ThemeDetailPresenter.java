/*
 * Loads a theme's paged product list and adds or removes favorites for the view, and forwards
 * every RxBus event to the view on the main thread. Each request type keeps its own subscription
 * field, and the old one is removed before a new one starts, so at most one request of each kind
 * is tracked. The page counter is shared between the load methods and the callbacks. reloadTheme
 * must run first so that the first request asks for page 1. The ErrorAction casts need the view to
 * be a ThemeDetailActivity.
 */
package com.pelvirix.zwdz.ui.main.theme;

import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.main.ThemeDetailModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ThemeDetailPresenter extends BasePresenter<ThemeDetailView> {

    /**
     * Must match what the view compares against to decide whether another page may exist.
     */
    public static final int PAGE_SIZE = 20;
    private Subscription listSubscription;
    private Subscription productSubscription;
    private Subscription productsSubscription;
    /**
     * Holds the last page requested: 0 before any load, and it is raised before each request is
     * sent.
     */
    private int page=0;

    public ThemeDetailPresenter(ThemeDetailView view) {
        super(view);
        // The subscription is registered with the base presenter so it is tracked with the request
        // subscriptions.
        addSubscription(RxBus.getInstance().asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                ThemeDetailPresenter.this.view.onEventReceived(o);
            }
        }));
    }

    public void reloadTheme(String productTag, int themeId){

        // Setting 0 here makes the page++ in loadThemeDetail request page 1.
        page=0;
        loadThemeDetail( productTag,  themeId);
    }

    public void loadThemeDetail(String productTag, int themeId) {
        // The counter is raised before the response comes back; the error path lowers it again for
        // later pages.
        page++ ;
        Map<String, String> mRequestParams = new HashMap<>();
        mRequestParams.put("page", ""+page);
        mRequestParams.put("pageSize", "" + PAGE_SIZE);
        mRequestParams.put("productTags", "" + productTag);
        mRequestParams.put("id", "" + themeId);
        mRequestParams.put("format", "" + 1);
        // Drops the previous list request so that a late response cannot reach the view after a
        // newer request.
        removeSubscription(listSubscription);
        listSubscription = HttpMethods.getInstance().getThemeDetail(mRequestParams).subscribe(new Action1<ThemeDetailModel>() {
            @Override
            public void call(ThemeDetailModel o) {
                handleThemeDetail((ThemeDetailModel)o);
            }

            public void handleThemeDetail(ThemeDetailModel model) {
                view.showThemeDetail(model,page);
            }
        }, new ErrorAction((ThemeDetailActivity)view,null) {
            @Override
            public void call(Object throwable) {
                handleError((Throwable) throwable);
            }

            @Override
            public void handleError(Throwable throwable) {
                // The view gets the failed page number so it can tell a failed refresh (1) from a
                // failed load-more.
                view.showError(page);
                // Rolling back only later pages means a failed page 3 makes the next load-more ask
                // for 3 again. A failed page 1 is left as it is, so requesting it again goes
                // through reloadTheme.
                if (page>1){
                    page--;
                }

            }
        });
        addSubscription(listSubscription);
    }

    public void addProduct(final ProductModel productModel, final int position) {
        Map<String, String> addprocutParams = new HashMap<>();
        addprocutParams.put("product_id", productModel.getId());
        removeSubscription(productSubscription);
        productSubscription = HttpMethods.getInstance().addFavorite(addprocutParams).subscribe(new Action1<NullModel>() {
            @Override
            public void call(NullModel o) {
                handleSuccess((NullModel) o);
            }

            public void handleSuccess(NullModel model) {
                view.onAddProductSucceeded();
            }
        }, new ErrorAction((ThemeDetailActivity) view, new ErrorAction.HandleError() {
            @Override
            public void onError(Throwable throwable) {
                // On failure the product and its list position go back to the view so it can offer
                // a retry for that item.
                view.onAddProductRetry(productModel, position);
            }
        }));
        addSubscription(productSubscription);
    }
    /**
     * Sends the product id as product_ids to the deleteFavorite endpoint, and reports to the view
     * through the onAddProducts callbacks.
     */
    public void addProducts(final ProductModel productModel, final int position) {
        Map<String, String> addsProductPararams = new HashMap<>();
        addsProductPararams.put("product_ids", productModel.getId());
        removeSubscription(productsSubscription);
        productsSubscription = HttpMethods.getInstance().deleteFavorite(addsProductPararams).subscribe(new Action1<NullModel>() {
            @Override
            public void call(NullModel o) {
                handleSuccess((NullModel) o);
            }

            public void handleSuccess(NullModel model) {
                view.onAddProductsSucceeded();
            }
        }, new ErrorAction((ThemeDetailActivity) view, new ErrorAction.HandleError() {
            @Override
            public void onError(Throwable throwable) {
                view.onAddProductsRetry(productModel, position);
            }
        }));
        addSubscription(productsSubscription);
    }
}
