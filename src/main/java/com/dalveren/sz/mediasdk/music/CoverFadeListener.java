/*
 * Applies each frame of the cover fade animation, an int alpha value, to the cover image of the
 * row held by the callback that started it.
 */
package com.dalveren.sz.mediasdk.music;

import android.animation.ValueAnimator;

class CoverFadeListener implements ValueAnimator.AnimatorUpdateListener {

    final CoverLoadCallback callback;

    CoverFadeListener(CoverLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        callback.holder.cover.setImageAlpha(value);
    }
}
