/*
 * Marks a component that can report whether a navigation animation is currently running.
 */
package com.dalveren.app.ui.home.animation;

public interface NavAnimationState {
    boolean isAnimating();
}
