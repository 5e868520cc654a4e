/*
 * Sends integer events and optional Bundles to one PushEventListener by posting them to a Handler,
 * so subclasses can report from any thread while the listener runs on the Handler's thread.
 * postEventDelayed does the same after a delay.
 */
package com.dalveren.sz.mediacamera.apis.internal;

import android.os.Bundle;
import android.os.Handler;

import com.dalveren.sz.mediacamera.contracts.PushEventListener;

public abstract class PushEventDispatcher {
    private Handler handler;
    private PushEventListener listener;

    public PushEventDispatcher(Handler handler) {
        this.handler = handler;
    }

    /**
     * The listener is read when the Runnable runs, not when it is posted. So a listener set after
     * posting still gets the event, and a null listener at that moment drops it.
     */
    protected void postEvent(final int event, final Bundle data) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPushEvent(event, data);
                    }
                }
            });
        }
    }

    protected void postEventDelayed(final int event, final Bundle data, long delayMs) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPushEvent(event, data);
                    }
                }
            }, delayMs);
        }
    }

    public void setListener(PushEventListener listener) {
        this.listener = listener;
    }
}
