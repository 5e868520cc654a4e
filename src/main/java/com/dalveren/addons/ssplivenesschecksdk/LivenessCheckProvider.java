/*
 * Defines how a liveness check is run on an Activity with skip settings, and how it reports
 * through the callback either a list of strings or a failure code with a message.
 */
package com.dalveren.addons.ssplivenesschecksdk;

import android.app.Activity;

import com.dalveren.addons.ssplivenesschecksdk.proto.LivenessCheckResponse;
import com.dalveren.addons.ssplivenesschecksdk.proto.LivenessCheckSkipConfig;

import java.util.List;

public interface LivenessCheckProvider {

    public void startLivenessCheck2 (
            Activity activity,
            LivenessCheckSkipConfig config,
            LivenessCheckResponse.Callback<List<String>> callback
    );


}
