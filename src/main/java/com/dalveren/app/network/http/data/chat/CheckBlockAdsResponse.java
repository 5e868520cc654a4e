/*
 * Response type that adds a data field, read from the JSON "data" key, on top of BaseResponse.
 */
package com.dalveren.app.network.http.data.chat;

import com.google.gson.annotations.SerializedName;
import com.dalveren.app.network.http.data.BaseResponse;

public final class CheckBlockAdsResponse extends BaseResponse {
    @SerializedName("data")
    private final BlockedUserData data;

    public CheckBlockAdsResponse(BlockedUserData data) {
        this.data = data;
    }

    public final BlockedUserData getData() {
        return this.data;
    }
}
