/*
 * Mutable result of a pin verification: availability, error code and message, secure token,
 * failure tip, support phone, scenario, encrypted pin and the allowed auth methods.
 */
package com.dalveren.shopeepaysdk.auth.password.model.bean;

import java.util.List;

public class PswVerifyBean {

    // pin verification is available or not
    public boolean isPswAvailable;

    public int error;

    public String errorMsg;
    public String secureToken;
    public String msgVerifyFailedTip;
    public String supportPhoneNum;

    public String scenario;

    public String pswEncrypted;

    public List<Integer> authMethods;

    /**
     * Resets only the availability flag and four of the strings; error, scenario, pswEncrypted and
     * authMethods keep their previous values.
     */
    public void init() {
        this.isPswAvailable = false;
        this.secureToken = null;
        this.msgVerifyFailedTip = null;
        this.supportPhoneNum = null;
        this.errorMsg = null;
    }
}
