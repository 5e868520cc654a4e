/*
 * Keeps the signed-in user's profile and the access and refresh tokens in memory, and persists the
 * profile to AccountStorage as Gson JSON. Profile reads and writes go through
 * ensureUserInfoLoaded, which restores the stored profile on first use or creates a blank User.
 * eraseUserInfo and unAuthorized tear the session down in different depths: the first also clears
 * the stored profile, the second only the tokens and background work. tokenRefresh uses the
 * canRefreshToken flag so that only one refresh request is in flight. When a refresh fails or has
 * no refresh token, it falls back to unAuthorized and notifies SdkConfig.
 */
package com.dalveren.bke.biz.user;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalveren.co.R;
import com.dalveren.bke.biz.user.base.data.User;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.biz.user.base.net.resp.GetPinRetryLimitResp;
import com.dalveren.bke.biz.user.helper.RefreshTokenManager;
import com.dalveren.bke.lib.commonui.SeabankActivity;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.compactmodule.rn.net.UserReactBiz;
import com.dalveren.bke.lib.compactmodule.router.LiteRouter;
import com.dalveren.bke.lib.compactmodule.util.DialogUtils;
import com.dalveren.bke.lib.config.ConfigManager;
import com.dalveren.bke.lib.core.AdapterCore;
import com.dalveren.bke.lib.data.user.net.longpolling.PollingManager;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.storage.AccountStorage;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.CardNumber;
import com.dalveren.bke.lib.toolkit.user.IUserInfo;
import com.dalveren.bke.lib.toolkit.user.IUserManager;
import com.dalveren.bke.lib.toolkit.user.PinRetryLimitInfo;
import com.dalveren.bke.lib.toolkit.user.ResultCallBack;
import com.dalveren.bke.lib.toolkit.user.ShopeeUserInfo;
import com.dalveren.react.sdk.util.GsonUtil;

import java.io.Serializable;

/***
 * 用户管理类
 */
public class UserManagerImpl implements IUserManager {
    public static final String TAG = "a";

    public ShopeeUserInfo shopeeUserInfo;
    public IUserInfo userInfo;
    /**
     * Access token; whether it is empty is the only thing isLogin checks, and getToken reports
     * null as "".
     */
    public String token;
    public String refreshToken;
    public int ocrCount = 0;
    public boolean newD;

    /**
     * Cleared just before a refresh request is sent and set back in both callbacks; while false,
     * further tokenRefresh calls return without sending or reporting anything.
     */
    public boolean canRefreshToken = true;//防止重复刷新token的标志

    @Override
    public IUserManager init(){
        // Does no setup; the profile is loaded lazily on first access instead.
        return this;
    }


    @Override
    public void cleanUserData(){
        // Delegates to eraseUserInfo and drops its storage result.
        eraseUserInfo();
    }

    @Override
    public boolean getNewD() {
        return newD;
    }

    @Override
    public int getOcrCount() {
        return ocrCount;
    }

    @Override
    public String getPhoneNo() {
        return getUserInfo().getPhoneNo();
    }

    @Override
    public void setOcrCount(int ocrCount) {
        this.ocrCount = ocrCount;
    }

    @Override
    public void setNewD(boolean newD) {
        this.newD = newD;
    }

