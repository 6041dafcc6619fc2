/*
 * Loads coupons page by page and deletes them over the network for a CouponView, reporting back
 * through the view's callbacks. refresh and loadNextPage set the page counter before loadPage
 * sends it with a fixed page size, and a failed load above page 1 steps the counter back. Each new
 * request first passes the earlier request of its kind to removeSubscription. From construction
 * on, every RxBus event is forwarded to the view on the main thread.
 */
package com.pelvirix.zwdz.ui.coupon;

import android.app.Activity;

import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.coupon.CouponBean;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CouponPresenter extends BasePresenter<CouponView> {

    public static final int PAGE_SIZE = 20;
    private Subscription listSubscription, deleteSubscription;

    /**
     * One-based page number, shared by loadPage, its callbacks and onLoadFailed.
     */
    private int page = 1;

    public CouponPresenter(CouponView view) {
        super(view);
        // Added through addSubscription, so the RxBus listener is tracked like the request
        // subscriptions.
        addSubscription(RxBus.getInstance().asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        CouponPresenter.this.view.onEventReceived(o);
                    }
                }));
    }


    public void refresh() {
        page = 1;
        loadPage();
    }

    /**
     * Advances before loading so the request asks for the following page; the error handler undoes
     * this.
     */
    public void loadNextPage() {
        page++;
        loadPage();
    }


    private void loadPage() {
        // Both values are sent as strings, e.g. pageSize "20" and page "3".
        Map map = new HashMap<>();
        map.put("pageSize", PAGE_SIZE + "");
        map.put("page", page + "");
        removeSubscription(listSubscription);
        listSubscription = HttpMethods.getInstance().getCoupons(map)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onCouponLoaded((CouponBean) o);
                    }

                    public void onCouponLoaded(CouponBean bean) {
                        // page is read when the response arrives, not when the request was sent.
                        view.showCoupons(bean, page);
                    }
                }, new ErrorAction((Activity) view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                        // Only pages above 1 step back. A failed page 3 leaves the counter at 2,
                        // so the next loadNextPage asks for 3 again. A failed first page stays at
                        // 1.
                        if (page > 1) page--;
                        view.onLoadFailed(page);
                    }
                }
                ));

        addSubscription(listSubscription);
    }

    public void deleteCoupon(final CouponBean.CouponEntity coupon, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("code", coupon.getCode());
        removeSubscription(deleteSubscription);
        deleteSubscription = HttpMethods.getInstance().deleteCoupon(map)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onDeleteResult((NullModel) o);
                    }

                    public void onDeleteResult(NullModel model) {
                        view.onDeleteSucceeded();
                    }
                }, new ErrorAction((Activity) view, new ErrorAction.HandleError() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure the view gets the coupon and the position the adapter
                        // supplied; on success only onDeleteSucceeded is called.
                        view.onCouponRemoved(coupon, position);
                    }
                }));

        addSubscription(deleteSubscription);
    }
}
