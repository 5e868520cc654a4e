/*
 * Second step of the no-token market entry, run when BindingInfoObserver saw a status other than
 * 1. It saves the connect-info profile into the SDK and routes by two flags: uid-used leads to a
 * phone update page or login, phone-used leads to login with the local phone filled in, and
 * neither leads to the prelogin page. Every branch ends by resolving the originating promise with
 * 200.
 */
package com.dalveren.bke.biz.sdk.rn;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.bke.biz.sdk.SeaBankSDK;
import com.dalveren.bke.biz.user.base.net.resp.ConnectInfoResp;
import com.dalveren.bke.biz.user.util.PhoneNumberHelper;
import com.dalveren.bke.lib.compactmodule.router.LiteRouter;
import com.dalveren.bke.lib.compactmodule.router.utils.RouterUtils;
import com.dalveren.bke.lib.compactmodule.util.ReturnData;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

public class ConnectInfoObserver extends BaseRespV2Observer<ConnectInfoResp> {
    private final BindingInfoObserver observer;

    public ConnectInfoObserver(BindingInfoObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        LogFacade.debug(SeaBankSdkModule.TAG, "enterFromMarketPage getConnectingInfo onError");
        if (observer.task.promise != null) {
            PromiseResolver<ReturnData> resolver = new PromiseResolver<>(observer.task.promise);
            // Same contract as BindingInfoObserver: the promise is resolved with errorCode parsed
            // as an int.
            resolver.resolve(new ReturnData(Integer.parseInt(errorCode), errorMessage));
        }
    }

    @Override
    public void onSuccess(ConnectInfoResp data) {
        LogFacade.debug(SeaBankSdkModule.TAG, "enterFromMarketPage getConnectingInfo onSuccess");
        // Uid and login types fall back to the phone-based fields when they are empty; the name
        // fields are passed blank.
        SeaBankSDK.getInstance().setBaseUserInfo(observer.userManager, data.bankCyCode, data.bankPhone,
            !TextUtils.isEmpty(data.encryUid) ? data.encryUid : data.shopeePhoneEncryUid, "", "",
            "", !TextUtils.isEmpty(data.loginTypes) ? data.loginTypes : data.shopeePhoneLoginTypes);
        // Uid-used is checked first, so when both flags are set the phone-used branch is skipped.
        if (data.shopeeUidUsed) {
            // The update page opens only for a non-empty bank phone that differs from the
            // normalized provider phone; an empty bank phone goes to login instead.
            if (!TextUtils.isEmpty(data.bankPhone) && !TextUtils.equals(data.bankPhone, PhoneNumberHelper.normalizePhoneNumber(observer.userManager.getShopeeUserInfo().getPhone()))) {
                LogFacade.debug(SeaBankSdkModule.TAG, "start update phone page because seabank phone is not equals shopee phone.");
                // The adapter handler takes JSON, so the bundle is converted instead of being
                // passed as extras.
                JsonObject jsonObject = RouterUtils.getJsonObjectFromBundle(observer.bundle);
                AdapterCore.getInstance().abstractRouterAdapterHandler.push(observer.task.module.currentActivity(), "rn/@shopee-rn/seabank/UPDATE_PHONE", jsonObject);
            } else {
                observer.bundle.putBoolean("contractStatus", false);
                LiteRouter.get().build("n/seabank/user/login").extras(observer.bundle).push(observer.task.module.currentActivity());
            }
        } else if (data.shopeePhoneUsed) {
            observer.bundle.putBoolean("contractStatus", false);
            String phone = observer.userManager.getShopeeUserInfo().getPhone();
            // With no provider phone, the stored local phone is left unchanged.
            if (!TextUtils.isEmpty(phone))
                observer.userManager.getUserInfo().setPhoneNo(PhoneNumberHelper.normalizePhoneNumber(phone));
            else
                LogFacade.debug(SeaBankSdkModule.TAG, "Has not shopee phone in this scene");
            LiteRouter.get().build("n/seabank/user/login").extras(observer.bundle).push(observer.task.module.currentActivity());
        } else {
            observer.bundle.putString("phone", observer.userManager.getShopeeUserInfo().getPhone());
            observer.bundle.putString("scene", "SHOPEEPAY_SEABANK_REGISTRATION_SDK");
            observer.bundle.putString("pushPath", "n/seabank/user/entermobilenumber");
            LiteRouter.get().build("n/seabank/user/prelogin").extras(observer.bundle).push(observer.task.module.currentActivity());
        }
        // The promise resolves once navigation is requested, not when the user finishes the page.
        if (observer.task.promise != null) {
            PromiseResolver<ReturnData> resolver = new PromiseResolver<>(observer.task.promise);
            resolver.resolve(new ReturnData(200, ""));
        }
    }
}
