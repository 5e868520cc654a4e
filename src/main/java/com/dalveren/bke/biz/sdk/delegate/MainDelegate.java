/*
 * Runs the network steps that come before the bank pages open. It fetches binding or user data
 * through UserApiRequests, copies the result into the IUserManager held by ServiceRegistry, and
 * then pushes the Activity to a prelogin, update-phone, home or middle page. Each request is
 * asynchronous, and its observer tells the optional EnterHomePageListener either
 * onSyncEndAndStartEnterPage or onSyncUserStatusFailed, with an error code and a localised
 * message. setBaseUserInfo is the shared step that writes binding fields into the user info. The
 * host user info must already be stored from an IProvider before the second getBindingInfo
 * overload runs, because that overload reads the user id back from the manager.
 */
package com.dalveren.bke.biz.sdk.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.co.R;
import com.dalveren.bke.biz.sdk.constant.SeaBankErrorCode;
import com.dalveren.bke.biz.sdk.interfaces.EnterHomePageListener;
import com.dalveren.bke.biz.sdk.interfaces.IProvider;
import com.dalveren.bke.biz.user.base.data.User;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.biz.user.base.net.resp.BindingInfoResp;
import com.dalveren.bke.biz.user.util.PhoneNumberHelper;
import com.dalveren.bke.lib.compactmodule.router.LiteRouter;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.user.ShopeeUserInfo;
import com.dalveren.bke.lib.toolkit.util.GsonUtils2;

public class MainDelegate {
    public static final String TAG = "MainDelegate";

