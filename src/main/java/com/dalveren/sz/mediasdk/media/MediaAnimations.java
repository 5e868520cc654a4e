package com.dalveren.sz.mediasdk.media;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads the media SDK's view animations (res/anim, named on MediaSdkAnimRes).
 */
public final class MediaAnimations {

    private MediaAnimations() {
    }

    public static Animation loadAnimation(Context context, int animRes) {
        return AnimationUtils.loadAnimation(context, animRes);
    }
}
