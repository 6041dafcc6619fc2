/*
 * Fetches paged product search results, the product type list and favorite changes through
 * HttpMethods and reports each result or failure to a ShopCategoryView. Each request kind keeps
 * one Subscription field: the previous one goes to removeSubscription before the new one is stored
 * and passed to addSubscription. The page counter is shared by search, requestProducts and their
 * callbacks, and search restarts it. RxBus events reach the view through onEventReceived.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.text.TextUtils;

import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.designer.ProductTypeModel;
import com.pelvirix.zwdz.model.product.ProductCategoryModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.util.ObjectCacheUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ShopCategoryPresenter extends BasePresenter<ShopCategoryView> {

	/**
	 * Sent as pageSize with each search and used by pageForIndex.
	 */
	public static final int PAGE_SIZE = 20;

	/**
	 * 分页起始页码
	 */
	private int page = 0;

	private Subscription productSubscription;
	private Subscription typeSubscription;
	private Subscription addSubscription;
	private Subscription removeSubscription;

	public ShopCategoryPresenter(ShopCategoryView view) {
		super(view);

		//事件处理
		addSubscription(RxBus.getInstance().asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
			@Override
			public void call(Object event) {
				ShopCategoryPresenter.this.view.onEventReceived(event);
			}
		}));
	}

	public void search(String productCgCode, String productTypeId, String searchName) {
		// Resetting to 0 makes the following request ask for page 1.
		page = 0;
		requestProducts(productCgCode, productTypeId, searchName);
	}

	public void requestProducts(String productCgCode, String productTypeId, String searchName) {

		// Pages count from 1. A failed later page steps page back afterwards, and showLoadError
		// receives the failed page number.
		page++;

		Map<String, String> params = new HashMap<>();
		params.put("page", page + "");
		// The category code wins over the type id; at most one of the two filters is sent.
		if(!TextUtils.isEmpty(productCgCode)) {
			params.put("productTypeCg", productCgCode);
		} else if(!TextUtils.isEmpty(productTypeId)) {
			params.put("productTypeId", productTypeId);
		}
		if(!TextUtils.isEmpty(searchName)) {
			params.put("q", searchName);
		}
		params.put("pageSize", PAGE_SIZE + "");

		removeSubscription(productSubscription);
		productSubscription = HttpMethods.getInstance().getSearch(params).subscribe(new Action1<ProductCategoryModel>() {
			@Override
			public void call(ProductCategoryModel o) {
				ProductCategoryModel model = (ProductCategoryModel)o;
				view.showProducts(model, page);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable o) {
				view.showLoadError(page);
				// For example, a failure on page 3 reports 3 and leaves page at 2, so the next
				// requestProducts asks for 3 again; a failed page 1 stays at 1.
				if (page > 1) {
					page--;
				}
			}
		});
		addSubscription(productSubscription);

	}

	public int pageForIndex(int index) {
		// Maps a zero-based item index to its one-based page: with 20 items per page, index 19
		// gives 1 and index 20 gives 2.
		return index / PAGE_SIZE + 1;
	}

	public void loadProductTypes() {
		removeSubscription(typeSubscription);
		// On success the list is saved to the cache file before showTypes is called; on failure
		// only showTypesError is called and the cache is left as it was.
		typeSubscription = HttpMethods.getInstance().getProductType(null).subscribe(new Action1<List<ProductTypeModel>>() {
			@Override
			public void call(List<ProductTypeModel> o) {
				List<ProductTypeModel> productTypes = (List<ProductTypeModel>)o;

				// 缓存分类列表
				ObjectCacheUtils.saveObject("/productType.ocustom", productTypes);

				view.showTypes(productTypes);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable o) {
				view.showTypesError();
			}
		});
		addSubscription(typeSubscription);
	}

	public void addProduct(final ProductModel product, final int position) {
		Map<String, String> params = new HashMap<>();
		params.put("product_id", product.getId());
		removeSubscription(addSubscription);
		addSubscription = HttpMethods.getInstance().addFavorite(params).subscribe(new Action1<NullModel>() {
			@Override
			public void call(NullModel o) {
				NullModel model = (NullModel)o;
				handleAddResult(model);
			}

			private void handleAddResult(NullModel model) {
				view.onAddSucceeded();
			}
		}, new ErrorAction((ShopCategoryListActivity)view, new ErrorAction.HandleError() {
			@Override
			public void onError(Throwable t) {
				view.retryAdd(product, position);
			}
		}));
		addSubscription(addSubscription);
	}

	public void removeProduct(final ProductModel product, final int position) {
		Map<String, String> params = new HashMap<>();
		// The delete request uses the plural key product_ids, here holding the single id of this
		// product.
		params.put("product_ids", product.getId());
		removeSubscription(removeSubscription);
		removeSubscription = HttpMethods.getInstance().deleteFavorite(params).subscribe(new Action1<NullModel>() {
			@Override
			public void call(NullModel o) {
				NullModel model = (NullModel)o;
				handleRemoveResult(model);
			}

			private void handleRemoveResult(NullModel model) {
				view.onRemoveSucceeded();
			}
		}, new ErrorAction((ShopCategoryListActivity)view, new ErrorAction.HandleError() {
					@Override
					public void onError(Throwable throwable) {
						view.retryRemove(product, position);
					}
		}));
		addSubscription(removeSubscription);
	}

	/**
	 * Bus event posted when a product tile is tapped, carrying its id and a display title.
	 */
	public static class ShopCategorySearchEvent {
		public String productId;
		public String title;
		public ShopCategorySearchEvent(String productId, String title) {
			this.productId = productId;
			this.title = title;
		}
	}
}
