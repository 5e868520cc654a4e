package com.dalveren.base

/**
 * A feature plug-in's entry class under the name its module uses; it is a [BaseFeatureProvider],
 * created by [FeatureRegistry.createFeature] and given the application in init.
 */
abstract class BasePlugin : BaseFeatureProvider()
