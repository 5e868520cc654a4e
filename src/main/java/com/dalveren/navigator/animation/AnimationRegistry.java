/*
 * Maps integer animation type keys to ActivityTransition instances and applies the one for a key
 * to an activity. RegistryBuilder fills a SparseArray through chained register calls, and build
 * hands that same array to the new registry. For a key with no entry, applyPop and applyEnter show
 * a short "Feature not available" toast instead of overriding the transition, and keepsBackground
 * returns false.
 */
package com.dalveren.navigator.animation;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.widget.Toast;

public class AnimationRegistry {

    private SparseArray<ActivityTransition> animations;

    private void showUnavailableToast(Context context) {
        String text = "Feature not available";
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void applyPop(Activity activity, int animationType) {
        ActivityTransition animation = animations.get(animationType);
        if (animation == null) {
            showUnavailableToast(activity);
            return;
        }

        animation.applyPop(activity);
    }

    public void applyEnter(Activity activity, int animationType) {
        ActivityTransition animation = animations.get(animationType);
        if (animation == null) {
            showUnavailableToast(activity);
            return;
        }

        animation.applyEnter(activity);
    }

    public boolean keepsBackground(int animationType) {
        ActivityTransition animation = animations.get(animationType);
        return animation != null && animation.isKeepBackground();
    }

    public static final class RegistryBuilder {

        private SparseArray<ActivityTransition> animations;

        public RegistryBuilder() {
            this.animations = new SparseArray<>();
        }

        /**
         * Registering the same key twice keeps only the last transition, because SparseArray.put
         * replaces the existing entry.
         */
        public RegistryBuilder register(int animationType, ActivityTransition activityAnimation) {
            animations.put(animationType, activityAnimation);
            return this;
        }

        public AnimationRegistry build() {
            return new AnimationRegistry(this);
        }
    }

    /**
     * The array is shared, not copied, so register calls made on the builder after build also
     * reach this registry.
     */
    private AnimationRegistry(RegistryBuilder builder) {
        this.animations = builder.animations;
    }
}
