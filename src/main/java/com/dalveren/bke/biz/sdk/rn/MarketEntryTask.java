/*
 * Runs the enter-from-market request and picks one of three paths from the local login state. A
 * token with a matching phone syncs user info through UpdateUserInfoListener. A token with a
 * different phone logs out and syncs binding info through BindingInfoPageListener. No token
 * requests binding info, and the flow continues in BindingInfoObserver. The public fields let
 * those callbacks resolve the same promise.
 */
package com.dalveren.bke.biz.sdk.rn;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.dalveren.bke.biz.sdk.SeaBankSDK;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.biz.user.util.PhoneNumberHelper;
import com.dalveren.bke.lib.compactmodule.router.utils.RouterUtils;
import com.dalveren.bke.lib.compactmodule.util.ReturnData;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

public class MarketEntryTask implements Runnable {
    public final String json;
    public final Promise promise;
    public final SeaBankSdkModule module;

    public MarketEntryTask(SeaBankSdkModule module, String json, Promise promise) {
        this.module = module;
        this.json = json;
        this.promise = promise;
    }

    @Override
    public void run() {
        // An uninitialized SDK and an empty or null json both resolve code -1 and stop here.
        if (!SeaBankSDK.getInstance().hasInit() || TextUtils.isEmpty(json)) {
            LogFacade.warn(SeaBankSdkModule.TAG, "enterFromMarketPage failed because sdk has not init now!");
            if (promise != null) {
                PromiseResolver<ReturnData> resolver = new PromiseResolver<>(promise);
                resolver.resolve(new ReturnData(-1, "Enter failed!"));
            }
            return;
        }
        Bundle bundle = RouterUtils.getBundleFromJsonObject(json);
        LogFacade.debug(SeaBankSdkModule.TAG, "bundle:" + bundle);
        // The raw JSON is kept under extraData so routes pushed with this bundle also carry the
        // original request.
        bundle.putString("extraData", json);
        // Provider user info is refreshed first so the phone checks below compare current values.
        SeaBankSDK.getInstance().updateShopeeUserInfo(SeaBankSDK.getInstance().getProvider());
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        if (!TextUtils.isEmpty(userManager.getToken())) {
            // Compares the stored phone with the normalized provider phone; on a mismatch the
            // token is discarded via unAuthorized before binding info is synced again.
            if (userManager.getUserInfo().getPhoneNo().equals(PhoneNumberHelper.normalizePhoneNumber(userManager.getShopeeUserInfo().getPhone()))) {
                SeaBankSDK.getInstance().updateSeabankUserInfo(module.currentActivity(), json, new UpdateUserInfoListener(this));
            } else {
                userManager.unAuthorized();
                SeaBankSDK.getInstance().getBindingInfo(module.currentActivity(), userManager.getShopeeUserInfo(), new BindingInfoPageListener(this));
            }
        } else {
            UserApiRequests.getBindingInfo(userManager.getShopeeUserInfo().getUserId()).subscribe(new BindingInfoObserver(this, userManager, bundle));
        }
    }
}
