/*
 * Forwards the request to the SDK manager singleton and turns its single result object into a
 * callback call. Result code 0 means success and passes on the output's image list. Any other code
 * becomes onFailed with that same code and an empty message.
 */
package com.dalveren.addons.ssplivenesschecksdk.impl;

import android.app.Activity;

import com.dalveren.addons.ssplivenesschecksdk.LivenessCheckProvider;
import com.dalveren.addons.ssplivenesschecksdk.proto.LivenessCheckResponse;
import com.dalveren.addons.ssplivenesschecksdk.proto.LivenessCheckSkipConfig;
import com.dalveren.shopeepaysdk.ShopeePayManager;
import com.dalveren.shopeepaysdk.livenesscheck.ILivenessCheckResultCallback;
import com.dalveren.shopeepaysdk.livenesscheck.bean.LivenessCheckOutput;

import java.util.List;

public class DefaultLivenessCheckProvider implements LivenessCheckProvider {

    @Override
    public void startLivenessCheck2(
            Activity activity,
            LivenessCheckSkipConfig config,
            LivenessCheckResponse.Callback<List<String>> callback
    ) {
        ShopeePayManager.get().startLivenessCheck(
                activity,
                config,
                new ILivenessCheckResultCallback() {
                    @Override
                    public void onResult(LivenessCheckOutput output) {
                        // The check happens inside the result handler, so a null callback still
                        // lets the check start; only its outcome is dropped.
                        if (callback == null) {
                            return;
                        }
                        int code = output.getResultCode();
                        if (code == 0) {
                            callback.onSuccess(output.getSuccessLCImages());
                        } else {
                            // The output supplies no message here, so an empty string is passed;
                            // for example, code 3 reaches JavaScript as DataResponse2.fromCode(3,
                            // "").
                            callback.onFailed(code, "");
                        }
                    }
                }
        );
    }
}
