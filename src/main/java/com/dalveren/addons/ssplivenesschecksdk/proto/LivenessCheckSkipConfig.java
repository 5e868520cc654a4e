/*
 * Skip settings read through the two getters of APALivenessCheckSkipConfig. With private fields
 * and no setters, values arrive only through reflective JSON parsing; otherwise they stay false
 * and null.
 */
package com.dalveren.addons.ssplivenesschecksdk.proto;

import com.dalveren.shopeepaysdk.livenesscheck.APALivenessCheckSkipConfig;

public class LivenessCheckSkipConfig implements APALivenessCheckSkipConfig {
    private boolean shouldSkipLivenessCheck;
    private String skipButtonName;

    @Override
    public boolean shouldSkipLivenessCheck() {
        return shouldSkipLivenessCheck;
    }

    @Override
    public String skipButtonName() {
        return skipButtonName;
    }
}
