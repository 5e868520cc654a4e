package com.dalveren.react.sdk.bridge.protocol;

/**
 * Whether the tab bar is playing its animation.
 */
public class ShowAnimationInTabResponse {

    private final boolean isAnimating;

    public ShowAnimationInTabResponse(boolean isAnimating) {
        this.isAnimating = isAnimating;
    }
}
