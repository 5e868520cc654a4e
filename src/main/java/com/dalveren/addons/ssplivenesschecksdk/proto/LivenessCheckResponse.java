/*
 * Success payload holding a copy of the image strings; toString serializes it through the
 * inherited toJson. It also declares the generic callback that providers use to report back.
 */
package com.dalveren.addons.ssplivenesschecksdk.proto;

import com.dalveren.addon.common.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class LivenessCheckResponse extends JsonUtils {

    private final List<String> successLCImages = new ArrayList<>();

    public LivenessCheckResponse(List<String> result) {
        // addAll copies the entries into this object's own list; a null argument throws
        // NullPointerException.
        this.successLCImages.addAll(result);
    }

    public static LivenessCheckResponse success(List<String> result) {
        return new LivenessCheckResponse(result);
    }

    public List<String> getSuccessLCImages() {
        // Returns the internal list itself, so changes a caller makes alter this response.
        return this.successLCImages;
    }

    @Override
    public String toString() {
        return toJson();
    }

    public interface Callback <T>{
        void onSuccess(T result);

        void onFailed(int responseCode, String errMsg);
    }

}
