/*
 * Response observer for auth-center calls. It turns a failed response's code into a group label
 * and passes the code, message and label to the caller's AuthCenterCallback. Success, subscribe
 * and throwable errors go to the base observer unchanged.
 */
package com.dalveren.bke.lib.authcenter;

import android.text.TextUtils;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.net.resp.BaseRespV2Observer;

import io.reactivex.disposables.Disposable;

public class AuthErrorObserver<T> extends BaseRespV2Observer<T> {
    public static final String TAG = "c";

    public AuthCenterCallback mAuthCenterErrorCode;

    /**
     * A callback is required: a null one fails at construction instead of at the first error.
     */
    public AuthErrorObserver(AuthCenterCallback authCenterErrorCode) {
        if (authCenterErrorCode == null) {
            throw new RuntimeException("Must add authCenterErrorCode object when use auth center!");
        }
        this.mAuthCenterErrorCode = authCenterErrorCode;
    }

    private String getAction() {
        return mAuthCenterErrorCode.getBizAction();
    }

    private String getScene() {
        return mAuthCenterErrorCode.getBizScene();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    /**
     * Tries the tables in a fixed order and keeps the first non-empty answer: the biz groups (only
     * for the listed scenes), then token-diff, then the general error codes. The antifraud table
     * comes last and is looked up by the caller's action, not by the code. Under the defaults,
     * scene FORGOT_PASSWORD with code "4065151" gives "BT"; the same code under any other scene
     * falls through to the later tables.
     */
    public String authErrorCode(String origin) {
        String result = "";
        String scene = getScene();
        LogFacade.debug(TAG, "--authErrorCode-- scene:" + scene);
        if ("SHOPEEPAY_SEABANK_INACTIVE_LOGIN".equals(scene) || "UPDATE_LOGIN_PASSWORD".equals(scene)
                || "CONNECT_WITH_SHOPEE".equals(scene) || "FORGOT_PASSWORD".equals(scene)
                || "FORGOT_PASSWORD_POST_LOGIN".equals(scene) || "ONE_TIME_PIN".equals(scene)
                || "ONE_TIME_PASSWORD".equals(scene)) {
            result = AuthCodeConfig.getInstance().getBizCode(origin);
        }

        if (TextUtils.isEmpty(result)) {
            result = AuthCodeConfig.getInstance().getTokenDiffCode(origin);
        }

        if (TextUtils.isEmpty(result)) {
            result = AuthCodeConfig.getInstance().getErrorCode(origin);
        }

        if (TextUtils.isEmpty(result)) {
            result = AuthCodeConfig.getInstance().getAntifraudCode(getAction());
        }

        return result;
    }

    @Override
    public void onError(String code, String msg) {
        mAuthCenterErrorCode.handleErrorCode(code, msg, authErrorCode(code));
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onSuccess(T t) {
        super.onSuccess(t);
    }
}
