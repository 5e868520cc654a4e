/*
 * Lets callers react when a tab's animated icon is ready, when it starts playing, and when it
 * ends.
 */
package com.dalveren.app.ui.home.bottom;

import com.facebook.drawee.view.SimpleDraweeView;

public interface ImageLoadCallback {
    void onImageLoaded(SimpleDraweeView animationIcon);
    void onAnimationStart(SimpleDraweeView animationIcon);
    /**
     * Returning true makes the item switch back to its static icon when the animation ends.
     */
    boolean shouldRevealIcon(SimpleDraweeView animationIcon);
}
