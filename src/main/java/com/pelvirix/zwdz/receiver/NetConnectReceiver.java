/*
 * Turns each broadcast it receives into a NetworkEvent on the shared RxBus. The event carries true
 * when NetworkUtils reports a usable network and false otherwise, so subscribers learn of
 * connectivity changes without registering receivers themselves.
 */
package com.pelvirix.zwdz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvirix.zwdz.network.netevent.NetworkEvent;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.util.NetworkUtils;

public class NetConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            RxBus.getInstance().post(new NetworkEvent(true));
        } else {
            RxBus.getInstance().post(new NetworkEvent(false));
        }
    }
}
