package com.dalveren.app.network.http.data.featuretoggle

/** A feature toggle's readable name and the hashed name the app queries it by. */
data class FeatureToggleMappingItem(
    val name: String,
    val hashed_name: String,
)
