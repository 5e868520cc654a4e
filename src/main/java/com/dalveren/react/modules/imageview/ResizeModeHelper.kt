/*
 * Maps React Native resizeMode strings to ImageView scale types and shader tile modes. Both
 * methods accept the same five values, use a default for null and throw for any other string.
 */
package com.dalveren.react.modules.imageview

import android.graphics.Shader
import android.widget.ImageView.ScaleType
import com.facebook.react.bridge.JSApplicationIllegalArgumentException

object ResizeModeHelper {
    private fun defaultTileMode(): Shader.TileMode = Shader.TileMode.CLAMP

    private fun defaultScaleType(): ScaleType = ScaleType.CENTER_CROP

    // 将 React Native 的 resizeMode 转换为 ImageView 的 ScaleType，未知的值会抛出异常，null 使用默认值
    fun toScaleType(resizeMode: String?): ScaleType = when {
        "center" == resizeMode -> ScaleType.CENTER_INSIDE
        "contain" == resizeMode -> ScaleType.FIT_CENTER
        "cover" == resizeMode -> ScaleType.CENTER_CROP
        "stretch" == resizeMode -> ScaleType.FIT_XY
        "repeat" == resizeMode -> ScaleType.CENTER
        // Reached only for a non-null string that matched none of the five modes; for example,
        // "fill" throws here.
        resizeMode != null -> throw JSApplicationIllegalArgumentException("Invalid resize mode: '$resizeMode'")
        else -> defaultScaleType()
    }

    /**
     * Every accepted mode except repeat clamps edge pixels. For repeat, toScaleType gives CENTER
     * and the tiling comes from REPEAT here.
     */
    fun toTileMode(resizeMode: String?): Shader.TileMode = when {
        "contain" == resizeMode || "cover" == resizeMode || "stretch" == resizeMode || "center" == resizeMode -> Shader.TileMode.CLAMP
        "repeat" == resizeMode -> Shader.TileMode.REPEAT
        resizeMode != null -> throw JSApplicationIllegalArgumentException("Invalid resize mode: '$resizeMode'")
        else -> defaultTileMode()
    }
}
