/*
 * Base for listeners that forward events to a PlayerEventListener by posting them to a Handler, so
 * the listener runs on that handler's thread; release() detaches the listener.
 */
package com.dalveren.sz.mediaplayer.player.listeners;

import android.os.Bundle;
import android.os.Handler;

import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;

public abstract class PlayerListenerBase {
    private final Handler handler;
    private PlayerEventListener listener;

    public PlayerListenerBase(Handler handler, PlayerEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    protected void dispatchEvent(int event, Bundle extras) {
        if (handler == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the post runs, so events posted before release() but run after it
                // are dropped.
                if (listener != null) {
                    listener.onEvent(event, extras);
                }
            }
        });
    }

    public void release() {
        this.listener = null;
    }
}
