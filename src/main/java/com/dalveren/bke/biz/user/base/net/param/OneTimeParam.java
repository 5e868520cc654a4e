/*
 * Gson request body carrying encryUid, phone and cyCode alongside the inherited BaseRequestParam
 * fields.
 */
package com.dalveren.bke.biz.user.base.net.param;

import com.google.gson.annotations.SerializedName;
import com.dalveren.bke.lib.data.user.net.param.BaseRequestParam;

public class OneTimeParam extends BaseRequestParam {

    @SerializedName("encryUid")
    public String encryUid;

    @SerializedName("phone")
    public String phone;

    @SerializedName("cyCode")
    public String cyCode;
}
