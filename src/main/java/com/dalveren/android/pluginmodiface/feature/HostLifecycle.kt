package com.dalveren.android.pluginmodiface.feature

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.EventDispatcher
import com.selverel.mfemakeupkit.MFEMakeupEngine

/**
 * The base of the makeup views: holds the makeup engine and the view it shows its frames in, and
 * follows the host's lifecycle (the React context's, or the activity's own onHost* calls).
 */
abstract class HostLifecycle : FrameLayout, LifecycleEventListener, MFEMakeupEngine.ErrorCallback {

    val makeupView: View

    var makeupEngine: MFEMakeupEngine? = null
        private set

    /** React's event dispatcher; null when the view is not hosted by React. */
    var eventDispatcher: EventDispatcher? = null
        private set

    private var reactContext: ThemedReactContext? = null
    private var lifecycleListener: LifecycleEventListener? = null
    private var rendering = false

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle) {
        makeupView = TextureView(context)
    }

    constructor(
        context: Context,
        reactContext: ThemedReactContext,
        newContext: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle) {
        this.reactContext = reactContext
        makeupView = TextureView(newContext)
        eventDispatcher = reactContext.getNativeModule(UIManagerModule::class.java)?.eventDispatcher
    }

    /**
     * Creates the engine, reporting its errors to [errorCallback], and lets [lifecycle] follow the
     * React host when there is one.
     */
    fun registerHost(lifecycle: LifecycleEventListener, errorCallback: MFEMakeupEngine.ErrorCallback) {
        makeupEngine = MFEMakeupEngine(makeupView.context, errorCallback)
        lifecycleListener = lifecycle
        reactContext?.addLifecycleEventListener(lifecycle)
    }

    /** Starts showing the engine's frames; subclasses start the engine's source. */
    open fun render() {
        rendering = true
    }

    override fun onHostResume() {
        // A view that was rendering before the pause starts again.
        if (rendering) {
            render()
        }
    }

    override fun onHostPause() {
        makeupEngine?.stopRunning()
    }

    override fun onHostDestroy() {
        rendering = false
        makeupEngine?.close()
        makeupEngine = null
        lifecycleListener?.let { reactContext?.removeLifecycleEventListener(it) }
        lifecycleListener = null
    }
}
