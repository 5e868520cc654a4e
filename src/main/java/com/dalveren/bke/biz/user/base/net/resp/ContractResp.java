/*
 * Gson target whose only field is the content string from the response.
 */
package com.dalveren.bke.biz.user.base.net.resp;

import com.google.gson.annotations.SerializedName;

public class ContractResp {
    //协议内容
    @SerializedName("content")
    public String content;
}
