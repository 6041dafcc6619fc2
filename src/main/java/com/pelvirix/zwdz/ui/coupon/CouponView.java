/*
 * Callbacks through which CouponPresenter delivers coupon pages, load failures, delete results and
 * RxBus events to the screen.
 */
package com.pelvirix.zwdz.ui.coupon;

import com.pelvirix.zwdz.model.coupon.CouponBean;
import com.pelvirix.zwdz.mvp.IView;

public interface CouponView extends IView {
    void showCoupons(CouponBean coupons, int page);

    void onCouponRemoved(CouponBean.CouponEntity coupon, int position);

    void onDeleteSucceeded();

    void onLoadFailed(int page);

    void onEventReceived(Object object);

}
