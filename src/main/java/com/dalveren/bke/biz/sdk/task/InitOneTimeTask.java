/*
 * Fetches one-time tags for the current user and caches them in OneTimeManager. run reads the
 * phone number and user id from the user manager in the service registry and sends both through
 * UserApiRequests. It then returns without waiting, and the cache is filled later when the
 * observer's onSuccess runs.
 */
package com.dalveren.bke.biz.sdk.task;

import android.text.TextUtils;

import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.biz.user.helper.OneTimeManager;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;

public class InitOneTimeTask{

    public static final String TAG = "InitOneTimeTask";

    public static final String NAME = "InitOneTimeTask";

    public void run() {
        LogFacade.debug(TAG, "InitOneTimeTask");

        IUserManager IUserManager = ServiceRegistry.getInstance().get(IUserManager.class);
        // logic for get tag
        if (IUserManager == null || IUserManager.getUserInfo() == null || (TextUtils.isEmpty(IUserManager.getPhoneNo()) && TextUtils.isEmpty(IUserManager.getUserId()))) {
            // Reached when the registry has no user manager, the manager has no user info, or both
            // phone number and user id are empty; in these cases no request is sent.
            LogFacade.error(TAG, "UserManager cannot get user info in initOneTimeTask!");
        } else {
            // Only one of the two values has to be non-empty, so either may reach the request as
            // empty or null.
            String mobile_no = IUserManager.getPhoneNo();
            String shopee_id = IUserManager.getUserId();

            UserApiRequests.requestOneTimeTags(mobile_no, shopee_id)
                    .subscribe(new BaseRespV2Observer<BaseInfoResp>() {
                        @Override
                        public void onError(String code, String message) {
                            // Failures are only logged; no retry is scheduled and the cache keeps
                            // whatever it held before.
                            LogFacade.error(TAG, "getOneTimeTag onError:" + code + "   msg:" + message);
                        }

                        @Override
                        public void onSuccess(BaseInfoResp baseInfoResp) {
                            LogFacade.debug(TAG, "getOneTimeTag onSuccess");
                            // A null success body leaves the existing cache untouched.
                            if (baseInfoResp != null) {

                                OneTimeManager.getInstance().setOneTimeRespCache(baseInfoResp);
                            }
                        }
                    });
        }
    }
}
