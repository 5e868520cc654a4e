/*
 * Static operations on a PlayerRenderer covering listener, reset, seek and effect; as written,
 * each body is empty, so calls do nothing to the renderer.
 */
package com.dalveren.sz.mediaplayer.view;

import com.dalveren.sz.mediaplayer.contracts.PlayerEventListener;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

public final class PlayerViewUtils {

    public static void setListener(PlayerRenderer renderer, PlayerEventListener listener) {
    }

    public static void reset(PlayerRenderer renderer) {
    }

    public static void seekPosition(PlayerRenderer renderer, long pos) {
    }

    public static void addEffect(PlayerRenderer renderer, Renderable renderable) {
    }
}
