/*
 * Drives the product detail screen. Most public methods build a string parameter map, pass the
 * previous subscription of that kind to removeSubscription, start a call on HttpMethods, register
 * the new subscription with addSubscription, and forward the result or a failure flag to a
 * ProductDetailView callback. saveCartLocally and the logged-out branch of loadCartCount read and
 * write the local ShopCartDao on an io thread instead of the network. The error handlers and the
 * DAO cast the view to ProductDetailActivity or Activity, so the view given to the constructor
 * must be that activity or those calls throw ClassCastException.
 */
package com.pelvirix.zwdz.ui.product;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.greendao.bean.ProductColorBean;
import com.pelvirix.zwdz.greendao.bean.ProductDiscountBean;
import com.pelvirix.zwdz.greendao.bean.ProductSizeBean;
import com.pelvirix.zwdz.greendao.bean.ShopCartBean;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.product.ProductAddShopCartModel;
import com.pelvirix.zwdz.model.product.ProductCommentModel;
import com.pelvirix.zwdz.model.product.ProductDetailModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.model.shopcart.CartCountModel;
import com.pelvirix.zwdz.model.shopcart.ShopCartDao;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.network.exception.ApiException;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProductDetailPresenter extends BasePresenter<ProductDetailView> {

    /**
     * Each method passes its handle to removeSubscription before it reassigns it, so calling the
     * method again replaces the earlier request instead of running beside it. detailSubscription
     * is shared by loadProductDetail and addToCart, so starting either one drops the other's
     * pending request.
     */
    private Subscription detailSubscription;
    private Subscription commentSubscription;
    private Subscription relatedProductsSubscription;
    private Subscription otherProductsSubscription;
    private Subscription favoriteSubscription;
    private Subscription unfavoriteSubscription;
    private Subscription cartCountSubscription;
    private Subscription removeItemSubscription;

    public ProductDetailPresenter(ProductDetailView view) {
        super(view);
        // Registered with addSubscription like the request subscriptions. It forwards every RxBus
        // event, whatever its type, to the view on the main thread for as long as the presenter
        // holds it.
        addSubscription(RxBus.getInstance().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object data) {
                        // The bus object is passed on untyped, so onDataLoaded receives every kind
                        // of event posted anywhere on the bus.
                        view.onDataLoaded(data);
                    }
                }));

    }

    /**
     * Fetches the detail for one product and hands the model to showProductDetail. Any failure
     * goes to showErrorMessage instead.
     */
    public void loadProductDetail(String projectId) {
        final Map<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns a null id into the text "null" rather than
        // throwing, and the same happens in the other loaders.
        params.put("id", projectId + "");

        removeSubscription(this.detailSubscription);
        detailSubscription = HttpMethods.getInstance()
                .getProductDetail(params)
                .subscribe(new Action1<ProductDetailModel>() {

                    @Override
                    public void call(ProductDetailModel data) {
                        onProductDetailLoaded(data);
                    }

                    public void onProductDetailLoaded(ProductDetailModel data) {
                        view.showProductDetail(data);
                    }
                },
                        new ErrorAction((ProductDetailActivity) view, new ErrorAction.HandleError() {

                            @Override
                            public void onError(Throwable ex) {
                                String message = null;
                                // Only an ApiException contributes its message. A network or
                                // parsing throwable leaves message null, so showErrorMessage must
                                // accept null.
                                if (ex instanceof ApiException) {
                                    message = ((ApiException) ex).getMessage();
                                }
                                view.showErrorMessage(message);
                            }
                        }));
        addSubscription(detailSubscription);
    }

    /**
     * Requests one page of comments for the product. The page size is fixed at four, so a view
     * that pages forward gets at most four new comments per call.
     */
    public void loadComments(String projectId, int pageNo) {
        final Map<String, String> params = new HashMap<>();
        params.put("id", projectId + "");
        params.put("page", pageNo + "");
        params.put("pageSize", "4");

        removeSubscription(this.commentSubscription);
        commentSubscription = HttpMethods.getInstance()
                .getProductComment(params)
                .subscribe(new Action1<List<ProductCommentModel>>() {

                    @Override
                    public void call(List<ProductCommentModel> models) {
                        onCommentsLoaded(models);
                    }

                    public void onCommentsLoaded(List<ProductCommentModel> models) {
                        view.showComments(models);
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        onCommentsError(throwable);
                    }

                    // A failure is reported through the same callback as a null list. showComments
                    // therefore has to treat null as the error case, separately from an empty
                    // list.
                    public void onCommentsError(Throwable throwable) {
                        view.showComments(null);
                    }
                });
        addSubscription(commentSubscription);
    }

    /**
     * Loads products of the same design using the productId key. The view receives either the list
     * or showRelatedError.
     */
    public void loadRelatedProducts(String projectId, int pageNo) {
        final Map<String, String> params = new HashMap<>();
        params.put("productId", projectId + "");
        params.put("page", pageNo + "");

        removeSubscription(this.relatedProductsSubscription);
        relatedProductsSubscription = HttpMethods.getInstance()
                .getSameDesignProducts(params)
                .subscribe(new Action1<List<ProductModel>>() {

                    @Override
                    public void call(List<ProductModel> data) {
                        onRelatedLoaded(data);
                    }

                    public void onRelatedLoaded(List<ProductModel> data) {
                        view.showRelatedProducts(data);
                    }
                },
                        new ErrorAction((ProductDetailActivity) view, new ErrorAction.HandleError() {

                            @Override
                            public void onError(Throwable e) {
                                view.showRelatedError();
                            }
                        }));
        addSubscription(relatedProductsSubscription);
    }

    /**
     * Same flow as loadRelatedProducts but against getSameThemeProducts, reporting to
     * showOtherProducts or showOtherError.
     */
    public void loadOtherProducts(String projectId, int pageNo) {
        final Map<String, String> params = new HashMap<>();
        params.put("productId", projectId + "");
        params.put("page", pageNo + "");

        removeSubscription(this.otherProductsSubscription);
        otherProductsSubscription = HttpMethods.getInstance()
                .getSameThemeProducts(params)
                .subscribe(new Action1<List<ProductModel>>() {

                    @Override
                    public void call(List<ProductModel> data) {
                        onOtherLoaded(data);
                    }

                    public void onOtherLoaded(List<ProductModel> data) {
                        view.showOtherProducts(data);
                    }
                },
                        new ErrorAction((ProductDetailActivity) view, new ErrorAction.HandleError() {

                            @Override
                            public void onError(Throwable e) {
                                view.showOtherError();
                            }
                        }));
        addSubscription(otherProductsSubscription);
    }

    /**
     * Sends the chosen size, colour (under the key appearanceId) and quantity to the server cart.
     * Success requires a non-null response with a non-null total quantity. Any other response, or
     * any error, gives showCartAddResult(false).
     */
    public void addToCart(String productId, int sizeId, int colorId, String qty) {
        final Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("sizeId", sizeId + "");
        params.put("appearanceId", colorId + "");
        params.put("qty", qty);

        // This reuses the detail handle, so a detail load still in flight is cancelled here.
        removeSubscription(this.detailSubscription);

        detailSubscription = HttpMethods.getInstance()
                .addShopCart(params)
                .subscribe(new Action1<ProductAddShopCartModel>() {

                    @Override
                    public void call(ProductAddShopCartModel data) {
                        onCartAdded(data);
                    }

                    public void onCartAdded(ProductAddShopCartModel data) {
                        // A response that parsed but carries no totalQty is counted as a failure,
                        // just like a network error.
                        if (null != data && data.getTotalQty() != null) {
                            view.showCartAddResult(true);
                        } else {
                            view.showCartAddResult(false);
                        }
                    }
                },
                        new ErrorAction((ProductDetailActivity) view, new ErrorAction.HandleError() {

                            @Override
                            public void onError(Throwable e) {
                                view.showCartAddResult(false);
                            }
                        }));

        addSubscription(detailSubscription);
    }

    /**
     * Marks one product as a favourite, sent under the key product_id.
     */
    public void addFavorite(String productId) {
        final Map<String, String> params = new HashMap<>();

        params.put("product_id", productId);
        removeSubscription(this.favoriteSubscription);

        favoriteSubscription = HttpMethods.getInstance()
                .addFavorite(params)
                .subscribe(new Action1<NullModel>() {

                    @Override
                    public void call(NullModel data) {
                        onFavoriteAdded(data);
                    }


                    public void onFavoriteAdded(NullModel data) {

                        // The arguments are (isSuccessful, isAdd). Only a successful add also
                        // shows a toast; a successful remove does not.
                        view.showFavoriteResult(true, true);
                        ToastUtils.showShort(R.string.add_favorite_success);
                    }
                },
                        new ErrorAction((ProductDetailActivity) view, new ErrorAction.HandleError() {

                            @Override
                            public void onError(Throwable e) {
                                view.showFavoriteResult(false, true);
                            }
                        }));
        addSubscription(favoriteSubscription);
    }

    /**
     * Unfavourites a product. The id is sent under the plural key product_ids, holding the single
     * id given.
     */
    public void removeFavorite(String projectId) {
        final Map<String, String> params = new HashMap<>();
        params.put("product_ids", projectId);
        removeSubscription(this.unfavoriteSubscription);

        unfavoriteSubscription = HttpMethods.getInstance()
                .deleteFavorite(params)
                .subscribe(new Action1<NullModel>() {

                    @Override
                    public void call(NullModel data) {
                        onFavoriteRemoved(data);
                    }

                    public void onFavoriteRemoved(NullModel data) {
                        // (true, false) tells the view that the removal succeeded, so it can clear
                        // the favourite state.
                        view.showFavoriteResult(true, false);
                    }
                },
                        new ErrorAction((ProductDetailActivity) view, new ErrorAction.HandleError() {

                            @Override
                            public void onError(Throwable e) {
                                view.showFavoriteResult(false, false);
                            }
                        }));
        addSubscription(unfavoriteSubscription);
    }
    /**
     * Adds the chosen variant to the local cart table on an io thread. A row matching product,
     * appearance and size has its quantity raised and its subtotal recomputed. Otherwise a new row
     * is built from the detail model. The bean is delivered on the main thread and leads to
     * showCartAddResult(true). Any exception thrown inside, such as a failed DAO call or a
     * non-numeric appearance id, reaches the error action and gives false.
     */
    public void saveCartLocally(final Context context, final ProductDetailModel model,
                                final int quantity, final int sizeId, final String sizeName,
                                final int appearanceId, final String appearanceName) {
        Observable.create(new Observable.OnSubscribe<ShopCartBean>() {
            @Override
            public void call(Subscriber<? super  ShopCartBean> subscriber) {
                ShopCartDao shopCartDao = ShopCartDao.getInstance(context);
                // Check if we already have sizeId, colorId, and productId in the table.
                List< ShopCartBean> list = shopCartDao.loadShopCartProductFromDb(model.getId(), appearanceId, sizeId);
                ShopCartBean bean;
                // Only the first matching row is updated. Any further duplicates for the same
                // product, appearance and size are left untouched.
                if (list != null && list.size() > 0) {
                    bean = list.get(0);
                    // The stored price is reused, e.g. qty 2 at price 50 plus quantity 3 gives qty
                    // 5 and subtotal 250.
                    bean.setQty(bean.getQty() + quantity);
                    bean.setSubtotal(bean.getQty() * bean.getPrice());
                    shopCartDao.upDataShopCart(bean);
                } else {
                    List<ShopCartBean> allBean = shopCartDao.loadAllFromDb();
                    shopCartDao.getMaxId();
                    bean = new  ShopCartBean();
                    // The new id is one above the highest in the table, e.g. a maximum of 7 gives
                    // 8. The same value tags the discount, size and colour child beans below,
                    // which links them to this cart row.
                    final long ID = shopCartDao.getMaxId() + 1;
                    Log.i("sqlID","sizeId =" + sizeId + "-----------colorId ="+appearanceId+"-----------proId ="+model.getId()+"=========ID ="+ID+"=========allBean ="+allBean.size());
                    bean.setId(ID);
                    bean.setProductId(model.getId());
                    bean.setQty(quantity);
                    bean.setSizeId(sizeId + "");
                    bean.setSizeName(sizeName);
                    bean.setAppearanceId(appearanceId);
                    bean.setAppearanceName(appearanceName);
                    bean.setProductId(model.getId());
                    bean.setProductName(model.getName());

                    float currentPrice = 0;
                    float discount = 0;

                    // Price and discount come from the appearance flagged as default. If several
                    // are flagged, the last one wins. If none is flagged or the list is empty,
                    // both stay 0.
                    if (model.getAppearanceList() != null &&
                            model.getAppearanceList().size() > 0) {
                        for (int i = 0; i < model.getAppearanceList().size(); i++) {
                            if (model.getAppearanceList().get(i).isDefaultX()) {
                                currentPrice = model.getAppearanceList().get(i).getPrice();
                                discount = model.getAppearanceList().get(i).getDiscount();
                                // Without an active discount, fall back to 90% of the price
                                if (!DiscountModel.getInstance().hasDiscount()) {
                                    discount = (float) (currentPrice * 0.9);
                                }
                            }
                        }
                    }
                    // With a discount object, its message is copied (null becomes "") together
                    // with the discount chosen above. That discount is 0 when no appearance is
                    // default.
                    if (model.getPriceDiscount() != null) {
                        ProductDiscountBean productDiscountBean = new ProductDiscountBean();
                        productDiscountBean.setDisccountMsg
                                (model.getPriceDiscount().getDisccountMsg() == null ? "" : model.getPriceDiscount().getDisccountMsg());
                        productDiscountBean.setId(ID);
                        productDiscountBean.setDiscount(discount);
                        bean.setPriceDiscount(productDiscountBean);
                    } else {
                        // Without a discount object on the model, the discount is 90% of the
                        // default price, e.g. a price of 100 stores 90.
                        ProductDiscountBean productDiscountBean = new ProductDiscountBean();
                        productDiscountBean.setId(ID);
                        productDiscountBean.setDiscount((float) (currentPrice * 0.9));
                        bean.setPriceDiscount(productDiscountBean);
                    }

                    bean.setPrice(currentPrice);
                    // The subtotal uses the default appearance's price, e.g. quantity 3 at 40
                    // gives 120.
                    bean.setSubtotal(quantity * currentPrice);

                    // Copies every size from the model, marking only the one whose id equals
                    // sizeId as default.
                    if (model.getSizeList() != null &&
                            model.getSizeList().size() > 0) {
                        List<ProductSizeBean> sizeBeanList = new ArrayList<>();
                        for (int i = 0; i < model.getSizeList().size(); i++) {
                            ProductSizeBean productSizeBean = new ProductSizeBean();
                            productSizeBean.setId(model.getSizeList().get(i).getId());
                            productSizeBean.setName(model.getSizeList().get(i).getName());
                            if (sizeId == (model.getSizeList().get(i).getId())) {
                                productSizeBean.setDefaultX(true);
                            }
                            productSizeBean.setTagId(ID);
                            sizeBeanList.add(productSizeBean);
                        }
                        bean.setSizeList(sizeBeanList);
                    }

                    // Copies every appearance with its first image as the preview. The chosen one
                    // is marked default and supplies the row's image sources.
                    if (model.getAppearanceList() != null &&
                            model.getAppearanceList().size() > 0) {
                        List<ProductColorBean> colorBeanList = new ArrayList<>();
                        for (int i = 0; i < model.getAppearanceList().size(); i++) {
                            ProductColorBean productColorBean = new ProductColorBean();
                            productColorBean.setId(model.getAppearanceList().get(i).getId());
                            productColorBean.setColors(model.getAppearanceList().get(i).getColors());
                            productColorBean.setName(model.getAppearanceList().get(i).getName());
                            if (model.getAppearanceList().get(i).getImg() != null
                                    && model.getAppearanceList().get(i).getImg().size() > 0) {
                                productColorBean.setImgStr(model.getAppearanceList().get(i).getImg().get(0));
                            }
                            // Integer.parseInt throws on a non-numeric id. That aborts the save
                            // and ends in showCartAddResult(false).
                            if (appearanceId == Integer.parseInt(model.getAppearanceList().get(i).getId())) {
                                productColorBean.setDefaultX(true);
                                if (model.getAppearanceList().get(i).getImg() != null
                                        && model.getAppearanceList().get(i).getImg().size() > 0) {
                                    // Image 0 fills the big and small main and front sources, and
                                    // image 1 fills the tails sources. Any later images are
                                    // ignored.
                                    for (int j = 0; j < model.getAppearanceList().get(i).getImg().size(); j++) {
                                        if (j == 0) {
                                            bean.setBigProductImgSrc(model.getAppearanceList().get(i).getImg().get(j));
                                            bean.setSmallProductImgSrc(model.getAppearanceList().get(i).getImg().get(j));

                                            bean.setBigSrcFornt(model.getAppearanceList().get(i).getImg().get(j));
                                            bean.setSmallSrcFront(model.getAppearanceList().get(i).getImg().get(j));

                                        } else if (j == 1) {
                                            bean.setBigSrcTails(model.getAppearanceList().get(i).getImg().get(j));
                                            bean.setSmallSrcTails(model.getAppearanceList().get(i).getImg().get(j));

                                        }
                                    }

                                }
                            }
                            productColorBean.setTagId(ID);
                            colorBeanList.add(productColorBean);
                        }
                        bean.setColorList(colorBeanList);
                    }
                    shopCartDao.saveShopCartPro(bean);
                }
                // The updated or newly saved bean is emitted from both branches, so the
                // main-thread callback sees the row as stored.
                subscriber.onNext(bean);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShopCartBean>() {
                    @Override
                    public void call(ShopCartBean data) {
                        onCartSaved(data);
                    }

                    public void onCartSaved(ShopCartBean data) {
                        // A null bean is still reported as a failed add rather than ignored.
                        if (data != null) {
                            view.showCartAddResult(true);
                        } else {
                            view.showCartAddResult(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showCartAddResult(false);
                    }
                });
    }

    /**
     * Shows the cart count. Logged-in users get it from the server. Otherwise it is read from the
     * local cart table on an io thread and delivered on the main thread.
     */
    public void loadCartCount() {
        removeSubscription(this.cartCountSubscription);
        // The old network subscription is removed before this check, so switching to the local
        // branch also cancels a pending server request.
        if (App.isLoggedIn()) {
            cartCountSubscription = HttpMethods.getInstance()
                    .getCartCount()
                    .subscribe(new Action1<CartCountModel>() {

                        @Override
                        public void call(CartCountModel data) {
                            onCartCountLoaded(data);
                        }

                        public void onCartCountLoaded(CartCountModel data) {view.showCartCount(data);
                        }
                    },
                            new ErrorAction((Activity) view, new ErrorAction.HandleError() {

                                @Override
                                public void onError(Throwable e) {
                                    view.showCartCountError();
                                }
                            }));
            addSubscription(cartCountSubscription);
        } else {// if not logged in, load the local cart count
            // The local read emits one value and completes. It is not stored in
            // cartCountSubscription, so a later call cannot cancel it.
            Observable.create(new Observable.OnSubscribe<CartCountModel> () {
                @Override
                public void call(Subscriber<? super CartCountModel> subscriber) {
                    loadLocalCount(subscriber);
                }

                public void loadLocalCount(Subscriber<? super CartCountModel> subscriber) {
                    // The view, cast to Activity, serves as the Context that ShopCartDao needs.
                    subscriber.onNext(ShopCartDao.getInstance((Activity) view).loadAllShopcartCountFromDb());
                    subscriber.onCompleted();
                }

            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<CartCountModel>() {

                        @Override
                        public void call(CartCountModel data) {
                            onCartCountLoaded(data);
                        }

                        public void onCartCountLoaded(CartCountModel data) {
                            view.showCartCount(data);
                        }
                    });
        }
    }

    /**
     * Sends the id through addProductClick. Both the success and the error callbacks are empty,
     * so the view gets no feedback either way.
     */
    public void removeItem(String id){
        // Cancels any earlier request from this method before sending a new one.
        removeSubscription(this.removeItemSubscription);
        Map<String, String> params =  new HashMap<>();
        params.put("id", id);
        removeItemSubscription = HttpMethods.getInstance()
                .addProductClick(params)
                .subscribe(new Action1<NullModel>() {

                    @Override
                    public void call(NullModel data) {
                        onItemRemoved(data);
                    }

                    public void onItemRemoved(NullModel data) {
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        onRemoveItemError(throwable);
                    }

                    public void onRemoveItemError(Throwable throwable) {

                    }
                });
        addSubscription(removeItemSubscription);
    }
}
