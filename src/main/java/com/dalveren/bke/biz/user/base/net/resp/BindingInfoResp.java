/*
 * Gson target for a binding-info response holding status, login types, names, phone, encryUid,
 * bank fields and two flags.
 */
package com.dalveren.bke.biz.user.base.net.resp;

import com.google.gson.annotations.SerializedName;

public class BindingInfoResp {

    @SerializedName("status")
    public int status;

    @SerializedName("loginTypes")
    public String loginTypes;

    /**
     * This flag and contractStatus read false, and status reads 0, when the key is absent, so a
     * missing value looks the same as an explicit false or 0.
     */
    @SerializedName("queryToken")
    public boolean queryToken;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("lastName")
    public String lastName;

    @SerializedName("fullName")
    public String fullName;

    @SerializedName("shopeePhone")
    public String shopeePhone;

    @SerializedName("encryUid")
    public String encryUid;

    @SerializedName("bankCyCode")
    public String bankCyCode;

    @SerializedName("bankPhone")
    public String bankPhone;

    @SerializedName("contractStatus")
    public boolean contractStatus;

}
