/*
 * Fresco listener that BottomNavItem attaches when it loads a sub-tab animation. Once the final
 * image is set, it plays the animatable and hands start and end events to an
 * IconAnimationCallback. That callback reads this listener's item and callback fields.
 */
package com.dalveren.app.ui.home.bottom;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.dalveren.app.util.AnimationUtils2;

class ImageLoadListener extends BaseControllerListener<ImageInfo> {
    final BottomNavItem item;
    final ImageLoadCallback callback;

    ImageLoadListener(BottomNavItem item, ImageLoadCallback callback) {
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        // Playback starts only once Fresco delivers the final image, so the start and end events
        // match real playback.
        AnimationUtils2.playWithCallback(animatable, new IconAnimationCallback(this));
    }
}
