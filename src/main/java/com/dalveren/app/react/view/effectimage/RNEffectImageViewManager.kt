package com.dalveren.app.react.view.effectimage

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.View
import com.dalveren.app.react.view.bigimage.BigImageView
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/**
 * The effect image of a React page ("RNEffectImageView"): the big image of its URL ("src") drawn
 * blurred by "blurRadius" (DIP; 0 is the plain image). Before Android 12 the image is shown plain.
 */
class RNEffectImageViewManager : SimpleViewManager<BigImageView>() {

    override fun getName() = "RNEffectImageView"

    override fun createViewInstance(reactContext: ThemedReactContext) = BigImageView(reactContext)

    @ReactProp(name = "src")
    fun setSource(view: BigImageView, url: String?) {
        view.setSource(url)
    }

    @ReactProp(name = "blurRadius", defaultFloat = 0f)
    fun setBlurRadius(view: BigImageView, radius: Float) {
        applyBlur(view, radius)
    }

    companion object {
        /** The blur of [radius] DIP on the view; 0 takes it off. */
        @JvmStatic
        fun applyBlur(view: View, radius: Float) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
            val px = PixelUtil.toPixelFromDIP(radius)
            view.setRenderEffect(if (px > 0f) RenderEffect.createBlurEffect(px, px, Shader.TileMode.CLAMP) else null)
        }
    }
}
