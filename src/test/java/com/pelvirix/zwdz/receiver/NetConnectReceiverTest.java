/*
 * Subscribes to the event bus and fires two connectivity broadcasts, the second after the active
 * network has been removed. It then checks that exactly two NetworkEvents arrive, connected first
 * and disconnected second.
 */
package com.pelvirix.zwdz.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.pelvirix.zwdz.network.netevent.NetworkEvent;
import com.pelvirix.zwdz.rx.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * A connectivity change reaches the receiver the manifest declares and becomes a NetworkEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class NetConnectReceiverTest {

    @Test
    public void networkChangePostsNetworkEvent() {
        Context app = RuntimeEnvironment.getApplication();
        final List<NetworkEvent> events = new ArrayList<>();
        // Other event types on the bus are ignored, so only network events are counted.
        Subscription bus = RxBus.getInstance().asObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof NetworkEvent) {
                    events.add((NetworkEvent) o);
                }
            }
        });

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, so it is idled before the network state
        // changes or the delivered event would see the new state.
        shadowOf(Looper.getMainLooper()).idle();
        // With no active network info the receiver must report the connection as down.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Unsubscribing before the asserts stops later bus traffic from changing the list.
        bus.unsubscribe();

        assertEquals(2, events.size());
        assertTrue(events.get(0).isConnected);
        assertFalse(events.get(1).isConnected);
    }
}
