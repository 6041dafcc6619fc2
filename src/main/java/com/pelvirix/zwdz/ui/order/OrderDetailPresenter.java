/*
 * Runs the network requests behind the order detail screen and relays RxBus events to it. The
 * constructor subscribes to the whole bus on the main thread and forwards each event to
 * view.onEvent; this is how payment results reach the activity. loadOrderDetail and cancelOrder
 * share orderSubscription, so starting either one unsubscribes whichever of the two is still
 * pending. createPayOrder keeps its own paySubscription, so loads and cancels do not affect it.
 */
package com.pelvirix.zwdz.ui.order;

import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.shopcart.OrderDetailModel;
import com.pelvirix.zwdz.model.shopcart.PayOrderModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {


    private Subscription paySubscription;
    private Subscription orderSubscription;

    public OrderDetailPresenter(OrderDetailView view) {
        super(view);
        // Registered with addSubscription, so it is tracked together with the request
        // subscriptions. Every bus event is forwarded, not just payment results.
        addSubscription(RxBus.getInstance().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        OrderDetailPresenter.this.view.onEvent(o);
                    }
                }));
    }

    /**
     * Sends order_id and status as form fields. Concatenating with "" makes a String even when
     * status is null, which gives the text "null".
     */
    public void loadOrderDetail(String  orderId,String status) {
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("status", ""+status);
        // Drops the previous load or cancel request first, so only the reply to the latest request
        // reaches the view.
        removeSubscription(orderSubscription);
        orderSubscription=HttpMethods.getInstance().getOrderDetail(map)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        showOrderDetail((OrderDetailModel) o);
                    }

                    private void showOrderDetail(OrderDetailModel order) {
                        view.showOrderDetail(order);
                    }
                },new ErrorAction((OrderDetailActivity)view,new ErrorAction.HandleError(){

                    @Override
                    public void onError(Throwable e) {
                        view.showOrderDetail(null);
                    }
                }));

        addSubscription(orderSubscription);
    }


    /**
     * Deletes the order by its id. On success the response body is not read; the orderId captured
     * here is passed back through onCancelSuccess.
     */
    public void cancelOrder(final String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        // Reuses orderSubscription, so a cancel replaces a detail load that is still in flight.
        removeSubscription(orderSubscription);
        orderSubscription=HttpMethods.getInstance().deleteOrder(map)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleCancelResult((NullModel) o);
                    }

                    private void handleCancelResult(NullModel model) {
                        view.onCancelSuccess(orderId);

                    }
                },new ErrorAction((OrderDetailActivity)view,new ErrorAction.HandleError(){

                    @Override
                    public void onError(Throwable e) {
                        view.onCancelFail();
                    }
                }));

        addSubscription(orderSubscription);

    }


    /**
     * Asks the server for a payment order. paymentMethod is 4 for Alipay or 1 for WeChat, as
     * chosen in the activity. The reply goes to onPayOrderReady, which launches the matching SDK.
     */
    public void createPayOrder(String  orderId, int paymentMethod) {
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        map.put("paymentMethod", ""+paymentMethod);
        // Only an earlier pay request is dropped here.
        removeSubscription(paySubscription);
        paySubscription= HttpMethods.getInstance().reorder(map)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handlePayOrder((PayOrderModel) o);
                    }

                    private void handlePayOrder(PayOrderModel model) {
                        view.onPayOrderReady(model);
                    }
                },new ErrorAction((OrderDetailActivity)view,new ErrorAction.HandleError(){

                    @Override
                    public void onError(Throwable e) {
                        view.onMakeOrderFail();
                    }
                }));
        addSubscription(paySubscription);
    }
}
