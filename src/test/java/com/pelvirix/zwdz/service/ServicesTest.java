package com.pelvirix.zwdz.service;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.server.MockServer;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.ui.main.DiscountEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The upgrade download and the discount countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void upgradeDownloadsTheApkWithProgressAndHandsItToTheInstaller() throws Exception {
        MockServer server = ScreenTestSupport.server();
        Context app = RuntimeEnvironment.getApplication();
        final ServiceController<UpgradeService> controller = Robolectric.buildService(UpgradeService.class,
                UpgradeService.newIntent(app, server.baseUrl() + "apk/zwdz-2.0.1.apk", "zwdz-2.0.1.apk"));
        // create then startCommand matches the order the system uses, and the download begins from
        // the start command.
        controller.create().startCommand(0, 1);
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service stopping itself marks the end of the download, so the test waits for that
        // instead of a fixed delay.
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(controller.get()).isStoppedBySelf();
            }
        });

        assertEquals(100, controller.get().progress);
        Notification done = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.download_success), shadowOf(done).getContentText().toString());
        // The notification's pending intent carries the install request, which is read back
        // without launching it.
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("zwdz-2.0.1.apk", apk.getName());
        assertEquals(22, apk.length());
    }

    @Test
    public void discountTimerPostsTheEventWhenTheWindowEnds() {
        // The stored end time matches the extra below, so clearing it to 0 afterwards can be
        // checked.
        DiscountModel.getInstance().setEnd(90L);
        final List<Object> events = new ArrayList<>();
        Subscription bus = RxBus.getInstance().asObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                events.add(o);
            }
        });
        ServiceController<DiscountTimerService> controller = Robolectric.buildService(DiscountTimerService.class,
                new Intent(DiscountTimerService.ACTION_END).putExtra(DiscountTimerService.EXTRA_TIME, 90L));
        controller.create().startCommand(0, 1);

        // The looper clock only moves when idled, so after 89 of 90 s no event may have been
        // posted yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(89));
        assertTrue(events.isEmpty());
        // Two more seconds pass the 90 s mark, which is enough for the event to be posted exactly
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        bus.unsubscribe();

        assertEquals(1, events.size());
        assertFalse(((DiscountEvent) events.get(0)).hasDiscount);
        assertEquals(0L, DiscountModel.getInstance().getEnd());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void discountTimerWithoutATimeStopsAtOnce() {
        // ACTION_BEGIN with no time extra is the case that must stop the service immediately.
        ServiceController<DiscountTimerService> controller = Robolectric.buildService(DiscountTimerService.class,
                new Intent(DiscountTimerService.ACTION_BEGIN));
        controller.create().startCommand(0, 1);

        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }
}
