/*
 * Process-wide holder for the latest captcha check error. The setters write static fields, so
 * every user of INSTANCE shares the same values. getCaptchaResponse copies those values into a new
 * CheckCaptchaResponse on each call.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.useraccount;

import com.dalveren.app.network.http.data.captcha.CheckCaptchaResponse;

public final class CaptchaResultHolder
{
    public static final CaptchaResultHolder INSTANCE;
    private static int errorCode;
    private static String errorMsg;
    
    static {
        INSTANCE = new CaptchaResultHolder();
        // -1 is the code reported before any setErrorCode call. errorMsg stays null until it is
        // set.
        CaptchaResultHolder.errorCode = -1;
    }
    
    private CaptchaResultHolder() {
    }
    
    public final CheckCaptchaResponse getCaptchaResponse() {
        // A fresh response on every call means changes to a returned object do not reach the
        // holder. A response built before a setter call keeps the older values.
        final CheckCaptchaResponse checkCaptchaResponse = new CheckCaptchaResponse(null);
        checkCaptchaResponse.errorCode = CaptchaResultHolder.errorCode;
        checkCaptchaResponse.errorMsg = CaptchaResultHolder.errorMsg;
        return checkCaptchaResponse;
    }
    
    public final void setErrorCode(final int errorCode) {
        CaptchaResultHolder.errorCode = errorCode;
    }
    
    public final void setErrorMsg(final String errorMsg) {
        CaptchaResultHolder.errorMsg = errorMsg;
    }
}
