/*
 * Holds the settings for one dynamic feature module and its route match.
 */
package com.dalveren.app.plugin

data class DynamicFeatureConfig (
    val moduleName: String,
    val trigger: Int,
    val routerRegex: String?,
    val progress: Int? = 0,
    val hideCancelButton: Boolean = false,
)
