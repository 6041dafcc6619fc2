/*
 * Handles callbacks from the push SDK's MessageReceiver. Notification arrival, message arrival,
 * opening, removal and plain clicks are all logged under TAG, and only a click with no preset
 * action does more. That click path parses the extra string into a ZWMsgPushModel and starts
 * ZWMsgDetailActivity for the message it names.
 */
package com.pelvirix.zwdz.receiver;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.pelvirix.zwdz.model.zwmsg.ZWMsgPushModel;
import com.pelvirix.zwdz.ui.zwmsg.ZWMsgDetailActivity;
import com.pelvirix.zwdz.util.Logger;

import java.util.Map;

public class PushMessageReceiver extends MessageReceiver {
    public static final String TAG = PushMessageReceiver.class.getSimpleName();

    /**
     * 推送通知的回调方法
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // extraMap is null when the notification carries no custom parameters; otherwise each
        // key/value pair is logged on its own line.
        if (extraMap != null) {
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                Logger.d(TAG, "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            Logger.d(TAG, "@收到通知 && 自定义消息为空");
        }
        Logger.d(TAG, "收到一条推送通知 ： " + title);
    }

    /**
     * 推送消息的回调方法
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // Exceptions thrown while reading or logging the title are caught and logged here rather
        // than passed back to the SDK.
        try {
            Logger.d(TAG, "收到一条推送消息 ： " + cPushMessage.getTitle());
        } catch (Exception e) {
            Logger.d(TAG, e.toString());
        }
    }

    /**
     * 从通知栏打开通知的扩展处理
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Logger.d(TAG, "onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
    }

    /**
     * 通知删除回调方法
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Logger.d(TAG, "onNotificationRemoved ： " + messageId);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Logger.d(TAG, "onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
        // The raw extra string is parsed into a model whose packaged URL and id tell the detail
        // screen which message to show; the notification title is passed through as well.
        ZWMsgPushModel model = ZWMsgPushModel.parse(extraMap);
        Intent intent = ZWMsgDetailActivity.createIntent(context, model.packageUrl(), false, model.getId(), title, 1);
        // A receiver's context has no activity task of its own, so NEW_TASK is needed for
        // startActivity to open the detail screen from here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
