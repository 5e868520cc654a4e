/*
 * Gson request body that nests name, ID number and image URL under paramInfo, on top of any
 * inherited BaseRequestParam fields.
 */
package com.dalveren.bke.biz.user.base.net.param;

import com.google.gson.annotations.SerializedName;
import com.dalveren.bke.lib.data.user.net.param.BaseRequestParam;

public class FacialVerificationParam extends BaseRequestParam {
    /**
     * Created eagerly so callers can fill its fields without a null check.
     */
    @SerializedName("paramInfo")
    public FacialVerificationParam.ParamInfo paramInfo = new ParamInfo();

    public static class ParamInfo {
        @SerializedName("name")
        public String name;

        @SerializedName("idNumber")
        public String idNumber;

        @SerializedName("imgUrl")
        public String imgUrl;

    }
}
