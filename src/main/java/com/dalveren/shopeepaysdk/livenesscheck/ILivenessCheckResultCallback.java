package com.dalveren.shopeepaysdk.livenesscheck;

import com.dalveren.shopeepaysdk.livenesscheck.bean.LivenessCheckOutput;

/**
 * Receives the outcome of one liveness check.
 */
public interface ILivenessCheckResultCallback {

    void onResult(LivenessCheckOutput output);
}
