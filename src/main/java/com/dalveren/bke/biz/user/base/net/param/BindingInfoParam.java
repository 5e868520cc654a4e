/*
 * Gson request body carrying a single uid field, with no base-class fields.
 */
package com.dalveren.bke.biz.user.base.net.param;

import com.google.gson.annotations.SerializedName;

public class BindingInfoParam {

    @SerializedName("shopeeUid")
    public String shopeeUid;
}
