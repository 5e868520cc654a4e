/*
 * Forwards playback events from an animated tab icon to the caller's ImageLoadCallback through the
 * owning ImageLoadListener. When playback ends, the item's static icon comes back in place of the
 * animation if the callback allows it.
 */
package com.dalveren.app.ui.home.bottom;

import android.view.View;

import com.dalveren.app.util.AnimationUtils2;

class IconAnimationCallback implements AnimationUtils2.AnimationCallback {

    final ImageLoadListener listener;

    IconAnimationCallback(ImageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart() {
        listener.callback.onAnimationStart(listener.item.animationIcon);
    }

    @Override
    public void onAnimationEnd() {
        // Leaves the animation visible unless the callback returns true.
        if (listener.callback.shouldRevealIcon(listener.item.animationIcon)) {
            listener.item.iconView.setVisibility(View.VISIBLE);
            listener.item.animationIcon.setVisibility(View.GONE);
        }
    }
}
