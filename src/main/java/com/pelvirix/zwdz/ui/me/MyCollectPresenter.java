/*
 * Loads the user's favorites page by page and deletes single favorites, reporting each outcome to
 * the view. refresh resets the page counter to 0, and loadPage raises it before each request, so
 * the first request after refresh asks for page 1. The constructor also forwards every RxBus event
 * to the view on the main thread. Every subscription goes through addSubscription.
 */
package com.pelvirix.zwdz.ui.me;

import android.app.Activity;

import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.collect.FavoriteModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyCollectPresenter extends BasePresenter<MyCollectView> {
    public static final int PAGE_SIZE = 20;
    private Subscription listSubscription;
    private int page;
    private Subscription removeSubscription;

    public MyCollectPresenter(MyCollectView myCollectView) {
        super(myCollectView);
        addSubscription(RxBus.getInstance().asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                MyCollectPresenter.this.view.onEvent(obj);
            }
        }));
    }

    public void refresh() {
        this.page = 0;
        loadPage();
    }

    public void loadPage() {
        removeSubscription(this.listSubscription);
        Map hashMap = new HashMap();
        this.page++;
        hashMap.put("page", this.page + "");
        hashMap.put("pageSize", "20");
        this.listSubscription = HttpMethods.getInstance().getFavorites(hashMap).subscribe(new Action1<FavoriteModel>() {
            @Override
            public void call(FavoriteModel favoriteModel) {
                MyCollectPresenter.this.view.showData(favoriteModel, MyCollectPresenter.this.page);
            }
        }, new ErrorAction((Activity) this.view, new ErrorAction.HandleError() {
            @Override
            public void onError(Throwable th) {
                // Example: a failure on page 3 reports 3 and sets the counter back to 2, so the
                // next loadPage asks for 3 again, while page 1 stays at 1.
                MyCollectPresenter.this.view.onLoadError(MyCollectPresenter.this.page);
                // Failed page is requested again on the next load
                if (MyCollectPresenter.this.page > 1) {
                    MyCollectPresenter.this.page = MyCollectPresenter.this.page - 1;
                }
            }
        }));
        addSubscription(this.listSubscription);
    }

    public void removeFavorite(final FavoriteModel.ProductItem productItem, final int i) {
        Map hashMap = new HashMap();
        // One product id is sent per request, as text.
        hashMap.put("product_ids", productItem.getProduct_id() + "");
        this.removeSubscription = HttpMethods.getInstance().deleteFavorite(hashMap).subscribe(new Action1<NullModel>() {
            @Override
            public void call(NullModel nullModel) {
                MyCollectPresenter.this.view.onRemoveSuccess();
            }
        }, new ErrorAction((Activity) this.view, new ErrorAction.HandleError() {
            @Override
            public void onError(Throwable th) {
                // On failure the view gets the item and the position it had when the heart was
                // tapped.
                MyCollectPresenter.this.view.onItemRemoved(productItem, i);
            }
        }));
        addSubscription(this.removeSubscription);
    }
}
