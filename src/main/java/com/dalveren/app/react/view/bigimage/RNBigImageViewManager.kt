package com.dalveren.app.react.view.bigimage

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

/**
 * The big image of a React page, given as a plain URL ("src"): loaded at the view's own size; an
 * empty URL shows the transparent placeholder.
 */
class RNBigImageViewManager : SimpleViewManager<BigImageView>() {

    override fun getName() = "RNBigImageView"

    override fun createViewInstance(reactContext: ThemedReactContext) = BigImageView(reactContext)

    @ReactProp(name = "src")
    fun setSource(view: BigImageView, url: String?) {
        view.setSource(url)
    }
}
