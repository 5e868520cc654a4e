/*
 * Gson target holding the remaining and total retry counts, readable through the public fields or
 * the matching getters and setters, which touch the same fields.
 */
package com.dalveren.bke.biz.user.base.net.resp;

import com.google.gson.annotations.SerializedName;

public class GetPinRetryLimitResp {

    /**
     * Reads 0 when the key is absent.
     */
    @SerializedName("remainVerifyLimit")
    public int remainVerifyLimit;

    @SerializedName("totalVerifyLimit")
    public int totalVerifyLimit;

    public int getRemainVerifyLimit() {
        return remainVerifyLimit;
    }

    public int getTotalVerifyLimit() {
        return totalVerifyLimit;
    }

    public void setRemainVerifyLimit(int remainVerifyLimit) {
        this.remainVerifyLimit = remainVerifyLimit;
    }

    public void setTotalVerifyLimit(int totalVerifyLimit) {
        this.totalVerifyLimit = totalVerifyLimit;
    }
}
