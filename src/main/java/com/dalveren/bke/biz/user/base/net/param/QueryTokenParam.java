/*
 * Gson request body adding one uid field to the inherited BaseRequestParam fields.
 */
package com.dalveren.bke.biz.user.base.net.param;

import com.google.gson.annotations.SerializedName;
import com.dalveren.bke.lib.data.user.net.param.BaseRequestParam;

public class QueryTokenParam extends BaseRequestParam {
    @SerializedName("shopeeUid")
    public String shopeeUid;
}
