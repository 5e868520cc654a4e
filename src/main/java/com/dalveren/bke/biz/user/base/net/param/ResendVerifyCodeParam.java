package com.dalveren.bke.biz.user.base.net.param;

import com.google.gson.annotations.SerializedName;
import com.dalveren.bke.lib.data.user.net.param.BaseRequestParam;

public class ResendVerifyCodeParam extends BaseRequestParam {

    @SerializedName("phone")
    public String phone;

    @SerializedName("cyCode")
    public String cyCode;

    /**
     * Shares the requestKey key with RegisterParam.
     */
    @SerializedName("requestKey")
    public String requestKey;
}
