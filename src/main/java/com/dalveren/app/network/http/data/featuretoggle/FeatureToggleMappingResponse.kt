package com.dalveren.app.network.http.data.featuretoggle

import com.dalveren.app.network.http.data.BaseResponse

/** One toggle list's name mapping. */
class FeatureToggleMappingResponse(
    val data: List<FeatureToggleMappingItem>?,
) : BaseResponse()
