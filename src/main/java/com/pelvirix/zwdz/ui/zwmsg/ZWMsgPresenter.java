/*
 * Drives the message list screen by fetching pages of messages with a 1-based page counter and by
 * updating or deleting single messages. Each kind of request holds its own subscription, so a new
 * request replaces only the previous one of the same kind. Every request carries the push service
 * device id, and results come back through ZWMsgView callbacks. Because of the casts, the view
 * must be a ZWMsgActivity for loadPage and an Activity for the other requests.
 */
package com.pelvirix.zwdz.ui.zwmsg;

import android.app.Activity;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.pelvirix.zwdz.model.NullModel;
import com.pelvirix.zwdz.model.zwmsg.ZWMsgItemModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.ErrorAction;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class ZWMsgPresenter extends BasePresenter<ZWMsgView> {

    private Subscription listSubscription;
    private Subscription updateSubscription;
    private Subscription deleteSubscription;
    /**
     * Number of the last page requested; 0 means none yet, so the next loadPage asks for page 1.
     */
    private int page;
    public static final int PAGE_SIZE = 20;

    public ZWMsgPresenter(ZWMsgView view) {
        super(view);
    }

    public void refresh() {
        // Resetting to 0 lets loadPage's increment request page 1.
        this.page = 0;
        loadPage();
    }

    public void loadPage() {
        removeSubscription(listSubscription);
        Map<String, String> data = new HashMap<>();
        // Incremented before the request so the value sent is the new page; e.g. after pages 1 and
        // 2 have loaded, this call requests page 3.
        page++;
        data.put("page", page + "");
        data.put("pageSize", PAGE_SIZE + "");
        // The push time is integer-divided by 1000 before sending, e.g. 123456 becomes "123".
        data.put("pushTime", String.valueOf(AppUtils.getPushTime((ZWMsgActivity) view) / 1000L));
        data.put("deviceToken", PushServiceFactory.getCloudPushService().getDeviceId());
        listSubscription = HttpMethods.getInstance().getMsgsList(data).subscribe(new Action1<List<ZWMsgItemModel>>() {
            @Override
            public void call(List<ZWMsgItemModel> models) {
                showList(models);
            }

            public void showList(List<ZWMsgItemModel> models) {
                // The page passed here is the field's value when the response arrives, not a copy
                // taken at request time.
                view.showMsgList(models, page);
            }

        }, new ErrorAction((Activity) (view), new ErrorAction.HandleError() {
            @Override
            public void onError(Throwable e) {
                view.onLoadFailed(page);
                // Rolling back leaves the counter on the last page that loaded, so the next
                // loadPage retries the failed one. For example, a failure at page 3 reports 3,
                // resets the counter to 2, and the retry asks for 3 again. Page 1 is never rolled
                // back.
                if (page > 1) {
                    page--;
                }
            }
        }));
        addSubscription(listSubscription);
    }

    public void updateStatus(final ZWMsgItemModel model, final int position) {
        removeSubscription(updateSubscription);
        Map<String, String> data = new HashMap<>();
        data.put("id", model.getId());
        // Sends whatever status the model holds at call time; this method does not change it.
        data.put("status", model.getStatus());
        data.put("deviceToken", PushServiceFactory.getCloudPushService().getDeviceId());
        updateSubscription = HttpMethods.getInstance().setMsgStatus(data).subscribe(new Action1<NullModel>() {
            @Override
            public void call(NullModel nullModel) {
                onStatusUpdated(nullModel);
            }

            public void onStatusUpdated(NullModel nullModel) {
                view.onItemStatusUpdated(position);
            }
        }, new ErrorAction((Activity) view, new ErrorAction.HandleError() {
            @Override
            public void onError(Throwable e) {
                view.onItemStatusFailed(model);
            }
        }));
        addSubscription(updateSubscription);
    }

    public void deleteMsg(final ZWMsgItemModel model, final int position) {
        removeSubscription(deleteSubscription);
        Map<String, String> data = new HashMap<>();
        data.put("id", model.getId());
        data.put("deviceToken", PushServiceFactory.getCloudPushService().getDeviceId());
        deleteSubscription = HttpMethods.getInstance().deleteMsg(data).subscribe(new Action1<NullModel>() {
            @Override
            public void call(NullModel nullModel) {
                onMsgDeleted(nullModel);
            }

            public void onMsgDeleted(NullModel nullModel) {
                // On success the view gets no position, while on failure it gets back both the
                // model and the position.
                view.onItemDeleted();
            }
        }, new ErrorAction((Activity) view, new ErrorAction.HandleError() {
            @Override
            public void onError(Throwable e) {
                view.onItemDeleteFailed(model, position);
            }
        }));
        addSubscription(deleteSubscription);
    }
}
