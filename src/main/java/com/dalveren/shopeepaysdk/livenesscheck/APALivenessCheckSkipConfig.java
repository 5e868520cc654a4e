package com.dalveren.shopeepaysdk.livenesscheck;

/**
 * Whether the caller lets the user skip the liveness check, and the label of the skip button.
 */
public interface APALivenessCheckSkipConfig {

    boolean shouldSkipLivenessCheck();

    String skipButtonName();
}
