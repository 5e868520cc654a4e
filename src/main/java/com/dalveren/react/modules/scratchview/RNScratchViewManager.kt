/*
 * Exposes ScratchCardView to React Native as the native component RNScratchView. React props reach
 * the card through the setters below, and the commands "reset" and "revealAll" arrive by numeric
 * id in receiveCommand. Three scratch events go back to JavaScript through a ScratchEventForwarder
 * that is attached to each new view.
 */
package com.dalveren.react.modules.scratchview

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

class RNScratchViewManager : ViewGroupManager<ScratchCardView>() {

    companion object ScratchViewManagerCompanion {
        const val EVENT_SCRATCH_DONE = "onScratchDone"

        const val EVENT_SCRATCH_PROGRESS_CHANGED = "onScratchProgressChanged"

        const val EVENT_SCRATCH_STARTED = "onScratchStarted"

        const val REACT_CLASS = "RNScratchView"
    }

    override fun getName(): String {
        return REACT_CLASS
    }

    // Command ids: 1 resets the card, 2 reveals everything
    override fun getCommandsMap(): Map<String, Int> {
        return MapBuilder.of(
            "reset",
            1,
            "revealAll",
            2
        )
    }

    /**
     * Maps each native event name to the JavaScript prop that receives it; for all three events
     * the two names are the same.
     */
    override fun getExportedCustomDirectEventTypeConstants(): Map<String, Any?> {
        return MapBuilder.builder<String, Any?>()
            .put(
                "onScratchDone",
                MapBuilder.of("registrationName", EVENT_SCRATCH_DONE)
            )
            .put(
                "onScratchStarted",
                MapBuilder.of("registrationName", EVENT_SCRATCH_STARTED)
            )
            .put(
                "onScratchProgressChanged",
                MapBuilder.of("registrationName", EVENT_SCRATCH_PROGRESS_CHANGED)
            )
            .build()
    }

    @ReactProp(name = "brushSize")
    fun setBrushSize(view: ScratchCardView?, brushSize: Float) {
        view?.setScratchBrushSize(brushSize)
    }

    @ReactProp(name = "placeHolder")
    fun setPlaceHolder(view: ScratchCardView?, source: String?) {
        // A null source is ignored, so clearing the prop in JavaScript keeps the previous image.
        source?.let { view?.setPlaceHolder(it) }
    }

    @ReactProp(name = "placeHolderColor")
    fun setPlaceHolderColor(view: ScratchCardView?, placeHolderColor: String?) {
        // As with placeHolder, null keeps the last color; the string is parsed later by
        // ScratchCanvasView.
        placeHolderColor?.let { view?.setPlaceHolderColor(it) }
    }

    @ReactProp(name = "isScratchEnabled")
    fun setScratchEnabled(view: ScratchCardView?, isEnabled: Boolean) {
        view?.setScratchEnabled(isEnabled)
    }

    @ReactProp(name = "threshold")
    fun setThreshold(view: ScratchCardView?, threshold: Float) {
        // The threshold is the scratched fraction at which lifting the finger counts as done; for
        // example, 0.5 means half the overlay has been cleared.
        view?.setRevealFullAtRatio(threshold)
    }

    override fun addEventEmitters(reactContext: ThemedReactContext, view: ScratchCardView) {
        super.addEventEmitters(reactContext, view)
        // If the UI manager module can't be found this is null, and the forwarder then drops every
        // event instead of failing.
        val eventDispatcher = reactContext.getNativeModule(UIManagerModule::class.java)
            ?.eventDispatcher
        view.scratchCardListener = ScratchEventForwarder(eventDispatcher, view)
    }

    override fun createViewInstance(context: ThemedReactContext): ScratchCardView {
        return ScratchCardView(context)
    }

    override fun receiveCommand(
        root: ScratchCardView,
        commandId: Int,
        args: ReadableArray?
    ) {
        // Ids match getCommandsMap; any other id is ignored, and args are never read.
        when (commandId) {
            2 -> root.revealAll()
            1 -> root.reset()
        }
    }
}
