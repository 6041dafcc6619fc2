/*
 * Drives the main screen's data. It loads the cart count, app version and discount info, saves
 * login details, and pushes the locally stored cart to the server. Each server request's
 * subscription is kept in its own field and passed to removeSubscription before a new request
 * replaces it, then registered with addSubscription. Results reach the view through MainView
 * callbacks, and every object posted on the RxBus is forwarded to view.onDataLoaded on the main
 * thread from construction on. Several paths cast the view to Activity or ZWMainActivity, so the
 * view has to be one.
 */
package com.pelvirix.zwdz.ui.main;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.greendao.bean.ShopCartBean;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.designer.VersionBean;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.model.product.ProductAddShopCartModel;
import com.pelvirix.zwdz.model.shopcart.CartCountModel;
import com.pelvirix.zwdz.model.shopcart.ShopCartDao;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.shopcart.PayActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainPresenter  extends BasePresenter<MainView> {

    private Subscription cartCountSubscription;
    private Subscription versionSubscription;
    private Subscription addCartSubscription;
    private Subscription discountSubscription;

    public MainPresenter(MainView mView) {
        super(mView);

        // observeOn moves each bus object to the main thread so onDataLoaded may update widgets.
        Subscription rxSubscription = RxBus.getInstance().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        view.onDataLoaded(o);
                    }
                });
        addSubscription(rxSubscription);
    }

    // ---------------------------------- 登录 ----------------------------------------------------------

    public void saveLoginInfo(Context context, LoginModel loginModel, String userAccount) {


        // A null model saves nothing at all, not even the account.
        if( loginModel != null ){
            loginModel.save();
            MySharePreference.saveLoginAccount(userAccount);

            // An empty or null name falls back to the app name as the stored user name.
            if (!TextUtils.isEmpty(loginModel.getName())) {
                MySharePreference.saveUserName(loginModel.getName());
            } else {
                MySharePreference.saveUserName(context.getResources().getString(R.string.app_name));
            }
            MySharePreference.saveUserAvatar(loginModel.getAvatar());
        }

    }

    /*
    * 同步本地购物车的数据到服务器
    * */
    public void syncShopCart(final Context context) {
        // The local cart is read on the calling thread; only the parameter building below runs on
        // the io scheduler.
        final List<ShopCartBean> cartItems = ShopCartDao.getInstance(context).loadAllFromDb();
        // An empty or missing local cart sends no request.
        if (cartItems == null || cartItems.size() == 0)
            return;

        // 使用Rxjava构建商品的参数
        Observable.create(new Observable.OnSubscribe<HashMap<String, String>>() {
            @Override
            public void call(Subscriber<? super HashMap<String, String>> subscriber) {
                buildCartParams(subscriber);
            }

            public void buildCartParams(Subscriber<? super HashMap<String, String>> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                StringBuffer productBuff = new StringBuffer();
                StringBuffer sizeBuff = new StringBuffer();
                StringBuffer colorBuff = new StringBuffer();
                StringBuffer countBuff = new StringBuffer();
                // The four buffers are filled in the same item order, so the i-th entry of each
                // describes the same cart item; e.g. items (product 5, qty 1) and (product 9, qty
                // 3) give productIds "5,9" and countIds "1,3".
                for (int i = 0; i < cartItems.size(); i++) {
                    productBuff.append("" + cartItems.get(i).getProductId());
                    sizeBuff.append("" + cartItems.get(i).getSizeId());
                    colorBuff.append("" + cartItems.get(i).getAppearanceId());
                    countBuff.append("" + cartItems.get(i).getQty());

                    // The comma is skipped after the last item, so there is no trailing separator.
                    if (i != cartItems.size() - 1) {
                        productBuff.append(",");
                        sizeBuff.append(",");
                        colorBuff.append(",");
                        countBuff.append(",");
                    }
                }
                params.put("productIds", productBuff.toString());
                params.put("sizetIds", sizeBuff.toString());
                params.put("colorIds", colorBuff.toString());
                params.put("countIds", countBuff.toString());
                subscriber.onNext(params);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HashMap<String,String>>() {
            @Override
            public void call(HashMap<String, String> stringStringHashMap) {
                addCartItems(stringStringHashMap);
            }

            public void addCartItems(HashMap<String, String> map) {
                if (map != null && map.size() > 0) {
                    addToShopCart(context, map.get("productIds"), map.get("sizetIds"), map.get("colorIds"), map.get("countIds"));
                }
            }
        });
    }


    // ---------------------------------- 解析订单参数 和 提交 ----------------------------

    private void addToShopCart(final Context context, String productId, String productSize, String productColor, String productCount) {
        // The comma-joined lists go under singular keys, so one request carries every cart item;
        // e.g. productId "5,9" with qty "1,3".
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("sizeId", productSize + "");
        params.put("appearanceId", productColor + "");
        params.put("qty", productCount);
        // The previous request's subscription is handed to removeSubscription before the field is
        // overwritten, so only the newest add request is tracked.
        removeSubscription(addCartSubscription);
        addCartSubscription = HttpMethods.getInstance()
                .addShopCart(params)
                .subscribe(new Action1<ProductAddShopCartModel>() {
                    @Override
                    public void call(ProductAddShopCartModel productAddShopCartModel) {
                        handleAddResult(productAddShopCartModel);
                    }

                    public void handleAddResult(ProductAddShopCartModel data) {
                        // The local cart is cleared only after the server answers with a total
                        // quantity, so a failed or empty reply keeps the items for a later sync;
                        // TradeGeneratedEvent is posted before the clear.
                        if (data != null && data.getTotalQty() != null) {
                            RxBus.getInstance().post(new PayActivity.TradeGeneratedEvent());
                            ShopCartDao.getInstance(context).clear();
                        }
                    }
                }, new ErrorAction(((ZWMainActivity)view), new ErrorAction.HandleError() {
                    // Errors go through ErrorAction with the view cast to ZWMainActivity, so this
                    // presenter must serve that activity; its own handler body is empty.
                    @Override
                    public void onError(Throwable throwable) {
                    }
                }));
        addSubscription(addCartSubscription);
    }

    // ---------------------------------- 版本 ----------------------------------------------------------

    public void checkVersion() {
        // Same replace-then-track pattern as the cart request: only the newest version check stays
        // registered.
        removeSubscription(versionSubscription);
        versionSubscription = HttpMethods.getInstance().getDesignerVersion()
                .subscribe(new Action1<VersionBean>() {
                    @Override
                    public void call(VersionBean versionBean) {
                        showVersion(versionBean);
                    }

                    public void showVersion(VersionBean versionBean) {
                        view.showVersion(versionBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFailure(throwable);
                    }

                    public void onFailure(Throwable t) {
                        view.showVersionError();
                    }
                });
        addSubscription(versionSubscription);
    }

    // ---------------------------------- 购物车 ----------------------------------------------------------

    public void loadCartCount() {
        // The old count subscription is passed to removeSubscription even when the user is logged
        // out, where no new one replaces it.
        removeSubscription(cartCountSubscription);
        // Logged-in users get the count from the server; others get it from the locally stored
        // cart.
        if (App.isLoggedIn()) {
            cartCountSubscription = HttpMethods.getInstance().getCartCount()
                    .subscribe(new Action1<CartCountModel>() {
                        @Override
                        public void call(CartCountModel cartCountModel) {
                            handleCartCount(cartCountModel);
                        }

                        public void handleCartCount(CartCountModel cartCountModel) {
                            view.showCartCount(cartCountModel);
                        }
                    }, new ErrorAction((Activity)view, new ErrorAction.HandleError() {
                        // Server errors end in showCartCountError via ErrorAction, which needs the
                        // view to be an Activity.
                        @Override
                        public void onError(Throwable throwable) {
                            view.showCartCountError();
                        }
                    }));
            addSubscription(cartCountSubscription);
        } else {
            // The database read runs on the io scheduler and the count reaches the view on the
            // main thread; subscribeOn affects the source wherever it sits in the chain, so its
            // place after observeOn makes no difference.
            Observable.create(new Observable.OnSubscribe<CartCountModel>() {
                @Override
                public void call(Subscriber<? super CartCountModel> subscriber) {
                    emitCartCount(subscriber);
                }

                public void emitCartCount(Subscriber<? super CartCountModel> subscriber) {
                    // The local count is read with the view as Context, so the view must be an
                    // Activity here too.
                    subscriber.onNext(ShopCartDao.getInstance((Activity)view).loadAllShopcartCountFromDb());
                    subscriber.onCompleted();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<CartCountModel>() {
                @Override
                public void call(CartCountModel cartCountModel) {
                    handleCartCount(cartCountModel);
                }

                public void handleCartCount(CartCountModel cartCountModel) {
                    view.showCartCount(cartCountModel);
                }
            });
        }

    }

    // ------------------------------ 获取折扣 ------------------------------------------------

    public void loadDiscount() {
        removeSubscription(discountSubscription);
        // The fetched model is saved before showDiscount is called, so the view is told only once
        // the new discount data is stored.
        discountSubscription = HttpMethods.getInstance().getDiscountInfo().subscribe(new Action1<DiscountModel>() {
            @Override
            public void call(DiscountModel discountModel) {
                handleDiscount(discountModel);
            }

            public void handleDiscount(DiscountModel discountModel) {
                discountModel.save(true);
                view.showDiscount();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A failed fetch is only printed; the view gets no callback.
                printError(throwable);
            }

            public void printError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        addSubscription(discountSubscription);
    }



}
