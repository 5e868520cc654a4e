/*
 * Hosts a makeup camera preview: each constructor adds makeupView sized to fill the frame, then
 * calls registerHost with this view in both positions. On render, once makeupEngine exists, the
 * camera starts if the CAMERA permission is granted; otherwise an error event is dispatched.
 * Engine failures become error events whose code comes from the error type, and every throwable is
 * logged. Destroying the host runs the superclass handling first and then removes all child views.
 */
package com.dalveren.android.pluginmodiface.feature

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.facebook.react.uimanager.ThemedReactContext
import com.ixtefen.android.appkit.logging.Logger2
import com.selverel.mfemakeupkit.MFEMakeupEngine
import com.dalveren.android.pluginmodiface.feature.event.ErrorEvent2

class MakeupFrameView : HostLifecycle {

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle) {
        // MATCH_PARENT for both sides, so makeupView fills the whole frame.
        addView(makeupView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        registerHost(this, this)
    }

    constructor(
        context: Context,
        reactContext: ThemedReactContext,
        newContext: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, reactContext, newContext, attrs, defStyle) {
        addView(makeupView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        registerHost(this, this)
    }

    override fun render() {
        super.render()
        // super.render() always runs, but until makeupEngine is set, nothing starts and no
        // permission error is sent.
        if (makeupEngine == null) {
            return
        }
        Logger2.info("selverel : run render")
        // Permission is rechecked on every render, and the error event is silently dropped when
        // eventDispatcher is null.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            makeupEngine?.startRunningWithCamera(context)
        } else {
            // 12: error code sent when the camera permission is missing
            eventDispatcher?.dispatchEvent(ErrorEvent2(id, 12))
        }
    }

    override fun onHostDestroy() {
        super.onHostDestroy()
        removeAllViews()
    }

    override fun onMakeupEngineError(
        severity: MFEMakeupEngine.ErrorSeverity,
        type: MFEMakeupEngine.ErrorType,
        errors: java.util.ArrayList<Throwable>
    ) {
        eventDispatcher?.dispatchEvent(ErrorEvent2(id, ErrorEvent2.toErrorCode(type)))
        Logger2.error("selverel : onMakeupEngineError")
        for (e in errors) {
            Logger2.d(e)
        }
    }
}
