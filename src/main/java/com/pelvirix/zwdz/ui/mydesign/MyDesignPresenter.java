/*
 * Runs the design-list screen: loads designs page by page, adds a design to the cart, fetches the
 * cart count and deletes designs, and reports each outcome to the view. Each network operation
 * keeps its own subscription, cancels the previous one of the same kind before starting, and
 * registers the new one with the base presenter. The view must also be an Activity, because the
 * error handlers and the local cart lookup cast it to one. Events posted on RxBus are passed on to
 * the view on the main thread.
 */
package com.pelvirix.zwdz.ui.mydesign;

import android.app.Activity;

import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.me.MyDesignModel;
import com.pelvirix.zwdz.model.product.ProductAddShopCartModel;
import com.pelvirix.zwdz.model.shopcart.CartCountModel;
import com.pelvirix.zwdz.model.shopcart.ShopCartDao;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyDesignPresenter extends BasePresenter<MyDesignView> {
    /**
     * Sent as pageSize with every list request.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Number of the page most recently requested, counting from 1. It is 0 before the first load.
     */
    private int page;

    private Subscription listSubscription;
    private Subscription addCartSubscription;
    private Subscription cartCountSubscription;
    private Subscription deleteSubscription;


    public MyDesignPresenter(MyDesignView view) {
        super(view);

        addSubscription(RxBus.getInstance().asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                MyDesignPresenter.this.view.onEvent(event);
            }
        }));
    }

    public void refresh() {
        // Resetting to 0 makes loadPage request page 1.
        page = 0;
        loadPage();
    }

    public void loadPage() {
        // Cancels any list request still in progress, so an older page's result is not delivered
        // after a newer request starts.
        removeSubscription(listSubscription);

        Map<String, String> params = new HashMap<>();
        // The pre-increment means page goes from 0 to 1 and "1" is sent, then "2" and "3" on the
        // following calls.
        params.put("page", (++page) + "");
        params.put("pageSize", PAGE_SIZE + "");

        listSubscription = HttpMethods.getInstance().getMyDesigns(params).subscribe(new Action1<MyDesignModel>() {
            @Override
            public void call(MyDesignModel o) {
                onResult(o);
            }

            public void onResult(MyDesignModel model) {
                view.showDesigns(model, page);
            }
        }, new ErrorAction((Activity) view, new ErrorAction.HandleError() {
            @Override
            public void onError(Throwable error) {
                // The failed page number is reported before page steps back.
                view.onLoadFailed(page);

                // Stepping back lets the next loadPage request the same page again, including page
                // 1.
                if (page > 0) {
                    page--;
                }
            }
        }));

        addSubscription(listSubscription);
    }

    public void addToCart(String id, String size, String color, String qty) {
        // Cancels the subscription of any earlier add-to-cart request that has not finished yet.
        removeSubscription(addCartSubscription);

        Map<String, String> params = new HashMap<>();
        // The adapter passes the dialog's selected size and appearance as size and color.
        params.put("productId", id);
        params.put("sizeId", size);
        params.put("appearanceId", color);
        params.put("qty", qty);

        addCartSubscription = HttpMethods.getInstance().addShopCart(params).subscribe(new Action1<ProductAddShopCartModel>() {
            @Override
            public void call(ProductAddShopCartModel o) {
                onResult(o);
            }

            public void onResult(ProductAddShopCartModel model) {
                view.onAddCartSuccess();
            }
        }, new ErrorAction((Activity) view, new ErrorAction.HandleError() {
            @Override
            public void onError(Throwable error) {
                view.onAddCartFailed();
            }
        }));

        addSubscription(addCartSubscription);
    }

    public void loadCartCount() {
        removeSubscription(cartCountSubscription);

        // Logged-in users get the count from the server.
        if (App.isLoggedIn()) {
            cartCountSubscription = HttpMethods.getInstance().getCartCount()
                    .subscribe(new Action1<CartCountModel>() {
                        @Override
                        public void call(CartCountModel o) {
                            onResult(o);
                        }

                        public void onResult(CartCountModel model) {
                            view.showCartCount(model);
                        }
                    }, new ErrorAction((Activity) view, new ErrorAction.HandleError() {
                        @Override
                        public void onError(Throwable error) {
                            view.onCartCountFailed();
                        }
                    }));

            addSubscription(cartCountSubscription);
        } else {
            // Not logged in: the cart count comes from the local database
            Observable.create(new Observable.OnSubscribe<CartCountModel>() {
                @Override
                public void call(Subscriber<? super CartCountModel> o) {
                    loadFromDb(o);
                }

                // Runs on an io thread because of subscribeOn, and the result is delivered on the
                // main thread because of observeOn.
                public void loadFromDb(Subscriber<? super CartCountModel> subscriber) {
                    CartCountModel model = ShopCartDao.getInstance((Activity) view).loadAllShopcartCountFromDb();
                    subscriber.onNext(model);
                    subscriber.onCompleted();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<CartCountModel>() {
                        @Override
                        public void call(CartCountModel o) {
                            onResult(o);
                        }

                        public void onResult(CartCountModel model) {
                            view.showCartCount(model);
                        }
                    });
        }
    }

    /**
     * position is where the adapter removed the item locally before calling this. On failure the
     * view puts the item back there, undoing that removal, and on success the view is only
     * notified.
     */
    public void deleteDesign(final MyDesignModel.ListBean item, final int position) {
        removeSubscription(deleteSubscription);

        Map<String, String> params = new HashMap<>();
        // One product id is sent under a plural key.
        params.put("product_ids", item.getProduct_id());

        deleteSubscription = HttpMethods.getInstance().deleteMyDesigns(params)
                .subscribe(new Action1<NullModel>() {
                    @Override
                    public void call(NullModel o) {
                        onResult(o);
                    }

                    public void onResult(NullModel model) {
                        view.onDeleteSuccess();
                    }
                }, new ErrorAction((Activity) view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable error) {
                        view.insertItem(item, position);
                    }
                }));

        addSubscription(deleteSubscription);
    }
}
