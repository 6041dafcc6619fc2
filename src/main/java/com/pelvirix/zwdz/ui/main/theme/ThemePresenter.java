/*
 * Loads theme types and pages of new themes for a ThemeView, either from a local object cache or
 * over the network. Cache reads run on an io scheduler and report on the Android main thread.
 * Network results are saved back under the same cache keys: types always, new themes only for page
 * 1. currentPage tracks the last requested page, so refresh must reset it before loadNextPage asks
 * for page 1.
 */
package com.pelvirix.zwdz.ui.main.theme;

import com.pelvirix.zwdz.model.main.MainThemModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.HttpMethods;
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

public class ThemePresenter extends BasePresenter<ThemeView>{
    /**
     * Types request: starting loadTypes unsubscribes the types request stored here before.
     */
    private Subscription subscription;
    /**
     * Page request; each loadNextPage unsubscribes the one before, so a refresh also cancels an
     * in-flight load-more.
     */
    private Subscription pageSubscription;

    public static final int PAGE_SIZE = 20;
    private final String typeCacheKey = "theme_type_cache";
    private final String newCacheKey = "theme_new_cache";

    /**
     * 0 means nothing requested yet; loadNextPage increments it before building the query.
     */
    private int currentPage = 0;

    public ThemePresenter(ThemeView themeView) {
        super(themeView);
    }

    public void loadTypeCache(){
    	Observable.create(new Observable.OnSubscribe<List<MainThemModel>>() {

			@Override
			public void call(Subscriber<? super List<MainThemModel>> t) {
				// The cached object is cast and handed to showThemeTypes as-is.
				t.onNext((List<MainThemModel>) ObjectCacheUtils.readObject(typeCacheKey));
			}
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<List<MainThemModel>>() {

			@Override
			public void call(List<MainThemModel> t) {
				view.showThemeTypes(t);
			}
		});
    }
    
    public void loadTypes(){
        unsubscribe(subscription);

        subscription = HttpMethods.getInstance().getThemeTypes()
                .subscribe(new Action1<List<MainThemModel>>() {
					@Override
					public void call(List<MainThemModel> data) {
                		ObjectCacheUtils.saveObject(typeCacheKey, data);
                		view.showThemeTypes(data);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable arg0) {
						view.onTypesError();
					}
				});
        addSubscription(subscription);
    }

    public void refresh(){
        currentPage = 0;
        loadNextPage();
    }
    
    public void loadNewCache(){
    	Observable.create(new Observable.OnSubscribe<List<MainThemModel>>() {

			@Override
			public void call(Subscriber<? super List<MainThemModel>> t) {
				t.onNext((List<MainThemModel>) ObjectCacheUtils.readObject(newCacheKey));
			}
		}).
		subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<List<MainThemModel>>() {

			@Override
			public void call(List<MainThemModel> t) {
				view.showNewThemes(t, 1);
			}
		});
    }

    public void loadNextPage(){
        Map<String, String> query = new HashMap<>();
        // e.g. after refresh resets it to 0, the query becomes page=1 and pageSize=20.
        currentPage += 1;
        query.put("page", currentPage+"");
        query.put("pageSize", PAGE_SIZE+"");

        unsubscribe(pageSubscription);

        pageSubscription = HttpMethods.getInstance().getNewThemes(query)
                .subscribe(new Action1<List<MainThemModel>>() {
					@Override
					public void call(List<MainThemModel> data) {
						// currentPage is read when the answer arrives; because the previous
						// request was unsubscribed first, it matches this request.
						if(currentPage == 1){
		            		ObjectCacheUtils.saveObject(newCacheKey, data);
		                }
		                view.showNewThemes(data, currentPage);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable arg0) {
						view.onPageError(currentPage);
		                // Step back so the next load-more asks for the failed page again: a failed
		                // page 3 leaves currentPage at 2.
		                if(currentPage > 1){
		                    currentPage = currentPage - 1;
		                }
					}
				});

        addSubscription(pageSubscription);
    }
}
