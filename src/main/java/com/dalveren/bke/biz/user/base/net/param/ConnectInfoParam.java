/*
 * Gson request body with phone, uid, token, cyCode and signature fields, plus any fields
 * BaseRequestParam declares, since Gson also serializes inherited fields.
 */
package com.dalveren.bke.biz.user.base.net.param;

import com.google.gson.annotations.SerializedName;
import com.dalveren.bke.lib.data.user.net.param.BaseRequestParam;

public class ConnectInfoParam extends BaseRequestParam {

    @SerializedName("shopeePhone")
    public String shopeePhone;

    @SerializedName("shopeeUid")
    public String shopeeUid;

    @SerializedName("shopeepayToken")
    public String shopeepayToken;

    @SerializedName("shopeeCyCode")
    public String shopeeCyCode;

    @SerializedName("signature")
    public String signature;
}
