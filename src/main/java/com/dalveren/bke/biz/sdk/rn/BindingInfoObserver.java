/*
 * Handles the binding-info reply for the no-token branch of MarketEntryTask. It saves the returned
 * profile into the SDK, then opens the login route when status is 1, or otherwise requests connect
 * info and hands the rest to ConnectInfoObserver. The fields are public so ConnectInfoObserver can
 * reach the same promise, user manager and route bundle.
 */
package com.dalveren.bke.biz.sdk.rn;

import android.os.Bundle;

import com.dalveren.bke.biz.sdk.SeaBankSDK;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.biz.user.base.net.resp.BindingInfoResp;
import com.dalveren.bke.lib.compactmodule.router.LiteRouter;
import com.dalveren.bke.lib.compactmodule.util.ReturnData;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

public class BindingInfoObserver extends BaseRespV2Observer<BindingInfoResp> {
    public final MarketEntryTask task;
    public final IUserManager userManager;
    public final Bundle bundle;

    public BindingInfoObserver(MarketEntryTask task, IUserManager userManager, Bundle bundle) {
        this.task = task;
        this.userManager = userManager;
        this.bundle = bundle;
    }

    @Override
    public void onError(String code, String msg) {
        LogFacade.debug(SeaBankSdkModule.TAG, "enterFromMarketPage getBindingInfo onError");
        if (task.promise != null) {
            PromiseResolver<ReturnData> resolver = new PromiseResolver<>(task.promise);
            // Errors resolve the promise instead of rejecting it, with the code parsed as an int,
            // so the code string must be numeric.
            resolver.resolve(new ReturnData(Integer.parseInt(code), msg));
        }
    }

    @Override
    public void onSuccess(BindingInfoResp data) {
        LogFacade.debug(SeaBankSdkModule.TAG, "enterFromMarketPage getBindingInfo onSuccess");
        SeaBankSDK.getInstance().setBaseUserInfo(userManager, data.bankCyCode, data.bankPhone, data.encryUid,
            data.fullName, data.firstName, data.lastName, data.loginTypes);
        // Status 1 with contractStatus true keeps the bundle as built; status 1 without it sets
        // contractStatus false for the login page; any other status, such as 0, goes to the
        // connect-info lookup.
        if (data.status == 1 && data.contractStatus) {
            LiteRouter.get().build("n/seabank/user/login").extras(bundle).push(task.module.currentActivity());
            if (task.promise != null) {
                PromiseResolver<ReturnData> resolver = new PromiseResolver<>(task.promise);
                resolver.resolve(new ReturnData(200, ""));
            }
        } else if (data.status == 1) {
            bundle.putBoolean("contractStatus", false);
            LiteRouter.get().build("n/seabank/user/login").extras(bundle).push(task.module.currentActivity());
            if (task.promise != null) {
                PromiseResolver<ReturnData> resolver = new PromiseResolver<>(task.promise);
                resolver.resolve(new ReturnData(200, ""));
            }
        } else {
            // Token and signature come from the entry JSON and default to empty strings; this
            // branch leaves the promise to ConnectInfoObserver, which resolves it when the request
            // finishes.
            UserApiRequests.getConnectInfo(userManager.getShopeeUserInfo().getUserId(), userManager.getShopeeUserInfo().getPhone(), bundle.getString("token", ""), bundle.getString("signature", "")).subscribe(new ConnectInfoObserver(this));
        }
    }
}
