/*
 * Response wrapper that carries ConvsInfoData under the data key. data is null when that key is
 * absent.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetConvsInfoResponse(
    @SerializedName("data") val data: ConvsInfoData? = null,
) : BaseResponse()
