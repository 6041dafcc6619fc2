/*
 * Loads four home data sets, types, paged new themes, recommended themes and banners, from
 * ObjectCacheUtils or from HttpMethods, and reports each result or failure to a HomeView. Cache
 * reads run on an io thread and deliver on the main thread. Successful network loads save their
 * data back to the cache, only page 1 for themes, so hasAllCaches can later let the view start
 * from cache. Each source keeps its own Subscription field registered with addSubscription, and
 * currentPage links refreshNewThemes, loadNewThemesFromNetwork and their callbacks. The
 * constructor also forwards every RxBus event to view.onEvent.
 */
package com.pelvirix.zwdz.ui.main.theme;

import com.pelvirix.zwdz.model.BannerItemModel;
import com.pelvirix.zwdz.model.main.BannerModel;
import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.model.main.HomeTypeModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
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

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Sent as pageSize with every page request; HomeFragment treats a returned page shorter than
     * this as the last one.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * One subscription per source; network loads pass the previous one to removeSubscription
     * before replacing it, while cache loads simply overwrite the field.
     */
    private Subscription newThemeSubscription;
    private Subscription recommendSubscription;
    private Subscription bannerSubscription;
    private Subscription typeSubscription;

    /**
     * Keys for ObjectCacheUtils; the banner key holds a whole BannerModel while the other three
     * hold lists.
     */
    private final String typeCacheKey = "theme_type_cache";
    private final String newThemeCacheKey = "theme_new_cache";
    private final String recommendCacheKey = "RecommendCache";
    private final String bannerCacheKey = "home_banner_Cache";

    /**
     * Last page requested; 0 means none yet, and it is incremented before each request, so the
     * first request after refreshNewThemes asks for page 1.
     */
    private int currentPage = 0;


    public HomePresenter(HomeView view) {
        super(view);
        // Every RxBus event, of any type, is handed to view.onEvent on the main thread;
        // HomeFragment acts only on VerticalOffsetEvent.
        addSubscription(RxBus.getInstance().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        HomePresenter.this.view.onEvent(o);
                    }
                }));
    }

    public void loadTypesFromCache() {
        typeSubscription = Observable.create(new Observable.OnSubscribe<List<HomeTypeModel>>() {
            @Override
            public void call(Subscriber<? super List<HomeTypeModel>> subscriber) {
                // Whatever the cache returns, null included, goes unchanged to onTypesLoaded.
                subscriber.onNext((List<HomeTypeModel>) ObjectCacheUtils.loadObject(typeCacheKey));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<HomeTypeModel>>() {
                    @Override
                    public void call(List<HomeTypeModel> homeTypeModels) {
                        view.onTypesLoaded(homeTypeModels);
                    }
                });
        addSubscription(typeSubscription);
    }

    public void loadTypesFromNetwork() {
        removeSubscription(typeSubscription);
        typeSubscription = HttpMethods.getInstance().getMainThemeType()
                .subscribe(new Action1<List<HomeTypeModel>>() {
                    @Override
                    public void call(final List<HomeTypeModel> types) {
                        // The view is updated before the save; the save runs on an io thread and
                        // its result is not used.
                        view.onTypesLoaded(types);
                        Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(Subscriber<? super Object> subscriber) {
                                ObjectCacheUtils.saveObject(typeCacheKey, types);
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure only reports to the view; the cache keeps its earlier
                        // contents.
                        view.onTypesFailed();
                    }
                });
        addSubscription(typeSubscription);
    }

    public void refreshNewThemes() {
        // Reset so the following loadNewThemesFromNetwork call requests page 1 again.
        currentPage = 0;
        loadNewThemesFromNetwork();
    }

    public void loadNewThemesFromCache() {
        newThemeSubscription = Observable.create(new Observable.OnSubscribe<List<HomeThemeModel>>() {
            @Override
            public void call(Subscriber<? super List<HomeThemeModel>> subscriber) {
                subscriber.onNext((List<HomeThemeModel>) ObjectCacheUtils.loadObject(newThemeCacheKey));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<HomeThemeModel>>() {
                    @Override
                    public void call(List<HomeThemeModel> models) {
                        // Cached themes always report as page 1, the only page ever saved.
                        view.onThemesLoaded(models, 1);
                    }
                });
        addSubscription(newThemeSubscription);
    }

    public void loadNewThemesFromNetwork() {
        Map<String, String> args = new HashMap<>();
        // The page is bumped before the request, so the args become page=N and pageSize=20.
        ++currentPage;
        args.put("page", currentPage + "");
        args.put("pageSize", PAGE_SIZE + "");
        removeSubscription(newThemeSubscription);
        newThemeSubscription = HttpMethods.getInstance().getMainThemeForNew(args)
                .subscribe(new Action1<List<HomeThemeModel>>() {
                    @Override
                    public void call(final List<HomeThemeModel> themes) {
                        // Only the first page is cached, which is what loadNewThemesFromCache
                        // restores.
                        if (currentPage == 1) {
                            Observable.create(new Observable.OnSubscribe<Object>() {
                                @Override
                                public void call(Subscriber<? super Object> subscriber) {
                                    ObjectCacheUtils.saveObject(newThemeCacheKey, themes);
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
                        }
                        // currentPage is read when the response arrives, not when the request was
                        // made.
                        view.onThemesLoaded(themes, currentPage);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The view learns which page failed; for pages after the first the counter
                        // steps back, so if page 3 fails the next load-more asks for page 3 again.
                        view.onThemesFailed(currentPage);
                        if (currentPage > 1) {
                            --currentPage;
                        }
                    }
                });
        addSubscription(newThemeSubscription);
    }

    public void loadRecommendFromNetwork() {
        removeSubscription(recommendSubscription);
        recommendSubscription = HttpMethods.getInstance().getMainRecommend()
                .subscribe(new Action1<List<HomeThemeModel>>() {
                    @Override
                    public void call(final List<HomeThemeModel> recommend) {
                        // As with types, the view is updated first and the list is then saved on
                        // an io thread.
                        view.onRecommendLoaded(recommend);
                        Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(Subscriber<? super Object> subscriber) {
                                ObjectCacheUtils.saveObject(recommendCacheKey, recommend);
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onRecommendFailed();
                    }
                });
        addSubscription(recommendSubscription);
    }

    public void loadRecommendFromCache() {
        recommendSubscription = Observable.create(new Observable.OnSubscribe<List<HomeThemeModel>>() {
            @Override
            public void call(Subscriber<? super List<HomeThemeModel>> subscriber) {
                subscriber.onNext((List<HomeThemeModel>) ObjectCacheUtils.loadObject(recommendCacheKey));
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<HomeThemeModel>>() {
                    @Override
                    public void call(List<HomeThemeModel> homeThemeModels) {
                        view.onRecommendLoaded(homeThemeModels);
                    }
                });
        addSubscription(recommendSubscription);
    }

    public void loadBannersFromNetwork() {
        removeSubscription(bannerSubscription);
        bannerSubscription = HttpMethods.getInstance().getHomeBanner()
                .subscribe(new Action1<BannerModel>() {
                    @Override
                    public void call(final BannerModel model) {
                        // The view gets only the banner list, but the whole BannerModel is cached,
                        // which loadBannersFromCache unwraps.
                        view.onBannersLoaded(model.getBanner());
                        Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(Subscriber<? super Object> subscriber) {
                                ObjectCacheUtils.saveObject(bannerCacheKey, model);
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.onBannersFailed();
                    }
                });
        addSubscription(bannerSubscription);
    }

    public void loadBannersFromCache() {
        bannerSubscription = Observable.create(new Observable.OnSubscribe<List<BannerItemModel>>() {
            @Override
            public void call(Subscriber<? super List<BannerItemModel>> subscriber) {
                BannerModel bannerModel = (BannerModel) ObjectCacheUtils.loadObject(bannerCacheKey);
                // With no cached model a null list is delivered, which leaves checkAllLoaded's
                // cached render skipped.
                subscriber.onNext(bannerModel == null ? null : bannerModel.getBanner());
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<BannerItemModel>>() {
                    @Override
                    public void call(List<BannerItemModel> banners) {
                        view.onBannersLoaded(banners);
                    }
                });
        addSubscription(bannerSubscription);
    }

    public boolean hasAllCaches() {
        // All four keys must be cached; if any one is missing HomeFragment skips the cache and
        // loads everything from the network.
        return ObjectCacheUtils.isCached(newThemeCacheKey)
                && ObjectCacheUtils.isCached(typeCacheKey)
                && ObjectCacheUtils.isCached(recommendCacheKey)
                && ObjectCacheUtils.isCached(bannerCacheKey);
    }

}
