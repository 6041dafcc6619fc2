/*
 * Presenter for MyOrderActivity. Its nested OrderRefEvent is the message posted on RxBus to ask
 * order lists whose status matches to reload.
 */
package com.pelvirix.zwdz.ui.order;

import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.rx.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyOrderPresenter extends BasePresenter<MyOrderView> {
    public MyOrderPresenter(MyOrderView view) {
        super(view);
        addSubscription(RxBus.getInstance().asObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                    }
                }));
    }

    public static class OrderRefEvent {
        /**
         * Each list compares this with TextUtils.equals; OrderAlreadyPayFragment reloads only for
         * "3".
         */
        public String status;

        public OrderRefEvent(String status) {
            this.status = status;
        }
    }
}
