/*
 * Response wrapper that holds SAListUnreadConvsByIdsData under data. data is null when that key is
 * missing.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class SAGetUnreadConvsByIdsResponse(
    @SerializedName("data") val data: SAListUnreadConvsByIdsData? = null,
) : BaseResponse()
