/*
 * The field is public and not final, so a receiver can still change it after the event is posted.
 */
package com.pelvirix.zwdz.network.netevent;

/**
 * Posted on RxBus when the connectivity changes; isConnected tells whether a network is there.
 */
public class NetworkEvent {

    public boolean isConnected;

    public NetworkEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
