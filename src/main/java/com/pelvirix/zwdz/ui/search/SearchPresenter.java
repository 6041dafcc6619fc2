/*
 * Drives the search screen. It keeps a cached keyword history, loads hot keywords and the category
 * filter through HttpMethods, and reshapes the chosen filter category before handing it to the
 * view. Cache work and category reshaping run in Observable.create blocks that are subscribed on
 * the io scheduler and observed on the Android main thread, so their results reach the view on the
 * main thread. Each network call keeps its latest Subscription in a field, passes the previous one
 * to removeSubscription before subscribing again, and registers the new one with addSubscription.
 * A bus listener set up in the constructor changes the view's state when a SearchProEvent arrives.
 */
package com.pelvirix.zwdz.ui.search;

import android.text.TextUtils;

import com.pelvirix.zwdz.model.search.SearchFilterModel;
import com.pelvirix.zwdz.model.search.SearchFilterProductListModel;
import com.pelvirix.zwdz.model.search.SearchFilterSubCategoryModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.util.ObjectCacheUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * Holds the latest hot-keyword request, so that a repeated loadHotWords call can first pass
     * the old one to removeSubscription.
     */
    private Subscription searchSubscription;

    private Subscription filterSubscription;

    /**
     * The one key that ObjectCacheUtils uses to save, load and remove the keyword history list.
     */
    private final String cacheKey = "near_search_cache";

    public SearchPresenter(SearchView view) {
        super(view);
        // Ignores every bus object except SearchProEvent. That event shows the empty state when
        // pro is true and hides loading when it is false.
        addSubscription(
                RxBus.getInstance().asObservable().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                if (o instanceof SearchProEvent) {
                                    if (((SearchProEvent) o).pro) {
                                        SearchPresenter.this.view.showEmptyState();
                                    }else {
                                        SearchPresenter.this.view.hideLoading();
                                    }
                                }
                            }
                        }));
    }

    /**
     * Saves keyword into the history off the main thread, then shows the resulting list. A null or
     * empty keyword is not saved, but the current history is still emitted and shown, so such a
     * call just reloads the history.
     */
    public void addSearchKeyword(final String keyword){
        rx.Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                saveSearchKeyword(keyword, subscriber);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                onHistoryLoaded(strings);
            }

            private void onHistoryLoaded(List<String> strings) {
                view.showSearchHistory(strings);
            }
        });
    }

    /**
     * Removes the cached history on the io scheduler. This path passes nothing to the view.
     */
    public void clearSearchHistory() {
        rx.Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                clearCache(subscriber);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> strings) {
                onHistoryCleared(strings);
            }

            private void onHistoryCleared(List<String> strings) {
            }
        });
    }


    private void saveSearchKeyword(String keyword, Subscriber<? super List<String>> subscriber) {
        // Unchecked cast of whatever was last saved under cacheKey. Null, meaning nothing has been
        // saved yet, becomes a fresh empty list.
        List<String> keywords = (List<String>) ObjectCacheUtils.loadObject(cacheKey);
        if (keywords == null) {
            keywords = new ArrayList<String>();
        }
        if (!TextUtils.isEmpty(keyword)) {
            // move an existing keyword to the end of the history
            if (keywords.size() > 0) {
                for (int i = 0; i < keywords.size(); i++) {
                    if (TextUtils.equals(keyword, keywords.get(i))) {
                        keywords.remove(i);
                    }
                }
            }
            // New keywords go last, so the list runs from oldest to newest. For example, history
            // [a, b] plus b gives [a, b], and plus c gives [a, b, c].
            keywords.add(keyword);
            ObjectCacheUtils.saveObject(cacheKey, keywords);
        }
        subscriber.onNext(keywords);
    }

    private void clearCache(Subscriber<? super List<String>> subscriber) {
        ObjectCacheUtils.removeObject(cacheKey);
    }

    /**
     * Shows the fetched hot keywords. On failure, view.showLoading is called instead.
     */
    public void loadHotWords() {
        removeSubscription(searchSubscription);
        searchSubscription = HttpMethods.getInstance().getHotSearch()
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> keywords) {
                        onHotWordsLoaded(keywords);
                    }

                    private void onHotWordsLoaded(List<String> keywords) {
                        view.showHotKeywords(keywords);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        onHotWordsError(t);
                    }

                    private void onHotWordsError(Throwable t) {
                        view.showLoading();
                    }
                });
        addSubscription(searchSubscription);
    }

    /**
     * Passes the fetched filter model, together with the given position, to selectCategory. On
     * failure, the view's empty state is hidden.
     */
    public void loadFilter(final int position) {
        removeSubscription(filterSubscription);
        filterSubscription = HttpMethods.getInstance().getSearchFilter()
                .subscribe(new Action1<SearchFilterModel>() {
                    @Override
                    public void call(SearchFilterModel filterModel) {
                        onFilterLoaded(filterModel);
                    }

                    private void onFilterLoaded(SearchFilterModel filterModel) {
                        selectCategory(filterModel, position);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        onFilterError(t);
                    }

                    private void onFilterError(Throwable t) {
                        view.hideEmptyState();
                    }
                });
        addSubscription(filterSubscription);
    }

    /**
     * Reshapes filterModel in place on the io scheduler and then shows it. When the model is
     * non-null, both derived slots are reset first. If position indexes a category that has no
     * products, that category's sub-categories are copied into a new subCategoryModels list. A
     * category that does have products is wrapped instead as one SearchFilterSubCategoryModel
     * carrying its id, name and product list.
     */
    public void selectCategory(final SearchFilterModel filterModel, final int position) {
        rx.Observable.create(new Observable.OnSubscribe<SearchFilterModel>() {
            @Override
            public void call(Subscriber<? super SearchFilterModel> subscriber) {
                selectSubCategory(subscriber);
            }

            private void selectSubCategory(Subscriber<? super SearchFilterModel> subscriber) {
                if (filterModel != null) {
                    filterModel.setSearchFilterProductModel(null);
                    filterModel.setSubCategoryModels(null);
                    // size() > position rejects indexes past the end. For example, with 3
                    // categories, position 3 leaves both slots null, and the model is still shown.
                    if (filterModel.getCgs() != null && filterModel.getCgs().getList() != null
                            && filterModel.getCgs().getList().size() > 0 && filterModel.getCgs().getList().size() > position) {
                        // A category counts as having products only when its list is non-null and
                        // non-empty. This test picks between the sub-category branch and the
                        // product branch.
                        if (filterModel.getCgs().getList().get(position).getProductList() == null ||
                                filterModel.getCgs().getList().get(position).getProductList().size() <= 0) {
                            if (filterModel.getCgs().getList().get(position).getSubCg() != null && filterModel.getCgs().getList().get(position).getSubCg().size() > 0) {
                                if (filterModel.getSubCategoryModels() == null) {
                                    List<SearchFilterSubCategoryModel> subCategoryModels = new ArrayList<SearchFilterSubCategoryModel>();
                                    subCategoryModels.addAll(filterModel.getCgs().getList().get(position).getSubCg());
                                    filterModel.setSubCategoryModels(subCategoryModels);
                                } else {
                                    filterModel.getSubCategoryModels().clear();
                                    filterModel.getSubCategoryModels().addAll(filterModel.getCgs().getList().get(position).getSubCg());
                                }
                            }
                        } else {
                            SearchFilterSubCategoryModel searchFilterSubCategoryModel = new SearchFilterSubCategoryModel();
                            searchFilterSubCategoryModel.setProductList(filterModel.getCgs().getList().get(position).getProductList());
                            searchFilterSubCategoryModel.setId(filterModel.getCgs().getList().get(position).getId());
                            searchFilterSubCategoryModel.setName(filterModel.getCgs().getList().get(position).getName());
                            filterModel.setSearchFilterProductModel(searchFilterSubCategoryModel);
                        }
                    }
                }
                // Emitted even when filterModel is null, so in that case the view receives null.
                subscriber.onNext(filterModel);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SearchFilterModel>() {
            @Override
            public void call(SearchFilterModel filterModel) {
                onCategorySelected(filterModel);
            }

            private void onCategorySelected(SearchFilterModel filterModel) {
                view.showCategoryFilter(filterModel);
            }
        });
    }

    /**
     * Builds a comma-separated id string with no trailing comma. Ids 3, 7 and 9 give "3,7,9", a
     * single id 5 gives "5", and a null or empty list gives an empty string.
     */
    public String joinProductIds(List<SearchFilterProductListModel> productList) {
        StringBuffer productIds = new StringBuffer();
        if (productList != null && productList.size() > 0) {
            for (int i = 0; i < productList.size(); i++) {
                productIds.append("" + productList.get(i).getId());
                if (productIds.toString().length() > 0 && i != productList.size() - 1) {
                    productIds.append(",");
                }
            }
        }
        return productIds.toString();
    }

    /**
     * Bus message read by the constructor's listener. Its one flag decides which of the two view
     * calls runs.
     */
    public static class SearchProEvent {
        public boolean pro;

        public SearchProEvent(boolean pro) {
            this.pro = pro;
        }
    }
}
