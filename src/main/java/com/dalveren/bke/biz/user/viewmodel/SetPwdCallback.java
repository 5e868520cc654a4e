/*
 * Handles the response to a set-password request. On error it clears the loading state, passes the
 * error to the AuthErrorObserver handler and logs it. On success it rebuilds the stored user from
 * scratch: the phone comes from the view model and the uid is extracted from the returned token.
 * Then it saves the user, sets the token, refreshes user state and starts biometric verification
 * on the activity it was given.
 */
package com.dalveren.bke.biz.user.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import com.dalveren.bke.lib.authcenter.AuthCenterCallback;
import com.dalveren.bke.lib.authcenter.AuthErrorObserver;
import com.dalveren.bke.lib.data.user.SofttokenManager;
import com.dalveren.bke.lib.data.user.UidParser;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.log.Logger;
import com.dalveren.bke.lib.toolkit.ServiceRegistry;
import com.dalveren.bke.lib.toolkit.user.IUserManager;

public class SetPwdCallback extends AuthErrorObserver<BaseInfoResp> {
    public final SetPwdViewModel setPwdViewModel;
    public final Activity activity;

    public SetPwdCallback(SetPwdViewModel setPwdViewModel, AuthCenterCallback authCenterCallback, Activity activity) {
        super(authCenterCallback);
        this.setPwdViewModel = setPwdViewModel;
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        // Loading is hidden before delegating, so the spinner clears whatever the superclass then
        // does with the error.
        setPwdViewModel.hideLoading();
        super.onError(errorCode, errorMsg);
        Logger.error(SetPwdViewModel.getTag(), "Set Password Fail errorCode：" + errorCode + " errorMsg:" + errorMsg);
    }

    @Override
    public void onSuccess(BaseInfoResp baseInfoResp) {
        Logger.info(SetPwdViewModel.getTag(), "SetPwd Success tranId:" + baseInfoResp.tranId);
        IUserManager userManager = ServiceRegistry.getInstance().get(IUserManager.class);
        // Cleared first, so the phone, uid and token written below go into an erased record.
        userManager.eraseUserInfo();
        userManager.getUserInfo().setPhoneNo(setPwdViewModel.getPhone());

        String uid = UidParser.extractUid(baseInfoResp.token);
        userManager.setUserId(uid);
        userManager.save();
        userManager.setToken(baseInfoResp.token);

        setPwdViewModel.refreshUserState();

        // 获取过softtoken seed时绑定uid与seed；此处seed为空，不会进入该分支
        if (!TextUtils.isEmpty(null)) {
            Logger.info(SetPwdViewModel.getTag(), "setPwd onSuccess has get seed, goto call setSofttokenSeed to bind uid-seed.");
            setPwdViewModel.refreshUserState();
            SofttokenManager.setSeed(uid, null);
        }

        // Biometric verification is requested last, once token and user state are in place,
        // against the activity passed at construction.
        setPwdViewModel.verifyBiometrics(activity);
    }
}
