/*
 * Exposes RNImageView to React Native and forwards each prop to the view, converting DIP values to
 * pixels and mapping strings to enums. onAfterUpdateTransaction then calls loadImage once per prop
 * batch, so a batch of changes causes at most one reload. The accessibilityLiveRegion prop is
 * reused as a JSON string carrying extra loading options. The four image load events are exported
 * as direct events.
 */
package com.dalveren.react.modules.imageview

import android.graphics.PorterDuff
import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.annotations.ReactPropGroup
import com.facebook.react.views.image.ImageLoadEvent
import com.facebook.react.views.image.ImageResizeMethod
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.core.context.BaseContext
import org.json.JSONObject

open class RNImageViewManager(private val baseContext: BaseContext) : SimpleViewManager<RNImageView>() {
    override fun getName() = REACT_CLASS

    override fun createViewInstance(reactContext: ThemedReactContext) = RNImageView(reactContext, baseContext)

    /**
     * Runs after all props of an update have been applied, so loadImage sees the complete new
     * state. It returns early when nothing marked the view for reload.
     */
    override fun onAfterUpdateTransaction(view: RNImageView) {
        super.onAfterUpdateTransaction(view)
        view.loadImage()
    }

    override fun setAccessibilityLiveRegion(view: RNImageView, accessibilityLiveRegion: String?) {
        // The live region itself is always cleared. The string is parsed as a JSON object with
        // optional keys: resizeWidth and resizeHeight (both required, in DIP), bitmapConfig,
        // optimizeEnabled and forceDisplayGif.
        super.setAccessibilityLiveRegion(view, null)
        // Any parse or type error is swallowed, and keys applied before the error keep their
        // effect. Example: {"resizeWidth":100,"resizeHeight":50} at density 3 sets a 300x150 pixel
        // resize.
        try {
            if (accessibilityLiveRegion != null) {
                val accessibilityRegionJson = JSONObject(accessibilityLiveRegion)
                if (accessibilityRegionJson.has("resizeWidth") && accessibilityRegionJson.has("resizeHeight")) {
                    val widthResize =
                        PixelUtil.toPixelFromDIP(accessibilityRegionJson.getDouble("resizeWidth")).toInt()
                    val heightResize =
                        PixelUtil.toPixelFromDIP(accessibilityRegionJson.getDouble("resizeHeight")).toInt()
                    view.setResizeSize(widthResize, heightResize)
                }
                if (accessibilityRegionJson.has("bitmapConfig")) {
                    val bitmapConfig = accessibilityRegionJson.getString("bitmapConfig")
                    view.setBitmapConfig(bitmapConfig)
                }
                if (accessibilityRegionJson.has("optimizeEnabled")) {
                    view.setOptimizeEnabled(accessibilityRegionJson.getBoolean("optimizeEnabled"))
                }
                if (accessibilityRegionJson.has("forceDisplayGif")) {
                    view.setForceDisplayGif(accessibilityRegionJson.getBoolean("forceDisplayGif"))
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    @ReactProp(name = "blurRadius")
    fun setBlurRadius(view: RNImageView, blurRadius: Float) {
        view.setBlurRadius(blurRadius)
    }

    @ReactProp(name = "borderWidth")
    fun setBorderWidth(view: RNImageView, width: Float) {
        view.setBorderWidth(width)
    }

    @ReactProp(name = "borderColor", customType = "Color")
    fun setBorderColor(view: RNImageView, borderColor: Int?) {
        // A null color becomes 0.
        if (borderColor == null) {
            view.setBorderColor(0)
        } else {
            view.setBorderColor(borderColor)
        }
    }

    @ReactProp(name = "overlayColor", customType = "Color")
    fun setOverlayColor(view: RNImageView, overlayColor: Int?) {
        // A null overlay color becomes 0.
        if (overlayColor == null) {
            view.setOverlayColor(0)
        } else {
            view.setOverlayColor(overlayColor)
        }
    }

    @ReactProp(name = "fadeDuration")
    fun setFadeDuration(view: RNImageView, durationMs: Int) {
        view.setFadeDuration(durationMs)
    }

    @ReactProp(name = "shouldNotifyLoadEvents")
    fun setLoadHandlersRegistered(view: RNImageView, shouldNotify: Boolean) {
        view.setShouldNotifyLoadEvents(shouldNotify)
    }

    @ReactProp(name = "resizeMethod")
    fun setResizeMethod(view: RNImageView, resizeMethod: String?) {
        // null and "auto" both mean AUTO. Any string other than the three known ones throws.
        if (resizeMethod == null || "auto" == resizeMethod) {
            view.setResizeMethod(ImageResizeMethod.AUTO)
        } else if ("resize" == resizeMethod) {
            view.setResizeMethod(ImageResizeMethod.RESIZE)
        } else if ("scale" == resizeMethod) {
            view.setResizeMethod(ImageResizeMethod.SCALE)
        } else {
            throw JSApplicationIllegalArgumentException("Invalid resize method: '$resizeMethod'")
        }
    }

    @ReactProp(name = "resizeMode")
    fun setResizeMode(view: RNImageView, resizeMode: String?) {
        // Both the scale type and the tile mode are derived from the same resizeMode string.
        view.setScaleType(ResizeModeHelper.toScaleType(resizeMode))
        view.setTileMode(ResizeModeHelper.toTileMode(resizeMode))
    }

    @ReactProp(name = "loadingIndicatorSrc")
    fun setLoadingIndicatorSource(view: RNImageView, name: String?) {
        view.setLoadingIndicatorSource(name)
    }

    @ReactProp(name = "src")
    fun setSource(view: RNImageView, sources: ReadableArray?) {
        view.setSource(sources)
    }

    @ReactPropGroup(
        names = ["borderRadius", "borderTopLeftRadius", "borderTopRightRadius", "borderBottomRightRadius", "borderBottomLeftRadius"]
    )
    /**
     * Index 0 (borderRadius) sets all corners. Indices 1 to 4 become corner positions 0 to 3, in
     * the order of the names list. Example: borderBottomRightRadius has index 3 and sets position
     * 2.
     */
    fun setBorderRadius(view: RNImageView, index: Int, borderRadius: Float) {
        val borderRadiusPixel = PixelUtil.toPixelFromDIP(borderRadius)
        if (index == 0) {
            view.setBorderRadius(borderRadiusPixel)
            return
        }
        view.setCornerBorderRadius(borderRadiusPixel, index - 1)
    }

    @ReactProp(name = "defaultSrc")
    fun setDefaultSource(view: RNImageView, name: String?) {
        view.setDefaultSource(name)
    }

    @ReactProp(name = "headers")
    fun setHeaders(view: RNImageView, headers: ReadableMap?) {
        view.setHeaders(headers)
    }

    /**
     * Maps the event name of each ImageLoadEvent type to the handler name JavaScript registers for
     * it, matching the events RNImageView dispatches.
     */
    override fun getExportedCustomDirectEventTypeConstants() =
        MapBuilder.of(
            ImageLoadEvent.eventNameForType(4),
            MapBuilder.of("registrationName", "onLoadStart"),
            ImageLoadEvent.eventNameForType(2),
            MapBuilder.of("registrationName", "onLoad"),
            ImageLoadEvent.eventNameForType(1),
            MapBuilder.of("registrationName", "onError"),
            ImageLoadEvent.eventNameForType(3),
            MapBuilder.of("registrationName", "onLoadEnd")
        )

    @ReactProp(name = "progressiveRenderingEnabled")
    fun setProgressiveRenderingEnabled(view: RNImageView, enabled: Boolean) {
        DevAlert.e("RNImageViewManager", "ReactProp [progressiveRenderingEnabled] not support now!")
    }

    @ReactProp(name = "internal_analyticTag")
    fun setInternalAnalyticsTag(view: RNImageView, analyticTag: String?) {
        DevAlert.e("RNImageViewManager", "ReactProp [internal_analyticTag] not support now!")
    }

    @ReactProp(name = "tintColor", customType = "Color")
    fun setTintColor(view: RNImageView, tintColor: Int?) {
        // A null tint removes the color filter. Otherwise SRC_IN keeps the image's alpha and
        // replaces its color with the tint.
        if (tintColor == null) {
            view.clearColorFilter()
        } else {
            view.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }
    }

    companion object {
        /**
         * The name JavaScript uses to look up this view manager.
         */
        const val REACT_CLASS = "RCTImageView"
    }
}
