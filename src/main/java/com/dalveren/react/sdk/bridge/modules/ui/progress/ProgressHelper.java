package com.dalveren.react.sdk.bridge.modules.ui.progress;

import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.react.sdk.bridge.protocol.progress.ProgressRequest;

/**
 * Shows and hides the loading overlay of one host screen, with or without a message.
 */
public abstract class ProgressHelper extends ReactBaseModuleHelper {

    protected final IReactHost host;

    public ProgressHelper(IReactHost host) {
        this.host = host;
    }

    public abstract void showLoading();

    public abstract void showLoading(ProgressRequest request);

    public abstract void hideLoading();
}
