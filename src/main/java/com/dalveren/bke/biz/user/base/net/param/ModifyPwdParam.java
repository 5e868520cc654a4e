/*
 * Gson request body adding phone and cyCode to whatever fields BaseRequestParam declares.
 */
package com.dalveren.bke.biz.user.base.net.param;

import com.google.gson.annotations.SerializedName;
import com.dalveren.bke.lib.data.user.net.param.BaseRequestParam;

public class ModifyPwdParam extends BaseRequestParam {

    @SerializedName("phone")
    public String phone;

    @SerializedName("cyCode")
    public String cyCode;
}
