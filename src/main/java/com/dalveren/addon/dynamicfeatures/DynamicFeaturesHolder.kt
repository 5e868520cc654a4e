/*
 * Process-wide singleton with the default integrations. provider is lateinit, so reading it before
 * assignment throws.
 */
package com.dalveren.addon.dynamicfeatures

object DynamicFeaturesHolder : DynamicFeaturesBase() {
    lateinit var provider: DynamicFeaturesHandler
}
