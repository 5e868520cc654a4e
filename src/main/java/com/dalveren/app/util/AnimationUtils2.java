/*
 * Helpers for Fresco animated drawables: one starts playback with a start and end callback, the
 * other shows the final frame. Null, or any Animatable that is not an AnimatedDrawable2, is
 * ignored by both.
 */
package com.dalveren.app.util;

import android.graphics.drawable.Animatable;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;

public class AnimationUtils2 {
    /**
     * Starts a Fresco animated drawable and notifies the callback when the animation
     * starts, and when it stops or repeats.
     *
     * @param animatable Animator exposed from frescolib
     * @param callback Callback that sends notification when animation starts and ends.
     */
    public static void playWithCallback(Animatable animatable, final AnimationCallback callback) {
        // Without an AnimatedDrawable2 nothing starts and the callback is never called.
        if (animatable == null || !(animatable instanceof AnimatedDrawable2)) {
            return;
        }

        AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;
        // The listener is set before start() so the start event reaches the callback; it takes the
        // place of any listener the drawable already had.
        drawable.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(AnimatedDrawable2 animatedDrawable2) {
                if (callback != null) {
                    callback.onAnimationStart();
                }
            }

            @Override
            public void onAnimationStop(AnimatedDrawable2 animatedDrawable2) {
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }

            // A repeat is reported as an end too, so a looping animation calls onAnimationEnd once
            // per loop while it keeps playing.
            @Override
            public void onAnimationRepeat(AnimatedDrawable2 animatedDrawable2) {
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationFrame(AnimatedDrawable2 animatedDrawable2, int i) {

            }

            @Override
            public void onAnimationReset(AnimatedDrawable2 animatedDrawable2) {

            }
        });

        drawable.start();
    }

    /**
     * Shows the last frame without playing, e.g. frame index 9 of 10; a drawable with no frames
     * yet is left as is.
     */
    public static void jumpToLastFrame(Animatable animatable) {
        if (animatable instanceof AnimatedDrawable2) {
            AnimatedDrawable2 drawable =  (AnimatedDrawable2)animatable;
            if (drawable.getFrameCount() > 0) {
                drawable.jumpToFrame(drawable.getFrameCount() - 1);
            }
        }
    }

    /**
     * Receives the two events from playWithCallback; onAnimationEnd may arrive many times for one
     * play.
     */
    public interface AnimationCallback {
        void onAnimationStart();
        void onAnimationEnd();
    }
}
