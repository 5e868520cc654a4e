/*
 * Resolves the enter-from-market promise for the branch where a token exists but the stored phone
 * differs from the provider phone, once the SDK's binding-info sync reports back.
 */
package com.dalveren.bke.biz.sdk.rn;

import com.dalveren.bke.biz.sdk.interfaces.EnterHomePageListener;
import com.dalveren.bke.lib.compactmodule.util.ReturnData;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

public class BindingInfoPageListener implements EnterHomePageListener {

    private final MarketEntryTask task;

    public BindingInfoPageListener(MarketEntryTask task) {
        this.task = task;
    }

    @Override
    public void onSyncEndAndStartEnterPage() {
        if (task.promise != null) {
            PromiseResolver<ReturnData> resolver = new PromiseResolver<>(task.promise);
            resolver.resolve(new ReturnData(200, ""));
        }
    }

    /**
     * A failed sync resolves the promise with the SDK's code and message instead of rejecting it,
     * and success resolves code 200 with an empty message.
     */
    @Override
    public void onSyncUserStatusFailed(int code, String message) {
        if (task.promise != null) {
            PromiseResolver<ReturnData> resolver = new PromiseResolver<>(task.promise);
            resolver.resolve(new ReturnData(code, message));
        }
    }
}
