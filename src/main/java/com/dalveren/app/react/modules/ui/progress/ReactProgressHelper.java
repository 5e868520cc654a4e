/*
 * Shows and hides a LoadingOverlay for the React progress bridge. The constructor registers this
 * instance with the host's module registry, and ReactProgressHelperMembersInjector assigns the
 * overlay field afterwards.
 */
package com.dalveren.app.react.modules.ui.progress;

import com.dalveren.app.react.flow.ReactIntentFactory;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.ui.progress.ProgressHelper;
import com.dalveren.react.sdk.bridge.protocol.progress.ProgressRequest;

public class ReactProgressHelper extends ProgressHelper {

    /**
     * Must be set before any show or hide call, because the methods below use it without a null
     * check.
     */
    LoadingOverlay loadingDialog;

    public ReactProgressHelper(IReactHost host) {
        super(host);
        ReactIntentFactory.getReactHost(host.getContext()).getModuleRegistry().attachProgress(this);
    }

    @Override
    public void hideLoading() {
        loadingDialog.hide();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showLoading(ProgressRequest msg) {
        // A null request does not throw here; it passes a null message to the overlay.
        String text = msg != null ? msg.getText() : null;
        loadingDialog.showWithMessage(text);
    }
}