    /**
     * Takes the host user info as a parameter, fetches binding info for its user id and chooses a
     * route from the response.
     */
    public void getBindingInfo(Activity activity, ShopeeUserInfo shopeeUserInfo, EnterHomePageListener listener) {
        UserApiRequests.getBindingInfo(shopeeUserInfo.getUserId())
                .subscribe(new BaseRespV2Observer<BindingInfoResp>() {
                    @Override
                    public void onSuccess(BindingInfoResp bindingInfoResp) {
                        LogFacade.verboseText(TAG, "getBindingInfo onSuccess:" + GsonUtils2.toJson(bindingInfoResp));
                        // A status of 0 stops here with the undefined-error code only when a
                        // listener exists; with a null listener the flow falls through and still
                        // stores the data and routes.
                        if (bindingInfoResp.status == 0) {
                            if (listener != null) {
                                listener.onSyncUserStatusFailed(SeaBankErrorCode.ERR_ENTER_HOME_UNDEFINED_ERROR,
                                        SdkConfig.getInstance().getContext().getString(R.string.seabank_sdk_error_enter_homepage_undefined_desc));
                                return;
                            }
                        }
                        // The listener hears of success before the user info is written and before
                        // any page is pushed.
                        if (listener != null) {
                            listener.onSyncEndAndStartEnterPage();
                        }

                        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);

                        // Stores the bank-side fields in the shared user info before any route
                        // below is pushed.
                        setBaseUserInfo(userManager, bindingInfoResp.bankCyCode,
                                bindingInfoResp.bankPhone, bindingInfoResp.encryUid,
                                bindingInfoResp.fullName, bindingInfoResp.firstName,
                                bindingInfoResp.lastName, bindingInfoResp.loginTypes);

                        // queryToken takes priority. Otherwise a non-empty bankPhone leads to
                        // login with BEGIN when it equals the normalised host phone, and to the
                        // update-phone page when it differs. With no queryToken and an empty
                        // bankPhone, no page is pushed at all.
                        if (bindingInfoResp.queryToken) {
                            Bundle bundle = new Bundle();
                            bundle.putString("pushPath", "n/seabank/user/login");
                            bundle.putString("pushScene", "QUERY_TOKEN");
                            // Each login route goes through the prelogin page, passing the real
                            // target in pushPath and the reason in pushScene.
                            LiteRouter.get().build("n/seabank/user/prelogin").extras(bundle).push(activity);

                        } else if (!TextUtils.isEmpty(bindingInfoResp.bankPhone)) {
                            // Compare the bank phone with the normalized Shopee phone
                            boolean isBankPhone = TextUtils.equals(bindingInfoResp.bankPhone,
                                    PhoneNumberHelper.normalizePhoneNumber(shopeeUserInfo.getPhone()));
                            if (isBankPhone) {
                                Bundle bundle = new Bundle();
                                bundle.putString("pushPath", "n/seabank/user/login");
                                bundle.putString("pushScene", "BEGIN");
                                LiteRouter.get().build("n/seabank/user/prelogin").extras(bundle).push(activity);

                            } else {
                                AdapterCore.getInstance().abstractRouterAdapterHandler
                                        .push(activity, "rn/@shopee-rn/seabank/UPDATE_PHONE");
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Any request failure is reported with the network error code, whatever
                        // the server code was.
                        LogFacade.error(TAG, "getBindingInfo onError:" + code + "   msg:" + msg);
                        if (listener != null) {
                            listener.onSyncUserStatusFailed(SeaBankErrorCode.ERR_ENTER_HOME_NETWORK_ERROR,
                                    SdkConfig.getInstance().getContext().getString(R.string.seabank_sdk_error_enter_homepage_network_desc));
                        }
                    }
                });
    }


    /**
     * Reads the user id from the host user info stored in the manager rather than from a
     * parameter, and routes by status instead of by phone comparison. extData is forwarded to the
     * login page, and videoCall marks the bundle.
     */
    public void getBindingInfo(Activity activity, String extData, boolean videoCall, EnterHomePageListener listener) {
        UserApiRequests.getBindingInfo(ServiceRegistry.getInstance().get(IUserManager.class).
                getShopeeUserInfo().getUserId())
                .subscribe(new BaseRespV2Observer<BindingInfoResp>() {
                    @Override
                    public void onSuccess(BindingInfoResp bindingInfoResp) {
                        LogFacade.verboseText(TAG, "getBindingInfo onSuccess:" + GsonUtils2.toJson(bindingInfoResp));
                        // Unlike the other overload, status is not checked before notifying, so
                        // the listener always hears success here.
                        if (listener != null) {
                            listener.onSyncEndAndStartEnterPage();
                        }
                        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
                        setBaseUserInfo(userManager, bindingInfoResp.bankCyCode,
                                bindingInfoResp.bankPhone, bindingInfoResp.encryUid,
                                bindingInfoResp.fullName, bindingInfoResp.firstName,
                                bindingInfoResp.lastName, bindingInfoResp.loginTypes);

                        // One bundle serves both branches, so the videocall marker set here
                        // carries into whichever login route is pushed.
                        Bundle bundle = new Bundle();
                        if (videoCall) {
                            bundle.putString("from", "videocall");
                        }

                        // Status 1 always goes to login with BEGIN. Any other status goes to login
                        // only for a video call, and otherwise to the home page. For example,
                        // status 0 with videoCall true still reaches prelogin, once the phone
                        // number has been replaced.
                        if (bindingInfoResp.status == 1) {
                            bundle.putString("pushPath", "n/seabank/user/login");
                            bundle.putString("pushScene", "BEGIN");
                            bundle.putString("extraData", extData);
                            bundle.putBoolean("contractStatus", bindingInfoResp.contractStatus);
                            LiteRouter.get().build("n/seabank/user/prelogin").extras(bundle).push(activity);

                        } else {
                            if (videoCall) {
                                // Overwrites any phone number that setBaseUserInfo wrote with the
                                // normalised host phone before login is opened.
                                userManager.getUserInfo().setPhoneNo(PhoneNumberHelper.normalizePhoneNumber(userManager.getShopeeUserInfo().getPhone()));
                                bundle.putString("from", "videocall");
                                bundle.putString("pushPath", "n/seabank/user/login");
                                bundle.putString("pushScene", "BEGIN");
                                bundle.putString("extraData", extData);
                                bundle.putBoolean("contractStatus", bindingInfoResp.contractStatus);
                                LiteRouter.get().build("n/seabank/user/prelogin").extras(bundle).push(activity);
                            } else {
                                // The bundle built above is not passed on this route.
                                AdapterCore.getInstance().abstractRouterAdapterHandler
                                        .push(activity, "rn/@shopee-rn/shopeepay/HOME");
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        LogFacade.error(TAG, "getBindingInfo onError:" + code + "   msg:" + msg);
                        if (listener != null) {
                            listener.onSyncUserStatusFailed(SeaBankErrorCode.ERR_ENTER_HOME_NETWORK_ERROR,
                                    SdkConfig.getInstance().getContext().getString(R.string.seabank_sdk_error_enter_homepage_network_desc));
                        }
                    }
                });
    }


    /**
     * Copies binding fields into the shared user info, leaving a field's previous value in place
     * when its argument is null or empty.
     */
    public void setBaseUserInfo(IUserManager userManager,
                                String bankCyCode, String bankPhone, String encryUid,
                                String fullName, String firstName, String lastName, String loginTypes) {

        // The country code is always reset to the SDK default first, so an empty bankCyCode yields
        // the default rather than a stale value. For example, an empty bankCyCode with a set
        // bankPhone gives the default country code plus the bank phone.
        userManager.getUserInfo().setCyCode(SdkConfig.getInstance().getCountryCode());
        if (!TextUtils.isEmpty(bankCyCode)) {
            userManager.getUserInfo().setCyCode(bankCyCode);
        }
        if (!TextUtils.isEmpty(bankPhone)) {
            userManager.getUserInfo().setPhoneNo(bankPhone);
        }
        if (!TextUtils.isEmpty(encryUid)) {
            userManager.getUserInfo().setUserId(encryUid);
        }
        if (!TextUtils.isEmpty(fullName)) {
            userManager.getUserInfo().setUserName(fullName);
        }
        if (!TextUtils.isEmpty(firstName)) {
            userManager.getUserInfo().setFirstName(firstName);
        }
        if (!TextUtils.isEmpty(lastName)) {
            userManager.getUserInfo().setLastName(lastName);
        }
        if (!TextUtils.isEmpty(loginTypes)) {
            userManager.getUserInfo().setLoginTypes(loginTypes);
        }
    }

    /**
     * Refreshes the user record from the server, persists it, and then opens the prelogin page
     * with params forwarded and pushPath set to the middle page.
     */
    public void updateSeabankUserInfo(Activity activity, String params, EnterHomePageListener listener) {
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);

        UserApiRequests.getUser().subscribe(new BaseRespV2Observer<User>() {
            @Override
            public void onSuccess(User user) {
                LogFacade.debug(TAG, "updateSeabankUserInfo requestUserInfo onSuccess:" + user);
                if (listener != null) {
                    listener.onSyncEndAndStartEnterPage();
                }
                // updateUser runs before save so that the persisted record is the fresh one.
                userManager.updateUser(user);
                userManager.save();

                //Assemble data and jump
                final Bundle bundle = new Bundle();
                bundle.putString("params", params);
                // enterType is always 3 on this path.
                bundle.putInt("enterType", 3);
                bundle.putString("pushPath", "rn/@shopee-rn/seabank/MIDDLE_PAGE");
                bundle.putString("pushScene", "BEGIN");
                LiteRouter.get().build("n/seabank/user/prelogin").extras(bundle).push(activity);

            }

            @Override
            public void onError(String code, String errorMsg) {
                LogFacade.error(TAG, "updateSeabankUserInfo requestUserInfo:" + code + "   errorMsg:" + errorMsg);
                if (listener != null) {
                    // The code is compared as a string, so only exactly "401" counts. In that case
                    // the listener is told success, but no page is pushed and nothing is saved.
                    if (String.valueOf(401).equals(code)) {
                        // A 401 still proceeds to the page
                        listener.onSyncEndAndStartEnterPage();
                    } else {
                        listener.onSyncUserStatusFailed(SeaBankErrorCode.ERR_ENTER_HOME_NETWORK_ERROR,
                                SdkConfig.getInstance().getContext().getString(R.string.seabank_sdk_error_enter_homepage_network_desc));
                    }
                }
            }
        });
    }


    /**
     * Save the data passed through the interface to the Manager for later use
     */
    public void updateShopeeUserInfo(IProvider mProvider) {
        // Copies the provider's host user info into the shared manager, where the Activity-less
        // getBindingInfo overload later reads the user id.
        ShopeeUserInfo shopeeUserInfo = mProvider.getShopeeUserInfo();
        ServiceRegistry.getInstance().get(IUserManager.class).setShopeeUserInfo(shopeeUserInfo);
    }


    /**
     * Refreshes the user record but pushes no page itself. Unlike the Activity variant, it saves
     * before notifying the listener.
     */
    public void updateSeabankUserInfo(EnterHomePageListener listener) {
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        UserApiRequests.getUser().subscribe(new BaseRespV2Observer<User>() {
            @Override
            public void onSuccess(User user) {
                LogFacade.debug(TAG, "updateSeabankUserInfo requestUserInfo onSuccess:" + user);
                userManager.updateUser(user);
                userManager.save();
                if (listener != null) {
                    listener.onSyncEndAndStartEnterPage();
                }
            }

            @Override
            public void onError(String code, String errorMsg) {
                LogFacade.error(TAG, "updateSeabankUserInfo requestUserInfo:" + code + "   errorMsg:" + errorMsg);
                if (listener != null) {
                    // As in the Activity variant, a "401" is treated as success, while every other
                    // code becomes the network error.
                    if (String.valueOf(401).equals(code)) {
                        // A 401 still proceeds to the page
                        listener.onSyncEndAndStartEnterPage();
                    } else {
                        listener.onSyncUserStatusFailed(SeaBankErrorCode.ERR_ENTER_HOME_NETWORK_ERROR,
                                SdkConfig.getInstance().getContext().getString(R.string.seabank_sdk_error_enter_homepage_network_desc));
                    }
                }
            }
        });

    }
}
