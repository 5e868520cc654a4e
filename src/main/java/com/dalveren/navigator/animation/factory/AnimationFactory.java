/*
 * Static helpers that assemble the stock ActivityTransition presets. The push, modal and pop
 * presets each set their own enter and pop-exit animations from AnimationResources. They use
 * AnimationResources.noAnim for the exit and pop-enter slots. The modal preset and
 * createNoTransitionKeepBackground also set keepBackground. createEmpty returns a subclass whose
 * apply methods do nothing at all.
 */
package com.dalveren.navigator.animation.factory;

import android.app.Activity;

import com.dalveren.navigator.animation.ActivityTransition;
import com.dalveren.react.navigator.AnimationResources;

public class AnimationFactory {

    public static ActivityTransition createPushTransition() {
        ActivityTransition.TransitionBuilder builder = new ActivityTransition.TransitionBuilder();
        builder.setEnterAnim(AnimationResources.pushEnterAnim);
        builder.setExitAnim(AnimationResources.noAnim);
        builder.setPopEnterAnim(AnimationResources.noAnim);
        builder.setPopExitAnim(AnimationResources.pushExitAnim);
        return builder.build();
    }

    /**
     * Uses the same slots as the push preset but with the modal resources. It also sets
     * keepBackground, which AnimationRegistry.keepsBackground reports for the key this transition
     * is registered under.
     */
    public static ActivityTransition createModalTransition() {
        ActivityTransition.TransitionBuilder builder = new ActivityTransition.TransitionBuilder();
        builder.setEnterAnim(AnimationResources.modalEnterAnim);
        builder.setExitAnim(AnimationResources.noAnim);
        builder.setPopEnterAnim(AnimationResources.noAnim);
        builder.setPopExitAnim(AnimationResources.modalExitAnim);
        builder.setKeepBackground(true);
        return builder.build();
    }

    public static ActivityTransition createPopTransition() {
        ActivityTransition.TransitionBuilder builder = new ActivityTransition.TransitionBuilder();
        builder.setEnterAnim(AnimationResources.popEnterAnim);
        builder.setExitAnim(AnimationResources.noAnim);
        builder.setPopEnterAnim(AnimationResources.noAnim);
        builder.setPopExitAnim(AnimationResources.popExitAnim);
        return builder.build();
    }

    /**
     * Zero in every slot asks overridePendingTransition for no animation. The result equals what
     * the no-argument ActivityTransition constructor gives, but it is built through the builder.
     */
    public static ActivityTransition createNoTransition() {
        ActivityTransition.TransitionBuilder builder = new ActivityTransition.TransitionBuilder();
        builder.setEnterAnim(0);
        builder.setExitAnim(0);
        builder.setPopEnterAnim(0);
        builder.setPopExitAnim(0);
        return builder.build();
    }

    /**
     * Same zero ids as createNoTransition, differing only in keepBackground being true.
     */
    public static ActivityTransition createNoTransitionKeepBackground() {
        ActivityTransition.TransitionBuilder builder = new ActivityTransition.TransitionBuilder();
        builder.setEnterAnim(0);
        builder.setExitAnim(0);
        builder.setPopEnterAnim(0);
        builder.setPopExitAnim(0);
        builder.setKeepBackground(true);
        return builder.build();
    }

    public static ActivityTransition createEmpty() {
        return new EmptyTransition();
    }

    /**
     * Unlike createNoTransition, this never calls overridePendingTransition, so the system's
     * default activity transition is left in effect; keepBackground stays false from the
     * no-argument constructor.
     */
    private static class EmptyTransition extends ActivityTransition {

        public EmptyTransition() {
            super();
        }

        @Override
        public void applyPop(final Activity activity) {
            // empty implementation
        }

        @Override
        public void applyEnter(Activity activity) {
            // empty implementation
        }
    }
}
