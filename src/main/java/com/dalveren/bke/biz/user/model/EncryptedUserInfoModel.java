/*
 * Sends the encrypted resend-verify-code request through UserApiRequests and passes the observer's
 * error code and message, or the parsed response, to the given callback.
 */
package com.dalveren.bke.biz.user.model;

import com.dalveren.bke.biz.base.mvvm.BaseModel;
import com.dalveren.bke.biz.user.base.net.UserApiRequests;
import com.dalveren.bke.lib.data.user.net.resp.BaseInfoResp;
import com.dalveren.bke.lib.net.encrpty.ResponseSingle;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;
import com.dalveren.bke.lib.toolkit.user.ResultCallBack;

public class EncryptedUserInfoModel extends BaseModel {
    public void submitEncryptedInfo(String seamlessData, String passwordSign, String encryptedData,
                                    String secretKey, String verifyType, String verifyData, ResultCallBack<BaseInfoResp> callback) {
        ResponseSingle<BaseInfoResp> resendVerifyCodeResult =
                UserApiRequests.resendVerifyCode(seamlessData, passwordSign, encryptedData, secretKey, verifyType,
                        verifyData);
        // If the request builder returns null, nothing is subscribed and the callback is never
        // called.
        if (null != resendVerifyCodeResult) {
            resendVerifyCodeResult.subscribe(new BaseRespV2Observer<BaseInfoResp>() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    // A null callback is allowed; the result is then dropped.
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
}
