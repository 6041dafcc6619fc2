/*
 * Drives the store detail screen: it fetches the store's details, its product categories and pages
 * of its products, adds or removes favorites, and forwards bus events. Every result and error goes
 * to the StoreDetailView it was built with. Each request builds a string parameter map, passes its
 * previous subscription of the same kind to removeSubscription, keeps the new one in its own field
 * and registers it through addSubscription. Every error handler is an ErrorAction built with the
 * view cast to StoreDetailActivity, so the view must be that activity or the cast fails as the
 * request starts.
 */
package com.pelvirix.zwdz.ui.product;

import android.text.TextUtils;

import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.designer.ProductTypeModel;
import com.pelvirix.zwdz.model.product.ProductCategoryModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.model.product.StoreDetailModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class StoreDetailPresenter extends BasePresenter<StoreDetailView> {

    /**
     * Sent as the pageSize parameter of every product request.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * One field per request kind, so a new request replaces only the earlier subscription of its
     * own kind.
     */
    private Subscription categorySubscription;
    private Subscription productSubscription;
    private Subscription favoriteSubscription;
    private Subscription unfavoriteSubscription;
    private Subscription storeDetailSubscription;

    public StoreDetailPresenter(StoreDetailView view) {
        super(view);

        // Registered for the presenter's whole life. Every bus event, of any type, is moved to the
        // main thread and passed unchanged to the view's onBusEvent.
        addSubscription(RxBus.getInstance().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object t) {
                        StoreDetailPresenter.this.view.onBusEvent(t);
                    }
                }));
    }

    public void loadStoreDetail(String storeCode) {
        Map<String, String> map = new HashMap<>();
        // A null or empty store code is left out of the map instead of being sent as an empty
        // value.
        if (!TextUtils.isEmpty(storeCode)){
            map.put("store_code",storeCode);
        }
        // Receives the previous subscription, which is null before the first request, before the
        // field is overwritten.
        removeSubscription(storeDetailSubscription);
        storeDetailSubscription = HttpMethods.getInstance()
                .getStoreDetail(map)
                .subscribe(new Action1<StoreDetailModel>() {
                    @Override
                    public void call(StoreDetailModel o) {
                        onStoreDetailLoaded((StoreDetailModel)o);
                    }

                    public void onStoreDetailLoaded(StoreDetailModel storeDetail) {
                        view.showStoreDetail(storeDetail);
                    }
                },
                new ErrorAction((StoreDetailActivity)view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                        view.onStoreDetailError();
                    }
                }));

        addSubscription(storeDetailSubscription);
    }


    public void loadCategories(String storeCode) {
        Map<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(storeCode)){
            map.put("store_code",storeCode);
        }
        removeSubscription(categorySubscription);
        categorySubscription = HttpMethods.getInstance()
                .getProductType(map)
                .subscribe(new Action1<List<ProductTypeModel>>() {
                    @Override
                    public void call(List<ProductTypeModel> o) {
                        onCategoriesLoaded((List<ProductTypeModel>) o);
                    }

                    public void onCategoriesLoaded(List<ProductTypeModel> categories) {
                        view.showCategories(categories);
                    }
                },
                new ErrorAction((StoreDetailActivity)view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                        view.onCategoriesError();
                    }
                }));

        addSubscription(categorySubscription);
    }

    public void loadProducts(String productTypeCg,String productTypeId,String storeCode, int page) {

        Map<String,String> map = new HashMap<>();
        // Page number and page size go as decimal strings. For page 2 with only a store code set,
        // the map holds page=2, store_code and pageSize=20.
        map.put("page",""+page);
        // Both type filters are optional and added independently, so either, both or neither can
        // narrow the search.
        if (!TextUtils.isEmpty(productTypeCg)){
            map.put("productTypeCg", productTypeCg);
        }
        if (!TextUtils.isEmpty(productTypeId)){
            map.put("productTypeId", productTypeId);
        }
        if (!TextUtils.isEmpty(storeCode)){
            map.put("store_code",storeCode);
        }
        map.put("pageSize", PAGE_SIZE+"");
        removeSubscription(productSubscription);
        productSubscription = HttpMethods.getInstance()
                .getSearch(map)
                .subscribe(new Action1<ProductCategoryModel>() {
                    @Override
                    public void call(ProductCategoryModel o) {
                        onProductsLoaded((ProductCategoryModel)o);
                    }

                    public void onProductsLoaded(ProductCategoryModel productCategory) {
                        // Only the product list from the response reaches the view; the rest of
                        // ProductCategoryModel is not used here.
                        view.showProducts(productCategory.getList());
                    }
                },
                new ErrorAction((StoreDetailActivity)view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                        view.onProductsError();
                    }
                }));
        addSubscription(productSubscription);
    }

    public void favorite(final ProductModel product, final int position) {
        Map<String, String> map = new HashMap<>();
        // Adding sends the id under product_id, while unfavorite sends it under product_ids.
        map.put("product_id", product.getId());

        removeSubscription(favoriteSubscription);
        favoriteSubscription = HttpMethods.getInstance()
                .addFavorite(map)
                .subscribe(new Action1<NullModel>() {
                    @Override
                    public void call(NullModel o) {
                        onFavoriteResult((NullModel)o);
                    }

                    public void onFavoriteResult(NullModel result) {
                        // Success carries no data, so the view is not told which product changed.
                        view.onFavoriteSuccess();
                    }
                },
                new ErrorAction((StoreDetailActivity)view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure the product and row position are passed back so the view can
                        // tell which row the failed request belonged to.
                        view.onFavoriteError(product, position);
                    }
                }));
        addSubscription(favoriteSubscription);
    }

    public void unfavorite(final ProductModel product, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("product_ids", product.getId());

        removeSubscription(unfavoriteSubscription);
        unfavoriteSubscription = HttpMethods.getInstance()
                .deleteFavorite(map)
                .subscribe(new Action1<NullModel>() {
                    @Override
                    public void call(NullModel o) {
                        onUnfavoriteResult((NullModel)o);
                    }

                    public void onUnfavoriteResult(NullModel result) {
                        view.onUnfavoriteSuccess();
                    }
                },
                new ErrorAction((StoreDetailActivity)view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                        // As in favorite, a failure reports the product and position that the
                        // request was made for.
                        view.onUnfavoriteError(product, position);
                    }
                }));
        addSubscription(unfavoriteSubscription);
    }
}
