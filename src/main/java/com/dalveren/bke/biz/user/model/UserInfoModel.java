/*
 * Wraps three login requests from UserApiRequests: password login in verifyUserInfo, PIN login in
 * fetchBaseInfo, and biometric login in submitUserInfo. Each method subscribes once to its request
 * and forwards the observer's error or success to the callback unchanged. A null callback is
 * allowed, and then the result is ignored.
 */
package com.dalveren.bke.biz.user.model;

import com.dalveren.bke.biz.base.mvvm.BaseModel;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.net.encrpty.ResponseSingle;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.user.ResultCallBack;

public class UserInfoModel extends BaseModel {
    /**
     * send user info to server.
     */
    public void verifyUserInfo(String pwd, String userName, String phoneNumber, String flowId,
                               final ResultCallBack<BaseInfoResp> callback) {
        // Sends the password, user name, phone number and flow id as a password login request.
        ResponseSingle<BaseInfoResp> pwdLoginResult = UserApiRequests.pwdLogin(pwd, userName, phoneNumber, flowId);
        pwdLoginResult.subscribe(new BaseRespV2Observer<BaseInfoResp>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(BaseInfoResp resp) {
                if (callback != null) {
                    callback.onSuccess(resp);
                }
            }
        });
    }

    /**
     * pin login
     */
    public void fetchBaseInfo(String pin, String handleType, final ResultCallBack<BaseInfoResp> callback) {
        // Issues the PIN login; handleType is passed through to the request unchanged.
        ResponseSingle<BaseInfoResp> pinLoginResult = UserApiRequests.pinLogin(pin, handleType);
        pinLoginResult.subscribe(new BaseRespV2Observer<BaseInfoResp>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(BaseInfoResp resp) {
                if (callback != null) {
                    callback.onSuccess(resp);
                }
            }
        });
    }

    public void submitUserInfo(String handleType, String randomNumber, final ResultCallBack<BaseInfoResp> callback) {
        // Issues the biometric login with the given handle type and random number; the outcome is
        // relayed to the callback like the other two methods.
        ResponseSingle<BaseInfoResp> bioLoginResult = UserApiRequests.bioLogin(handleType, randomNumber);
        bioLoginResult.subscribe(new BaseRespV2Observer<BaseInfoResp>() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(BaseInfoResp resp) {
                if (callback != null) {
                    callback.onSuccess(resp);
                }
            }
        });
    }
}
