/*
 * An empty PlayerMarker whose constructor ignores its handler and listener, so nothing is stored
 * or forwarded.
 */
package com.dalveren.sz.mediaplayer.player.listeners;

import android.os.Handler;

import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.sz.mediaplayer.contracts.PlayerMarker;

public class NoOpPlayerListener implements PlayerMarker {

    public NoOpPlayerListener(Handler handler, PlayerEventListener listener){

    }

}
