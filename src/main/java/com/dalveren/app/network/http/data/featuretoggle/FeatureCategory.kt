package com.dalveren.app.network.http.data.featuretoggle

/** Which toggle lists (live, non-live) name a feature. */
data class FeatureCategory(
    var isLiveFeature: Boolean = false,
    var isNonLiveFeature: Boolean = false,
)
