package com.dalveren.sz.mediasdk.image.strategy

import com.dalveren.sz.mediasdk.image.bean.ImageConfig

/**
 * The strategies of each operation by the config's from-type; a type with none registered takes
 * [defaultStrategy].
 */
class StrategyFactory {
    private val default: ImageStrategy = DefaultImageStrategy()

    val cropStrategies: Lazy<Map<Int, ImageStrategy>> = lazy { byType() }
    val fillStrategies: Lazy<Map<Int, ImageStrategy>> = lazy { byType() }
    val scaleStrategies: Lazy<Map<Int, ImageStrategy>> = lazy { byType() }
    val compressStrategies: Lazy<Map<Int, ImageStrategy>> = lazy { byType() }
    val checkStrategies: Lazy<Map<Int, ImageStrategy>> = lazy { byType() }

    fun defaultStrategy(): ImageStrategy = default

    private fun byType(): Map<Int, ImageStrategy> = mapOf(ImageConfig.FROM_TYPE_DEFAULT to default)
}
