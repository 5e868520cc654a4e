/*
 * Gson registration body with phone, cyCode and requestKey at the top level and a profile object
 * nested under paramInfo. Its nested type is separate from the login body's and holds avatar and
 * user name instead of bank fields.
 */
package com.dalveren.bke.biz.user.base.net.param;

import com.google.gson.annotations.SerializedName;
import com.dalveren.bke.lib.data.user.net.param.BaseRequestParam;

public class RegisterParam extends BaseRequestParam {

    @SerializedName("paramInfo")
    public ShopeeUserParam paramInfo = new ShopeeUserParam();

    @SerializedName("cyCode")
    public String cyCode;

    @SerializedName("phone")
    public String phone;

    @SerializedName("requestKey")
    public String requestKey;

    public static class ShopeeUserParam {
        @SerializedName("shopeeUid")
        public String shopeeUid;

        @SerializedName("shopeeAvatar")
        public String shopeeAvatar;

        @SerializedName("shopeeUserName")
        public String shopeeUserName;

        @SerializedName("shopeePhone")
        public String shopeePhone;

        /**
         * Primitive, so it serializes as 0 when unset.
         */
        @SerializedName("shopeeStatus")
        public int shopeeStatus;

        @SerializedName("shopeeEmail")
        public String shopeeEmail;
    }
}
