/*
 * Wraps the composite factory. Any Exception from creating a per-call listener is logged, reported
 * through DevAlert, and replaced by NONE.
 */
package com.dalveren.app.network.eventlistener;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.devalert.library.DevAlert;

import okhttp3.Call;
import okhttp3.EventListener;

public class NetworkEventListenerFactory {

    public static EventListener.Factory factory = call -> {
        try {
            return CompositeEventListener.factory.create(call);
        } catch (Exception e) {
            Logger2.d(e);
            DevAlert.report("Shopee Network EventListener", e);
            return EventListener.NONE;
        }
    };

}