    @Override
    public void getPinRetryLimit(String type, String encryUid, ResultCallBack<PinRetryLimitInfo> resultCallBack) {
        // Copies only the remaining and total limits from the response; errors reach the callback
        // with the server code and message unchanged.
        UserApiRequests.getPinRetryLimit(type, encryUid)
                .subscribe(new BaseRespV2Observer<GetPinRetryLimitResp>() {
                    @Override
                    public void onError(String code, String msg) {
                        resultCallBack.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(GetPinRetryLimitResp getPinRetryLimitResp) {
                        PinRetryLimitInfo info = new PinRetryLimitInfo();
                        info.setRemainVerifyLimit(getPinRetryLimitResp.getRemainVerifyLimit());
                        info.setTotalVerifyLimit(getPinRetryLimitResp.getTotalVerifyLimit());
                        resultCallBack.onSuccess(info);
                    }
                });
    }

    @Override
    public ShopeeUserInfo getShopeeUserInfo() {
        return shopeeUserInfo;
    }

    @Override
    public void setShopeeUserInfo(ShopeeUserInfo shopeeUserInfo) {
        this.shopeeUserInfo = shopeeUserInfo;
    }

    @Override
    public void forceRequestUpdate(ResultCallBack<IUserInfo> resultCallBack) {
        UserApiRequests.getUser().subscribe(new BaseRespV2Observer<User>() {
            @Override
            public void onError(String code, String msg) {
                resultCallBack.onFail(code, msg);
            }

            @Override
            public void onSuccess(User resp) {
                // Merges into the manager registered in ServiceRegistry and saves that one, while
                // the callback receives the raw server User rather than the merged profile.
                IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
                userManager.updateUser(resp);
                userManager.save();
                resultCallBack.onSuccess(resp);
            }
        });
    }

    @Override
    public String getBirthday() {
        return getUserInfo().getBirthday();
    }

    @Override
    public synchronized boolean updateUser(IUserInfo userInfo) {
        // Loads first so the merge applies to the stored profile or a fresh User, never to null.
        ensureUserInfoLoaded();
        boolean updateResult = this.userInfo.merge(userInfo);
        // The log identity follows the user id after the merge.
        LogFacade.reset(this.userInfo.getUserId());
        return updateResult;
    }

    public final void ensureUserInfoLoaded() {
        // Runs only while no profile is held; a missing or empty stored string yields a blank
        // User, so getUserInfo never hands out null.
        if (userInfo == null) {
            Serializable user = loadUserFromStorage();

            // The decoded object must also have a non-empty toString before it is used.
            if (user != null && !TextUtils.isEmpty(user.toString())) {
                userInfo = (IUserInfo) user;
            } else {
                userInfo = new User();
            }
            LogFacade.reset(userInfo.getUserId());
        }
    }

    public final boolean saveUserToStorage(Serializable user) {
        if (user != null) {
            // Gson is given User.class as the declared type, so only User's fields are written.
            String userInfoStr = GsonUtil.GSON.toJson(user, User.class);

            return AccountStorage.saveUserInfo(userInfoStr);
        } else {
            // Passing null to storage clears the saved profile.
            return AccountStorage.saveUserInfo(null);
        }
    }


    public static Serializable loadUserFromStorage() {
        String userInfoStr = AccountStorage.getUserInfo();
        // Null or empty storage returns null, which ensureUserInfoLoaded turns into a new User.
        if (userInfoStr != null && !TextUtils.isEmpty(userInfoStr)) {
            return GsonUtil.GSON.fromJson(userInfoStr, User.class);
        }
        return null;
    }

    /**
     * @return 用户ID
     */
    @Override
    public String getUserId() {

        return getUserInfo().getUserId();
    }

    /**
     * @return 用户账户名称
     */
    @Override
    public String getUserName() {

        return getUserInfo().getUserName();
    }

    @Override
    public boolean eraseUserInfo() {
        // The profile is nulled first so the save below writes null, clearing storage; the next
        // getUserInfo then starts from a blank User.
        userInfo = null;
        setToken("");
        setRefreshToken("");
        LogFacade.reset("");
        CardNumber.setCardNum("");
        ConfigManager.getInstance().clearDefaultConfig();
        // Reports whether clearing storage succeeded.
        return saveUserToStorage(userInfo);
    }

    @Override
    public boolean isLogin() {

        // Only the access token counts; a refresh token or stored profile alone does not make this
        // true.
        return !TextUtils.isEmpty(token);
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getRefreshToken() {
        // Null becomes "" so callers can pass the value straight into requests.
        if(refreshToken == null)return "";
        return refreshToken;
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public String getToken() {
        if(token == null)return "";
        return token;
    }

    @Override
    public IUserInfo getUserInfo() {
        ensureUserInfoLoaded();
        return userInfo;
    }

    @Override
    public void setUserInfo(IUserInfo userInfo) {
        ensureUserInfoLoaded();
        this.userInfo = userInfo;
    }

    @Override
    public void setUserId(String userId) {
        getUserInfo().setUserId(userId);
    }


    @Override
    public boolean isOpendedAccount() {

        return getUserInfo().isOpendedAccount();
    }

    @Override
    public void redirectToLoginActivityDueToLoseAuth(Activity srcActivity) {
        LogFacade.verboseText(TAG, "redirectToLoginActivityDueToLoseAuth:" + srcActivity);
        // Falls back from the given activity to the top activity, then to the current one.
        if (srcActivity == null) {
            srcActivity = SdkConfig.getInstance().getTopActivity();
        }

        if (srcActivity == null) {
            srcActivity = SdkConfig.getInstance().getCurrentActivity();
        }

        // With no activity available at all, nothing is navigated.
        if (srcActivity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("pushPath", "n/seabank/user/login");
            bundle.putString("pushScene", "401");
            LiteRouter.get().build("n/seabank/user/prelogin").extras(bundle).push(srcActivity);
        }
    }

    @Override
    public void unAuthorized() {
        LogFacade.verboseText(TAG, "unAuthorized");
        // The timeout is reported only if some token was still set, so a repeated call does not
        // fire it again.
        if(!TextUtils.isEmpty(refreshToken)
                || !TextUtils.isEmpty(token)){
            //之前是登录状态时才通知会话超时并清空token
            if(AdapterCore.getInstance().netAdapterHandler != null){
                AdapterCore.getInstance().netAdapterHandler.sessionTimeout();
            }
            setToken("");
            setRefreshToken("");
        }
        // The remaining cleanup runs on every call, logged in or not.
        newD = false;
        RefreshTokenManager.getInstance().stopRefresh();
        PollingManager.getInstance().endPolling();
        CardNumber.setCardNum("");
    }

    @Override
    public void save() {
        saveUserToStorage(getUserInfo());
    }

    @Override
    public boolean logout() {
        LogFacade.verboseText(TAG, "logout");

        // Under automated monkey testing it refuses with a toast; otherwise it returns true
        // without clearing any state itself.
        if (ActivityManager.isUserAMonkey()) {
            ToastUtil.showShortToast("Monkey testing, cannot log out!");
            return false;
        }

        return true;
    }

    @Override
    public void showDialogToTipsChangeDevice() {
        Activity mActivity = SdkConfig.getInstance().getTopActivity();
        LogFacade.debug(TAG,"showDialogToTipsChangeDevice:" + mActivity);
        // The dialog helper needs that activity subclass, so any other top activity gets no
        // dialog.
        if(mActivity != null && mActivity instanceof SeabankActivity){
            DialogUtils.showJumpSeabankDialog((SeabankActivity) mActivity,mActivity.getString(R.string.seabank_sdk_text_detect_change_device_message));
        }
    }

    @Override
    public void tokenRefresh() {

        LogFacade.debug(TAG, "Refresh token start");
        // Without a refresh token no request can be made, so the session is treated as lost right
        // away.
        if (TextUtils.isEmpty(refreshToken)) {
            LogFacade.debug(TAG, "refresh token is empty.");
            unAuthorized();
            SdkConfig.getInstance().notifyUnauthorized(true);
            return;
        }
        // Calls made while a refresh is pending are dropped silently.
        if (canRefreshToken) {
            canRefreshToken = false;
            UserReactBiz.tokenRefresh(this.token, this.refreshToken).subscribe(new BaseRespV2Observer<BaseInfoResp>() {
                @Override
                public void onError(String code, String msg) {
                    LogFacade.debug(TAG, "Refresh token failed:" + code + "   msg:" + msg);
                    // Resetting the flag before unAuthorized lets a later refresh start again.
                    canRefreshToken = true;
                    unAuthorized();
                    SdkConfig.getInstance().notifyUnauthorized(true);
                }

                @Override
                public void onSuccess(BaseInfoResp resp) {
                    LogFacade.debug(TAG, "Refresh token success:" + resp);
                    canRefreshToken = true;
                    if (resp != null) {
                        // Empty fields keep the existing value: a response with token "t2" and an
                        // empty refreshToken replaces only the access token.
                        if (!TextUtils.isEmpty(resp.token)) {
                            setToken(resp.token);
                        }
                        if (!TextUtils.isEmpty(resp.refreshToken)) {
                            setRefreshToken(resp.refreshToken);
                        }
                    } else {
                        // A null body is handled like a failed refresh.
                        unAuthorized();
                        SdkConfig.getInstance().notifyUnauthorized(true);
                    }
                }
            });
        }

    }
}
