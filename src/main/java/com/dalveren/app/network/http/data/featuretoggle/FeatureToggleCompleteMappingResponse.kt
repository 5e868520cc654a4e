package com.dalveren.app.network.http.data.featuretoggle

/**
 * The live and non-live toggle mappings merged, with the error of the last list fetched (null when no
 * body came back).
 */
class FeatureToggleCompleteMappingResponse(
    val data: HashMap<FeatureToggleMappingItem, FeatureCategory>,
) {
    var errorCode: Int? = null
    var errorMsg: String? = null

    val isSuccess: Boolean
        get() = errorCode == 0
}
