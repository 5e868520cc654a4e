/*
 * Response that adds a data payload to the BaseResponse fields. getData returns null when the
 * reply has no data key.
 */
package com.dalveren.app.ui.subaccount.data.network.model;

import com.google.gson.annotations.SerializedName;
import com.dalveren.app.network.http.data.BaseResponse;

public final class GetDistributionStatusResponse extends BaseResponse {
    @SerializedName("data")
    private DistributionStatusData data;

    public final DistributionStatusData getData() {
        return this.data;
    }

}
