package com.pelvirix.zwdz.ui.zwmsg;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.zwmsg.ZWMsgItemModel;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message list and page against the backend stand-in, and the push click that opens a
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class ZWMsgActivityTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.server();
        loggedIn(registered("secret1"), "secret1");
    }

    @Test
    public void listsOpensAndDeletesMessages() {
        final ZWMsgActivity list = Robolectric.buildActivity(ZWMsgActivity.class).setup().get();
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The list loads asynchronously, so the test waits for both messages before
                // reading any rows.
                return list.adapter.getItemCount() == 2;
            }
        });
        // 100 ms of looper time lets the list lay its rows out, so the view holders below are not
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The newest message comes first: "Member week" at position 0 and "Welcome" at position 1.
        assertEquals("Member week", rowTitle(list, 0));
        assertEquals("Welcome", rowTitle(list, 1));
        String time = ((TextView) list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_time)).getText().toString();
        // The time text must end in a digit, two spaces and the trimmed unread label. The time
        // text is also the failure message.
        assertTrue(time, time.matches(".*\\d  " + list.getString(R.string.unread).trim()));

        // opening the newest one: its page, once loaded, marks it read on the server
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking row 0 starts the detail screen with message id "2".
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("2", open.getStringExtra(ZWMsgDetailActivity.EXTRA_MSG_ID));
        ActivityController<ZWMsgDetailActivity> detail = Robolectric.buildActivity(ZWMsgDetailActivity.class, open).setup();
        WebView page = (WebView) ((FrameLayout) detail.get().findViewById(R.id.fl_web)).getChildAt(0);
        // The WebView is the first child of fl_web. Calling its client's onPageFinished by hand
        // stands in for the page load, and that triggers the read request.
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // serverStatus asks the server on every poll until message 2 is listed with status
                // "3".
                return "3".equals(serverStatus("2"));
            }
        });
        detail.get().finish();
        // Robolectric does not pass results back on its own. receiveResult hands the detail's
        // result code to the list, which then clears row 0's unread flag.
        shadowOf(list).receiveResult(open, shadowOf(detail.get()).getResultCode(), null);
        assertFalse(list.adapter.getList().get(0).isNotRead());

        // deleting the other one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The looper idle above lets row 1 be laid out again after the result. The delete view is
        // then tapped and confirmed with the dialog's btn_sure.
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // null means the server no longer lists message 1 for this device.
                return serverStatus("1") == null;
            }
        });
        assertEquals(1, list.adapter.getItemCount());
        // One message is left, so the refreshable list stays visible.
        assertEquals(View.VISIBLE, list.swipeRefreshLayout.getVisibility());
    }

    @Test
    public void aPushClickOpensTheMessageAndLeavingItStartsTheApp() {
        // The push library's click action is limited to the app's package, so only the app's
        // receiver gets it. extraMap carries the message id as JSON.
        Intent click = new Intent(MessageReceiver.ACTION_NOTIFICATION_CLICKED_NO_ACTION)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("title", "Member week")
                .putExtra("summary", "Members pay 90% this week.")
                .putExtra("extraMap", "{\"id\":\"2\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(click);
        // Idling delivers the broadcast and runs the receiver on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // The receiver starts the detail from the application context, so the started intent is
        // read from the application's shadow.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZWMsgDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra(ZWMsgDetailActivity.EXTRA_MSG_ID));
        assertEquals(ZWMsgDetailActivity.FROM_PUSH, open.getIntExtra(ZWMsgDetailActivity.EXTRA_FROM, 0));
        // The page address built for the detail carries the message id as id=2.
        assertTrue(open.getStringExtra("extra_url").contains("id=2"));

        // leaving the message opened from a push starts the app
        ZWMsgDetailActivity detail = Robolectric.buildActivity(ZWMsgDetailActivity.class, open).setup().get();
        // Finishing a detail opened with FROM_PUSH starts the app through a launcher intent for
        // the main activity.
        detail.finish();
        Intent start = shadowOf(detail).getNextStartedActivity();
        assertTrue(start.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals("com.pelvirix.zwdz.ui.main.ZWMainActivity", start.getComponent().getClassName());
    }

    private static String rowTitle(ZWMsgActivity activity, int position) {
        // This assumes the row is already laid out; otherwise the holder is null and the next line
        // throws.
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The message's status as the server lists it to this user, or null when it is not listed. */
    private static String serverStatus(String id) {
        Map<String, String> map = new HashMap<>();
        // The list is requested with the push service's device id as deviceToken, the same value
        // the app uses, so the answer matches what the screen shows.
        map.put("deviceToken", PushServiceFactory.getCloudPushService().getDeviceId());
        List<ZWMsgItemModel> messages = await(HttpMethods.getInstance().getMsgsList(map));
        for (ZWMsgItemModel message : messages) {
            // Ids are compared as strings. The first message with a matching id gives the status.
            if (message.getId().equals(id)) {
                return message.getStatus();
            }
        }
        return null;
    }
}
