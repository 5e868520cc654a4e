package com.dalveren.sdk.util;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;

/**
 * Finds views for view bindings: the first descendant with the id, depth first, not counting the
 * root itself; null when there is none.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }

    /**
     * The media pages' player scene: the position the page was opened for ("KEY_POSITION"), 0 when
     * not given.
     */
    public static int getPlayerScene(Intent intent) {
        return intent == null ? 0 : intent.getIntExtra("KEY_POSITION", 0);
    }

    /** True when the position is at or past the end of what the player plays (its duration known). */
    public static boolean isPlayEnd(long position, SSZBusinessVideoPlayer player) {
        if (player == null) {
            return false;
        }
        long duration = player.getDuration();
        return duration > 0 && position >= duration;
    }
}
