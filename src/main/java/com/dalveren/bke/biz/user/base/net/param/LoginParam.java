/*
 * Gson login request body with top-level phone, cyCode, type, loginType and request-id fields, a
 * nested user object under paramInfo, and any inherited BaseRequestParam fields. Callers fill it
 * through the public fields or the few setters, and both routes write the same fields.
 */
package com.dalveren.bke.biz.user.base.net.param;

import com.google.gson.annotations.SerializedName;
import com.dalveren.bke.lib.data.user.net.param.BaseRequestParam;

public class LoginParam extends BaseRequestParam {

    /**
     * Pre-created so getParamInfo returns a usable object unless a caller reassigns this public
     * field.
     */
    @SerializedName("paramInfo")
    public ShopeeUserParam paramInfo = new ShopeeUserParam();

    @SerializedName("cyCode")
    public String cyCode;

    @SerializedName("phone")
    public String phone;

    @SerializedName("type")
    public String type;

    @SerializedName("loginType")
    public String loginType;

    @SerializedName("shopeeRequestId")
    public String shopeeRequestId;

    public ShopeeUserParam getParamInfo() {
        return paramInfo;
    }

    public void setCyCode(String cyCode) {
        this.cyCode = cyCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public static class ShopeeUserParam {

        @SerializedName("shopeeUid")
        public String shopeeUid;

        @SerializedName("encryUid")
        public String encryUid;

        @SerializedName("shopeePhone")
        public String shopeePhone;

        /**
         * A primitive int, so Gson always writes it, as 0 when never set.
         */
        @SerializedName("shopeeStatus")
        public int shopeeStatus;

        @SerializedName("shopeeName")
        public String shopeeName;

        @SerializedName("shopeeEmail")
        public String shopeeEmail;

        @SerializedName("bankCyCode")
        public String bankCyCode;

        @SerializedName("bankPhone")
        public String bankPhone;

        public void setEncryUid(String encryUid) {
            this.encryUid = encryUid;
        }
    }
}
