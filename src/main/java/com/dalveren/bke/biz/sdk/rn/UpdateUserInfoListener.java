/*
 * Resolves the enter-from-market promise for the branch where a token exists and the stored phone
 * matches the provider phone, once the SDK finishes syncing user info.
 */
package com.dalveren.bke.biz.sdk.rn;

import com.dalveren.bke.biz.sdk.interfaces.EnterHomePageListener;
import com.dalveren.bke.lib.compactmodule.util.ReturnData;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

public class UpdateUserInfoListener implements EnterHomePageListener {

    private final MarketEntryTask task;

    public UpdateUserInfoListener(MarketEntryTask task) {
        this.task = task;
    }


    /**
     * Success resolves code 200 with an empty message; a failure resolves with the SDK's code and
     * message instead of rejecting.
     */
    @Override
    public void onSyncEndAndStartEnterPage() {
        if (task.promise != null) {
            PromiseResolver<ReturnData> resolver = new PromiseResolver<>(task.promise);
            resolver.resolve(new ReturnData(200, ""));
        }
    }

    @Override
    public void onSyncUserStatusFailed(int code, String message) {
        if (task.promise != null) {
            PromiseResolver<ReturnData> resolver = new PromiseResolver<>(task.promise);
            resolver.resolve(new ReturnData(code, message));
        }
    }
}
