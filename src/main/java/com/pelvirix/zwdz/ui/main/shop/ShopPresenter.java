/*
 * Supplies the shop tab with its shop list and hot products, either from a local object cache or
 * from the network, and handles adding and removing favorites. Network results go to the view
 * first and are then written to the cache on an io thread. loadShopCache and loadHotCache read
 * those entries back later. Each fetch replaces its previous subscription, and favorite failures
 * call the view back to revert the row. Every event posted on the app's RxBus is forwarded to the
 * view on the main thread.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.support.v4.app.Fragment;

import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.main.MainShopModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.util.ObjectCacheUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShopPresenter extends BasePresenter<ShopView> {
    private Subscription shopSubscription;
    private Subscription hotSubscription;
    private Subscription addFavoriteSubscription;
    private Subscription removeFavoriteSubscription;

    public static final String SHOP_CACHE_KEY = "main_shop_cache";
    public static final String HOT_CACHE_KEY = "main_hot_cache";

    public ShopPresenter(ShopView view) {
        super(view);
        // Forwards each bus event, of any type, to the view on the main thread, leaving the view
        // to decide which events matter.
        addSubscription(RxBus.getInstance().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(final Object o) {
                        ShopPresenter.this.view.onEvent(o);
                    }
                }));
    }

    public void loadShopCache() {
        Observable.create(new Observable.OnSubscribe<List<MainShopModel>>() {
            @Override
            public void call(final Subscriber<? super List<MainShopModel>> subscriber) {
                // The cache read runs on an io thread, and the result, possibly null, goes to
                // showShops on the main thread, where it counts as the shop half of
                // updateContent's gate.
                List<MainShopModel> shops = (List<MainShopModel>) ObjectCacheUtils.loadObject(SHOP_CACHE_KEY);
                subscriber.onNext(shops);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MainShopModel>>() {
            @Override
            public void call(final List<MainShopModel> shops) {
                view.showShops(shops);
            }
        });
    }

    public void loadHotCache() {
        Observable.create(new Observable.OnSubscribe<List<ProductModel>>() {
            @Override
            public void call(final Subscriber<? super List<ProductModel>> subscriber) {
                // Same flow as loadShopCache for the hot list; the view gets whatever the cache
                // returns.
                List<ProductModel> products = (List<ProductModel>) ObjectCacheUtils.loadObject(HOT_CACHE_KEY);
                subscriber.onNext(products);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ProductModel>>() {
            @Override
            public void call(final List<ProductModel> products) {
                view.showHotProducts(products);
            }
        });
    }

    public void fetchShops() {
        // The earlier shop request is handed to removeSubscription before the field is replaced by
        // the new one.
        removeSubscription(shopSubscription);
        shopSubscription = HttpMethods.getInstance().getMainShop().subscribe(new Action1<List<MainShopModel>>() {
            @Override
            public void call(final List<MainShopModel> shopModels) {
                // The view is updated before the cache write starts, so the write never delays
                // drawing.
                view.showShops(shopModels);
                Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(final Subscriber<? super Object> subscriber) {
                        // The write runs on an io thread with no subscriber callbacks; its only
                        // effect is the stored list that loadShopCache and hasCache see later.
                        ObjectCacheUtils.saveObject(SHOP_CACHE_KEY, shopModels);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                // Failure is reported as onShopError so the fragment's gate still counts this
                // request as answered.
                view.onShopError();
            }
        });
        addSubscription(shopSubscription);
    }

    public void fetchHotProducts() {
        // Same request, display and cache flow as fetchShops, applied to the hot product list.
        removeSubscription(hotSubscription);
        hotSubscription = HttpMethods.getInstance().getHotProducts().subscribe(new Action1<List<ProductModel>>() {
            @Override
            public void call(final List<ProductModel> products) {
                view.showHotProducts(products);
                Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(final Subscriber<? super Object> subscriber) {
                        ObjectCacheUtils.saveObject(HOT_CACHE_KEY, products);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(final Throwable throwable) {
                view.onHotError();
            }
        });
        addSubscription(hotSubscription);
    }

    public void removeFavorite(final ProductModel model, final int position) {
        Map<String, String> map = new HashMap<>();
        // Removal sends the id under product_ids, while addFavorite uses product_id.
        map.put("product_ids", model.getId());
        removeFavoriteSubscription = HttpMethods.getInstance().deleteFavorite(map).subscribe(new Action1<NullModel>() {
            @Override
            public void call(NullModel nullModel) {
                view.onRemoveSuccess();
            }
        }, new ErrorAction(((Fragment) view).getActivity(), new ErrorAction.HandleError() {
            @Override
            public void onError(Throwable throwable) {
                view.markFavorite(model, position);
            }
        }));
        addSubscription(removeFavoriteSubscription);
    }

    public void addFavorite(final ProductModel model, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("product_id", model.getId());
        addFavoriteSubscription = HttpMethods.getInstance().addFavorite(map).subscribe(new Action1<NullModel>() {
            @Override
            public void call(NullModel o) {
                view.onFavoriteSuccess();
            }
        }, new ErrorAction(((Fragment) view).getActivity(), new ErrorAction.HandleError() {
            @Override
            public void onError(Throwable throwable) {
                // On failure the row is unmarked again through the view.
                view.unmarkFavorite(model, position);
            }
        }));
        addSubscription(addFavoriteSubscription);
    }

    public boolean hasCache() {
        // Both lists must be cached; otherwise the fragment skips the cache and loads from the
        // network.
        return ObjectCacheUtils.isCached(SHOP_CACHE_KEY) && ObjectCacheUtils.isCached(HOT_CACHE_KEY);
    }

}
