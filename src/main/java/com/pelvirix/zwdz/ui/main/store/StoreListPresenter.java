/*
 * Loads pages of stores for a StoreListView, from the network or from a local object cache, and
 * passes each result to showStoreList or showError. The page field counts requested pages: reload
 * resets it so the next request is page 1, and loadNextPage advances it before each request. A
 * successful first page is written to the cache on an io thread, and loadFromCache reads it back
 * and delivers it as page 1.
 */
package com.pelvirix.zwdz.ui.main.store;

import com.pelvirix.zwdz.model.main.StoreModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.util.ObjectCacheUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StoreListPresenter extends BasePresenter<StoreListView> {
    public static final int PAGE_SIZE = 14;
    private final String cacheKey = "storeListCache";
    private Subscription subscription;
    /**
     * Number of the last page requested, 0 before any request.
     */
    private int page = 0;

    public StoreListPresenter(StoreListView view) {
        super(view);
    }

    public void reload() {
        page = 0;
        loadNextPage();
    }

    public void loadNextPage() {
        page++;
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "" + PAGE_SIZE);
        removeSubscription(subscription);
        subscription = HttpMethods.getInstance().getStoreList(params)
                .subscribe(new Action1<StoreModel>() {
                    @Override
                    public void call(StoreModel storeModel) {
                        handleResult(storeModel);
                    }

                    public void handleResult(final StoreModel storeModel) {
                        // The handlers read the page field when the answer arrives, so the view
                        // and the cache check see the page number current at that time.
                        view.showStoreList(storeModel, page);
                        // Only page 1 is cached, so the cache holds the first page of the latest
                        // successful reload, which loadFromCache later shows.
                        if (page == 1) {
                            // write to cache
                            Observable.create(new Observable.OnSubscribe<Object>() {
                                @Override
                                public void call(Subscriber<? super Object> subscriber) {
                                    writeCache(subscriber);
                                }

                                public void writeCache(Subscriber<? super Object> subscriber) {
                                    // Runs on an io thread per the subscribeOn below; the
                                    // handler-less subscribe only starts the write.
                                    ObjectCacheUtils.saveObject(cacheKey, storeModel);
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        view.showError(page);
                        // A failed later page is stepped back so the next loadNextPage asks for it
                        // again: if page 3 fails, page returns to 2 and the retry requests 3. Page
                        // 1 is left as it is.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
        addSubscription(subscription);
    }

    public void loadFromCache() {
        subscription = Observable.create(new Observable.OnSubscribe<StoreModel>() {
            @Override
            public void call(Subscriber<? super StoreModel> subscriber) {
                readCache(subscriber);
            }

            public void readCache(Subscriber<? super StoreModel> subscriber) {
                // The stored object is cast back to StoreModel, the type writeCache saved under
                // the same key.
                subscriber.onNext((StoreModel) ObjectCacheUtils.loadObject(cacheKey));
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<StoreModel>() {
                    @Override
                    public void call(StoreModel storeModel) {
                        showCache(storeModel);
                    }

                    public void showCache(StoreModel storeModel) {
                        // Cached data always arrives as page 1, so the view replaces its rows
                        // instead of appending.
                        view.showStoreList(storeModel, 1);
                    }
                });
        addSubscription(subscription);
    }

    public boolean hasCache() {
        return ObjectCacheUtils.isCached(cacheKey);
    }

}
