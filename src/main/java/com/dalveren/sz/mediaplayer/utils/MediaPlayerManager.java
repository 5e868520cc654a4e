/*
 * Keeps one process-wide player facade, built from the application context with a fixed
 * configuration, and relays its event and status callbacks to the listener field. getInstance
 * creates the instance lazily under double-checked locking. release clears the listener before
 * stopping, so callbacks raised during the stop are dropped, and then clears the view.
 */
package com.dalveren.sz.mediaplayer.utils;

import android.content.Context;
import android.os.Bundle;

import com.dalveren.sz.mediaplayer.MediaPlayerFacade;
import com.dalveren.sz.mediaplayer.contracts.MediaPlayerApi;
import com.dalveren.sz.mediaplayer.contracts.PlayerCallback;
import com.dalveren.sz.mediaplayer.contracts.PlayerConfig;

public class MediaPlayerManager {
    /**
     * Volatile so that a thread seeing a non-null value on the unlocked first check also sees a
     * fully constructed object.
     */
    private static volatile MediaPlayerManager sInstance;
    private MediaPlayerFacade player;
    private PlayerCallback listener;

    private MediaPlayerManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to whichever
        // context was passed first.
        player = new MediaPlayerFacade(context.getApplicationContext());
        PlayerConfig config = new PlayerConfig();
        config.setProgressIntervalMs(20);
        config.setShowSubtitle(false);
        config.setDebug(false);
        config.setDefaultSpeed(1.0f);
        config.setMaxBufferSeconds(3.0f);
        config.setAutoPlay(true);
        player.setPlayConfig(config);
        player.setRenderMode(1);
        player.setPlayerListener(new PlayerCallback() {
            @Override
            public void onEvent(MediaPlayerApi mediaPlayer, int eventCode, Bundle initData) {
                // Read on every callback; while it is null, events and status updates are dropped.
                if (listener != null) {
                    listener.onEvent(mediaPlayer, eventCode, initData);
                }
            }

            @Override
            public void onStatus(MediaPlayerApi mediaPlayer, Bundle statusInfo) {
                if (listener != null) {
                    listener.onStatus(mediaPlayer, statusInfo);
                }
            }
        });
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore it.
     */
    public static MediaPlayerManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MediaPlayerManager.class) {
                if (sInstance == null) {
                    sInstance = new MediaPlayerManager(context);
                }
            }
        }
        return sInstance;
    }

    public int release(boolean keepDecoder) {
        listener = null;
        int ret = player.stopPlay(keepDecoder);
        player.clearView();
        // The value from stopPlay is passed back unchanged.
        return ret;
    }
}
