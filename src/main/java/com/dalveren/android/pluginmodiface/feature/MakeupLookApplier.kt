/*
 * Applies one makeup look by driving a single LookParamsBuilder, created once for the given view,
 * through reset, one step per makeup category reading the same map, and execute.
 */
package com.dalveren.android.pluginmodiface.feature

import com.facebook.react.bridge.ReadableMap

class MakeupLookApplier(view: HostLifecycle) {

    private val paramsBuilder: LookParamsBuilder = LookParamsBuilder(view)

    fun applyLook(
        selveRelView: HostLifecycle,
        makeupLook: ReadableMap
    ) {
        paramsBuilder.apply {
            // reset() runs before every category step, and execute() runs only after all eleven
            // have read makeupLook.
            reset()
            applyLut(makeupLook)
            applyLips(makeupLook)
            applyBlush(makeupLook)
            applyEyeshadow(makeupLook)
            applyEyeliner(makeupLook)
            applyMascara(makeupLook)
            applyEyebrows(makeupLook)
            applySkin(makeupLook)
            applyConcealer(makeupLook)
            applyHighlighter(makeupLook)
            applyHair(makeupLook)
            execute()
        }
    }
}
