/*
 * Holds a dynamic feature module's name and a mutable installed flag for the debug list.
 */
package com.dalveren.app.react.debug

data class DynamicFeaturesModulesInfo(
        val dynamicFeatureModuleName: String,
        var dynamicFeatureModuleInstalled: Boolean
)
