/*
 * Holds two pairs of animation resource ids, one pair for opening an activity and one for closing
 * it, plus a flag saying whether the screen beneath stays in view. Instances come from the
 * no-argument constructor or from TransitionBuilder. The constructor leaves every id at 0 and the
 * flag false. The builder's setters chain, and its build copies the current fields into a new
 * instance. applyEnter and applyPop then hand the matching pair to the given Activity's
 * overridePendingTransition.
 */
package com.dalveren.navigator.animation;

import android.app.Activity;

public class ActivityTransition {

    private int enterAnim;
    private int exitAnim;
    private int popEnterAnim;
    private int popExitAnim;
    private boolean keepBackground;

    public ActivityTransition() {
        enterAnim = 0;
        exitAnim = 0;
        popEnterAnim = 0;
        popExitAnim = 0;
        keepBackground = false;
    }

    /**
     * Copies the builder's fields at build time, so later setter calls on the same builder do not
     * change transitions already built.
     */
    private ActivityTransition(TransitionBuilder builder) {
        enterAnim = builder.enterAnim;
        exitAnim = builder.exitAnim;
        popEnterAnim = builder.popEnterAnim;
        popExitAnim = builder.popExitAnim;
        keepBackground = builder.keepBackground;
    }

    /**
     * popEnterAnim animates the screen coming back and popExitAnim the one leaving. Passing 0 for
     * both asks Android for no animation.
     */
    public void applyPop(final Activity activity) {
        activity.overridePendingTransition(popEnterAnim, popExitAnim);
    }

    public void applyEnter(Activity activity) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    public boolean isKeepBackground() {
        return keepBackground;
    }

    public static final class TransitionBuilder {

        private int enterAnim;
        private int exitAnim;
        private int popEnterAnim;
        private int popExitAnim;
        private boolean keepBackground;

        public ActivityTransition build() {
            return new ActivityTransition(this);
        }

        public TransitionBuilder setKeepBackground(boolean keepBackground) {
            this.keepBackground = keepBackground;
            return this;
        }

        public TransitionBuilder setPopEnterAnim(int popEnterAnim) {
            this.popEnterAnim = popEnterAnim;
            return this;
        }

        public TransitionBuilder setPopExitAnim(int popExitAnim) {
            this.popExitAnim = popExitAnim;
            return this;
        }

        public TransitionBuilder setEnterAnim(int enterAnim) {
            this.enterAnim = enterAnim;
            return this;
        }

        public TransitionBuilder setExitAnim(int exitAnim) {
            this.exitAnim = exitAnim;
            return this;
        }
    }
}
