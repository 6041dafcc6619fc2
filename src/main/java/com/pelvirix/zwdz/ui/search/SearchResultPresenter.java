/*
 * Sends search and favorite requests for a SearchResultView and passes the results back to it. The
 * constructor subscribes to RxBus on the main thread and forwards each event to view.onDataLoaded.
 * searchProducts builds the query map, removes the previous search subscription and reports rows
 * with the next page number, or a failure. mergeProducts and toPageNumber are helpers the fragment
 * uses for its list and page toast. The favorite calls ask the view to undo the toggle when the
 * request fails.
 */
package com.pelvirix.zwdz.ui.search;

import android.app.Activity;
import android.text.TextUtils;

import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.product.ProductCategoryModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchResultPresenter extends BasePresenter<SearchResultView> {

    /**
     * Sent as pageSize, used by the fragment as the full-page threshold for load-more, and used as
     * the divisor in toPageNumber.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Kept so that the next search can pass it to removeSubscription before starting another
     * request.
     */
    private Subscription searchSubscription;

    private Subscription favoriteSubscription;
    /**
     * Held for removeFavorite, separately from favoriteSubscription, so removing a favorite does
     * not touch a pending add.
     */
    private Subscription batchFavoriteSubscription;

    public SearchResultPresenter(SearchResultView view) {
        super(view);

        addSubscription(RxBus.getInstance().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        SearchResultPresenter.this.view.onDataLoaded(o);
                    }
                }));
    }

    public void searchProducts(String category, String subCategory, String productTypeId,
                               String type, int priceMin, int priceMax, final int page, boolean priceFilter) {
        Map<String, String> params = new HashMap<>();

        // The category, type and price filters are sent only when priceFilter is true; null ids
        // are left out, while min and max are always sent, even as 0.
        if (priceFilter) {
            if (category != null)
                params.put("cg", category);
            if (subCategory != null)
                params.put("productTypeCg", subCategory);
            if (productTypeId != null)
                params.put("productTypeId", productTypeId);
            params.put("min", priceMin + "");
            params.put("max", priceMax + "");
        }
        // q is sent only for a non-empty text; the fragment passes its keyword in this parameter.
        if (!TextUtils.isEmpty(type))
            params.put("q", type);
        params.put("page", page + "");
        params.put("pageSize", "" + PAGE_SIZE);

        removeSubscription(searchSubscription);

        searchSubscription = HttpMethods.getInstance().getSearch(params)
                .subscribe(new Action1<ProductCategoryModel>() {
                    @Override
                    public void call(ProductCategoryModel productCategoryModel) {
                        onSearchResult(productCategoryModel);
                    }

                    public void onSearchResult(ProductCategoryModel pModel) {
                        // The next page is page + 1 when rows came back, otherwise page, e.g. page
                        // 2 with 20 rows gives 3, so the next load-more asks for 3.
                        int currentPage = page;
                        if (pModel != null && pModel.getList() != null && pModel.getList().size() > 0) {
                            currentPage += 1;
                        }
                        view.onProductsLoaded(toProductList(pModel), currentPage,pModel.getTotalPage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        onSearchError(e);
                    }

                    // The view learns only that the search failed; the Throwable is not passed on.
                    public void onSearchError(Throwable e) {
                        view.onSearchFailed();
                    }
                });

        addSubscription(searchSubscription);
    }

    /**
     * Copies into a new list; a null container or null list gives an empty list.
     */
    private List<ProductModel> toProductList(ProductCategoryModel container) {
        List<ProductModel> result = new ArrayList<>();

        if (container != null && container.getList() != null) {
            result.addAll(container.getList());
        }

        return result;
    }

    /**
     * Changes old in place and returns it; a null old is replaced by a new list. For example, old
     * holding 20 rows plus news holding 20 gives 40 when appending and 20 when replacing.
     */
    public List<ProductModel> mergeProducts(List<ProductModel> old, List<ProductModel> news, boolean append) {
        if (old == null) {
            old = new ArrayList<>();
        }

        if (append) {
            if (news != null && news.size() > 0) {
                old.addAll(news);
            }
        } else {
            if (old.size() > 0) {
                old.clear();
            }

            if (news != null && news.size() > 0) {
                old.addAll(news);
            }
        }

        return old;
    }

    /**
     * Page of a position, counting from 1: positions 0 to 19 give 1, 20 gives 2, 45 gives 3.
     */
    public int toPageNumber(int lastVisibleItemPosition) {
        return (lastVisibleItemPosition / PAGE_SIZE + 1);
    }

    public void addFavorite(Activity activity, final ProductModel target, final int position) {
        Map<String, String> params = new HashMap<>();
        // Adding sends a single id under product_id, while removing uses the key product_ids.
        params.put("product_id", target.getId());

        removeSubscription(favoriteSubscription);

        favoriteSubscription = HttpMethods.getInstance().addFavorite(params)
                .subscribe(new Action1<NullModel>() {
                    @Override
                    public void call(NullModel nullModel) {
                        onAddFavoriteResponse(nullModel);
                    }

                    public void onAddFavoriteResponse(NullModel response) {
                        view.onAddFavoriteSuccess();
                    }
                }, new ErrorAction(activity, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                        view.revertFavoriteAdd(target, position);
                    }
                }));

        addSubscription(favoriteSubscription);
    }

    public void removeFavorite(Activity activity, final ProductModel target, final int position) {
        Map<String, String> params = new HashMap<>();
        // The id list key carries just this one id.
        params.put("product_ids", target.getId());

        removeSubscription(batchFavoriteSubscription);

        batchFavoriteSubscription = HttpMethods.getInstance().deleteFavorite(params)
                .subscribe(new Action1<NullModel>() {
                    @Override
                    public void call(NullModel nullModel) {
                        onRemoveFavoriteResponse(nullModel);
                    }

                    public void onRemoveFavoriteResponse(NullModel response) {
                        view.onRemoveFavoriteSuccess();
                    }
                }, new ErrorAction(activity, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                        view.revertFavoriteRemove(target, position);
                    }
                }));

        addSubscription(batchFavoriteSubscription);
    }
}
