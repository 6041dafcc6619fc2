/*
 * Runs the network calls behind the payment screen and reports each result to its PayView. It
 * loads the order preview either for cart items or for a single product bought directly, picks the
 * default delivery address, and submits the order by one of two matching paths. It also checks off
 * the main thread whether a coupon covers every item. Each kind of request keeps its Subscription
 * in its own field. That field is handed to removeSubscription before a new request replaces it
 * and to addSubscription afterwards.
 */
package com.pelvirix.zwdz.ui.shopcart;

import android.text.TextUtils;

import com.pelvirix.zwdz.model.coupon.CouponBean;
import com.pelvirix.zwdz.model.me.AddressListModel;
import com.pelvirix.zwdz.model.shopcart.PayModel;
import com.pelvirix.zwdz.model.shopcart.PayOrderModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PayPresenter extends BasePresenter<PayView> {

  /**
   * Shared by loadPayInfo and loadPayInfoForProduct, so starting either one hands the other's
   * earlier subscription to removeSubscription before replacing it.
   */
  private Subscription payModelSubscription;
  private Subscription addressSubscription;
  /**
   * Shared by submitOrder and submitProductOrder in the same way as payModelSubscription.
   */
  private Subscription orderSubscription;

  public PayPresenter(PayView view) {
    super(view);
    // Every object posted on the RxBus is forwarded to view.showEvent on the main thread; the
    // subscription is tracked through addSubscription like the request subscriptions.
    addSubscription(RxBus.getInstance().asObservable()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          @Override public void call(Object o) {
            view.showEvent(o);
          }
        }));
  }

  public void loadPayInfo(String cartIds, String fcode) {

    Map<String, String> params = new HashMap<>();
    // cartIds is sent unchanged under the key itemId; fcode is added only when non-empty, so null
    // and "" both leave it out.
    params.put("itemId", cartIds);
    if (!TextUtils.isEmpty(fcode)) {
      params.put("fcode", fcode);
    }
    removeSubscription(payModelSubscription);
    payModelSubscription = HttpMethods.getInstance().getPayData(params)
        .subscribe(new Action1() {
          @Override public void call(Object o) {
            // The emitted object is cast to PayModel; a value of any other type throws
            // ClassCastException here.
            handlePayModel((PayModel) o);
          }

          public void handlePayModel(PayModel model) {
            view.showPayModel(model);
          }
        }, new ErrorAction((PayActivity) view, new ErrorAction.HandleError() {
          @Override public void onError(Throwable e) {
            view.showPayInfoError();
          }
        }));
    addSubscription(payModelSubscription);
  }

  public void loadPayInfoForProduct(String productId, int qty, int sizeId, int colorId,
      String fcode) {
    Map<String, String> params = new HashMap<>();
    params.put("productId", productId);
    // The ints are sent as decimal text, e.g. qty 2 becomes "2"; fcode follows the same optional
    // rule as in loadPayInfo.
    params.put("qty", qty + "");
    params.put("sizeId", sizeId + "");
    params.put("colorId", colorId + "");
    if (!TextUtils.isEmpty(fcode)) {
      params.put("fcode", fcode);
    }
    removeSubscription(payModelSubscription);
    // Uses buyNow instead of getPayData but reports to the same showPayModel and showPayInfoError,
    // so the view gets the same callbacks on either path.
    payModelSubscription = HttpMethods.getInstance().buyNow(params)
        .subscribe(new Action1() {
          @Override public void call(Object o) {
            handlePayModel((PayModel) o);
          }

          public void handlePayModel(PayModel model) {
            view.showPayModel(model);
          }
        }, new ErrorAction((PayActivity) view, new ErrorAction.HandleError() {
          @Override public void onError(Throwable e) {
            view.showPayInfoError();
          }
        }));
    addSubscription(payModelSubscription);
  }

  public void loadAddresses() {
    // addressSubscription is also handed to removeSubscription before it is replaced. getAddress
    // is called with null in place of a parameter map.
    removeSubscription(addressSubscription);
    addressSubscription = HttpMethods.getInstance().getAddress(null)
        .subscribe(new Action1() {
          @Override public void call(Object o) {
            handleAddresses((AddressListModel) o);
          }

          public void handleAddresses(AddressListModel model) {
            List<AddressListModel.AddressModel> list = model.getList();
            // When no entry is marked default, pickDefaultAddress returns null and showAddress
            // receives null.
            AddressListModel.AddressModel addressModel = pickDefaultAddress(list);

            view.showAddress(addressModel);
          }
        }, new ErrorAction((PayActivity) view, new ErrorAction.HandleError() {
          @Override public void onError(Throwable e) {
            view.showAddressError();
          }
        }));
    addSubscription(addressSubscription);
  }

  /**
   * Scans the whole list and keeps the last entry whose getDefaultX() equals "1", skipping null
   * and other values. For entries A "0", B "1", C "1" it returns C; for a null or empty list, or
   * one with no "1", it returns null.
   */
  private AddressListModel.AddressModel pickDefaultAddress(
      List<AddressListModel.AddressModel> list) {
    AddressListModel.AddressModel addressModel = null;
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        addressModel = (list.get(i).getDefaultX() != null) && list.get(i)
            .getDefaultX()
            .equals("1") ? list.get(i) : addressModel;
      }
    }
    return addressModel;
  }

  public void submitOrder(String addressid, int paymethod, String remark) {
    Map<String, String> params = new HashMap<>();
    // Concatenating with "" turns a null addressid into the text "null"; paymethod becomes its
    // decimal digits.
    params.put("addressId", "" + addressid);
    params.put("paymentMethod", "" + paymethod);
    if (!TextUtils.isEmpty(remark)) {
      params.put("remark", remark);
    }

    removeSubscription(orderSubscription);
    orderSubscription = HttpMethods.getInstance().postOrder(params)
        .subscribe(new Action1() {
          @Override public void call(Object o) {
            handlePayOrder((PayOrderModel) o);
          }

          public void handlePayOrder(PayOrderModel model) {
            view.showPayOrder(model);
          }
        }, new ErrorAction((PayActivity) view, new ErrorAction.HandleError() {
          @Override public void onError(Throwable e) {
            view.showOrderError();
          }
        }));
    addSubscription(orderSubscription);
  }

  /**
   * Sends the same address, payment and optional remark fields as submitOrder, plus the product,
   * quantity, size and colour of one item, through buyNowOrder; results reach the same
   * showPayOrder and showOrderError.
   */
  public void submitProductOrder(String addressid, int paymethod, String remark, String productId,
      int qty, int sizeId, int colorId) {
    Map<String, String> params = new HashMap<>();
    params.put("addressId", "" + addressid);
    params.put("paymentMethod", "" + paymethod);
    if (!TextUtils.isEmpty(remark)) {
      params.put("remark", remark);
    }
    params.put("productId", productId);
    params.put("qty", "" + qty);
    params.put("sizeId", "" + sizeId);
    params.put("colorId", "" + colorId);

    removeSubscription(orderSubscription);
    orderSubscription = HttpMethods.getInstance().buyNowOrder(params)
        .subscribe(new Action1() {
          @Override public void call(Object o) {
            handlePayOrder((PayOrderModel) o);
          }

          public void handlePayOrder(PayOrderModel model) {
            view.showPayOrder(model);
          }
        }, new ErrorAction((PayActivity) view, new ErrorAction.HandleError() {
          @Override public void onError(Throwable e) {
            view.showOrderError();
          }
        }));
    addSubscription(orderSubscription);
  }

  public void checkCouponApplicable(final CouponBean.CouponEntity coupon,
      final List<PayModel.ItemsBean> items) {
    // When items is null or empty, or coupon is null, nothing runs and showCouponCheck is not
    // called.
    if (items != null && items.size() > 0 && coupon != null) {
      // The check runs on Schedulers.io() and its Boolean reaches showCouponCheck on the main
      // thread, paired with the coupon it was computed for.
      Observable.create(new Observable.OnSubscribe() {

        @Override public void call(Object o) {
          checkApplicable((Subscriber) o);
        }

        public void checkApplicable(Subscriber<? super Boolean> subscriber) {
          boolean canApply = true;
          List<String> appearanceIds = coupon.getAppearanceIds();
          List<String> productIds = coupon.getProductIds();

          // A null or empty appearanceIds list places no restriction; otherwise every item's
          // appearanceId must be in it. Example: appearanceIds ["a"] with items of appearance "a"
          // and "b" gives false.
          if (appearanceIds != null && appearanceIds.size() > 0) {
            canApply = true;
            for (int i = 0; i < items.size(); i++) {
              if (!appearanceIds.contains(items.get(i).getAppearanceId())) {
                canApply = false;
              }
            }
          }

          // The product check runs only if the appearance check passed and, likewise, needs every
          // item's productId in a non-empty productIds; with both lists null or empty the result
          // is true.
          if (canApply && productIds != null && productIds.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
              if (!productIds.contains(items.get(i).getProductId())) {
                canApply = false;
              }
            }
          }

          subscriber.onNext(canApply);
        }
      }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1() {
            @Override public void call(Object o) {
              handleCouponResult((Boolean) o);
            }

            public void handleCouponResult(Boolean canApply) {
              view.showCouponCheck(canApply, coupon);
            }
          });
    }
  }

  private List<String> splitIds(String ids) {
    List<String> list = ids != null && ids.length() > 0 ? Arrays.asList(ids.replace(" ", "")
        .split(",")) : null;
    return list;
  }

  private String joinProductNames(List<PayModel.ItemsBean> items) {
    String pnames = "";
    if (items != null && items.size() > 0) {
      for (int i = 0; i < items.size(); i++) {
        pnames += items.get(i).getProductName();
        if (i != items.size() - 1) {
          pnames += ",";
        }
      }
    }
    return pnames;
  }
}
