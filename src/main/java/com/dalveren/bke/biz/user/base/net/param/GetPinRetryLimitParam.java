/*
 * Gson request body with phone, cyCode and scene; unlike most request bodies here it does not
 * extend BaseRequestParam.
 */
package com.dalveren.bke.biz.user.base.net.param;

import com.google.gson.annotations.SerializedName;

public class GetPinRetryLimitParam {

    @SerializedName("phone")
    public String phone;

    @SerializedName("cyCode")
    public String cyCode;

    @SerializedName("scene")
    public String scene;
}
