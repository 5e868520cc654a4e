package com.dalveren.app.react.view.mediabrowserview

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.mediabrowser.proto.MediaBrowserCallback
import com.dalveren.addon.mediabrowser.proto.MediaBrowserRequest
import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponse
import com.dalveren.app.react.modules.ui.mediabrowser.MediaBrowserProvider
import com.dalveren.app.react.view.bigimage.BigImageView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.ReactContext
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.google.gson.Gson

/**
 * The media browser in a React page ("MediaBrowserView"): shows the image of the request's
 * current item (the media-browser add-on's [MediaBrowserRequest], as JSON in "request"); a tap
 * opens the app's full browser on the whole list ([MediaBrowserProvider]); when it closes, the
 * view shows the item it ended on and the page hears the browser's answer as "onBrowserClosed"
 * (the [MediaBrowserResponse] fields).
 */
class MediaBrowserViewManager : SimpleViewManager<MediaBrowserViewManager.MediaBrowserView>() {

    class MediaBrowserView(private val reactContext: ThemedReactContext) : BigImageView(reactContext),
        MediaBrowserCallback {

        private val provider = MediaBrowserProvider()
        var request: MediaBrowserRequest? = null
            set(value) {
                field = value
                index = value?.currentIndex ?: 0
                showCurrent()
            }
        private var index = 0

        private val resultListener = object : BaseActivityEventListener() {
            override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
                provider.onActivityResult(activity, requestCode, resultCode, data)
            }
        }

        init {
            setOnClickListener { open() }
        }

        private fun showCurrent() {
            setSource(request?.mediaList?.getOrNull(index)?.imageUrl)
        }

        private fun open() {
            val current = request ?: return
            val activity = reactContext.currentActivity ?: return
            reactContext.reactApplicationContext.addActivityEventListener(resultListener)
            provider.open(activity, current.copy(currentIndex = index), this)
        }

        override fun onResponse(response: MediaBrowserResponse) {
            reactContext.reactApplicationContext.removeActivityEventListener(resultListener)
            response.index?.let {
                index = it
                showCurrent()
            }
            val event = Arguments.createMap()
            response.index?.let { event.putInt("index", it) }
            response.isPlaying?.let { event.putBoolean("isPlaying", it) }
            response.curTime?.let { event.putInt("curTime", it) }
            response.isMuted?.let { event.putBoolean("isMuted", it) }
            event.putInt("error", response.error)
            event.putString("errorMessage", response.errorMessage)
            (context as ReactContext).getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(id, EVENT_CLOSED, event)
        }
    }

    override fun getName() = "MediaBrowserView"

    override fun createViewInstance(reactContext: ThemedReactContext) = MediaBrowserView(reactContext)

    @ReactProp(name = "request")
    fun setRequest(view: MediaBrowserView, json: String?) {
        view.request = json?.let { GSON.fromJson(it, MediaBrowserRequest::class.java) }
    }

    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any> =
        MapBuilder.of(EVENT_CLOSED, MapBuilder.of("registrationName", "onBrowserClosed"))

    companion object {
        const val EVENT_CLOSED = "topBrowserClosed"
        private val GSON = Gson()
    }
}
