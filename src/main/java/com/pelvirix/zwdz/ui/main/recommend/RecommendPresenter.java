/*
 * Loads the theme list for RecommendView from a disk cache and from the network; the network
 * result is shown first and then written back to the cache. The constructor also forwards each
 * RxBus event to the view on the main thread, and the view decides which events matter.
 * Subscriptions are registered with BasePresenter through addSubscription.
 */
package com.pelvirix.zwdz.ui.main.recommend;

import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.util.ObjectCacheUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecommendPresenter extends BasePresenter<RecommendView> {
    private static final String CACHE_KEY = "RecommendCache";
    public RecommendPresenter(RecommendView view){
        super(view);
        // Made in the constructor, so bus events reach the view from the presenter's creation
        // onward.
        addSubscription(RxBus.getInstance().asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                RecommendPresenter.this.view.onEventReceived(o);
            }
        }));
    }
    private Subscription themeSubscription;

    public void loadThemes() {
        // The previous request's subscription is handed to removeSubscription first, so the field
        // only tracks the newest request.
        removeSubscription(themeSubscription);
        themeSubscription = HttpMethods.getInstance().getMainRecommend()
                .subscribe(new Action1<List<HomeThemeModel>>() {
                    @Override
                    public void call(final List<HomeThemeModel> themes) {
                        // The view is updated before the cache write, which then runs on the io
                        // scheduler without holding up the display.
                        view.showThemes(themes);
                        Observable.create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                ObjectCacheUtils.saveObject(CACHE_KEY, themes);
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        view.showError();
                    }
                });
        addSubscription(themeSubscription);
    }

    /**
     * Reads the cached list on the io scheduler and delivers it on the main thread; the fragment
     * treats a null result as no cache.
     */
    public void loadCachedThemes(){
        addSubscription(
                Observable.create(new Observable.OnSubscribe<List<HomeThemeModel>>() {
                    @Override
                    public void call(Subscriber<? super List<HomeThemeModel>> subscriber) {
                        subscriber.onNext((List<HomeThemeModel>) ObjectCacheUtils.loadObject(CACHE_KEY));
                        subscriber.onCompleted();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<List<HomeThemeModel>>() {
                    @Override
                    public void call(List<HomeThemeModel> models) {
                        view.showThemes(models);
                    }
                }));
    }

    /**
     * Checked synchronously by the fragment before the cache read starts, to decide whether to
     * show the error view.
     */
    public boolean hasCache(){
        return ObjectCacheUtils.isCached(CACHE_KEY);
    }
}
