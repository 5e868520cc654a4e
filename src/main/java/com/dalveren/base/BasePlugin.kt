package com.dalveren.base

import android.content.Context

/**
 * A feature plug-in's entry class under the name its module uses; it is a [BaseFeatureProvider],
 * created by [FeatureRegistry.createFeature] and given the application in init.
 */
abstract class BasePlugin : BaseFeatureProvider() {

    /**
     * The context the plug-in was initialised with (the split-aware one when given); reading it
     * before init throws UninitializedPropertyAccessException.
     */
    val pluginContext: Context
        get() = context
}
