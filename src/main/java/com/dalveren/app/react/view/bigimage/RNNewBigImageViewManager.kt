package com.dalveren.app.react.view.bigimage

import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/**
 * The big image of a React page with its load options ("source"): the size to load at and how to
 * fit it, the 16-bit colour format, no fade-in, or only a preload into the cache.
 */
class RNNewBigImageViewManager : SimpleViewManager<BigImageView>() {

    /** The source as the page sends it; a missing size is 0 (the view's own size is used). */
    class BigImageSource(
        val url: String?,
        val width: Int = 0,
        val height: Int = 0,
        val scaleType: String? = null,
        val preferRgb565: Boolean = false,
        val dontAnimate: Boolean = false,
        val preloadOnly: Boolean = false,
    ) {
        companion object {
            fun from(map: ReadableMap) = BigImageSource(
                url = map.stringOrNull("url"),
                width = if (map.hasKey("width") && !map.isNull("width")) map.getInt("width") else 0,
                height = if (map.hasKey("height") && !map.isNull("height")) map.getInt("height") else 0,
                scaleType = map.stringOrNull("scaleType"),
                preferRgb565 = map.flag("preferRgb565"),
                dontAnimate = map.flag("dontAnimate"),
                preloadOnly = map.flag("preloadOnly"),
            )

            private fun ReadableMap.stringOrNull(key: String) = if (hasKey(key) && !isNull(key)) getString(key) else null

            private fun ReadableMap.flag(key: String) = hasKey(key) && !isNull(key) && getBoolean(key)
        }
    }

    override fun getName() = "RNNewBigImageView"

    override fun createViewInstance(reactContext: ThemedReactContext) = BigImageView(reactContext)

    @ReactProp(name = "source")
    fun setSource(view: BigImageView, source: ReadableMap?) {
        if (source == null) {
            view.setSource(null as String?)
        } else {
            view.setSource(BigImageSource.from(source))
        }
    }
}
