package com.dalveren.app.network.http.data;

import com.google.gson.annotations.SerializedName;

/**
 * The A/B testing configs.
 */
public class ABTestingConfigResponse extends BaseResponse {
    @SerializedName("data")
    public ABTestingConfigResponseData data;

    public ABTestingConfigResponseData getData() {
        return data;
    }
}
