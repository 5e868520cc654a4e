/*
 * Ends the guide chain by reaching back through GuideOpenedCallback to the original callback.
 * Success becomes a new, empty GuideResult, and errors pass through with their code and message
 * unchanged.
 */
package com.dalveren.shopeepaysdk.auth;

import com.dalveren.shopeepaysdk.auth.auth.model.param.ICallback;
import com.dalveren.shopeepaysdk.auth.biometric.model.param.GuideResult;

class GuideSetCallback implements ICallback<Void> {
    final GuideOpenedCallback parent;

    GuideSetCallback(GuideOpenedCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Void data) {
        parent.parent.callback.onSuccess(new GuideResult());
    }

    @Override
    public void onError(int code, String message) {
        parent.parent.callback.onError(code, message);
    }
}
