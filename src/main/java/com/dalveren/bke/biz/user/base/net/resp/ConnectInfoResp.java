/*
 * Gson target for a connect-check response holding two used flags and two login-type and encryUid
 * pairs, one pair under keys that carry the phone prefix.
 */
package com.dalveren.bke.biz.user.base.net.resp;

import com.google.gson.annotations.SerializedName;

public class ConnectInfoResp {

    /**
     * False both when the server says so and when the key is missing.
     */
    @SerializedName("shopeeUidUsed")
    public boolean shopeeUidUsed;

    @SerializedName("shopeePhoneUsed")
    public boolean shopeePhoneUsed;

    @SerializedName("loginTypes")
    public String loginTypes;

    //加密UID
    @SerializedName("encryUid")
    public String encryUid;

    @SerializedName("shopeePhoneLoginTypes")
    public String shopeePhoneLoginTypes;

    @SerializedName("shopeePhoneEncryUid")
    public String shopeePhoneEncryUid;

    @SerializedName("bankCyCode")
    public String bankCyCode;

    @SerializedName("bankPhone")
    public String bankPhone;
}
