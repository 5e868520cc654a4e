/*
 * Turns the card's listener callbacks into React Native events tagged with the view's id and sends
 * them through the UI manager's dispatcher. When the dispatcher is null, each callback does
 * nothing.
 */
package com.dalveren.react.modules.scratchview

import com.facebook.react.uimanager.events.EventDispatcher
import com.dalveren.react.modules.scratchview.event.ScratchDoneEvent
import com.dalveren.react.modules.scratchview.event.ScratchProgressEvent
import com.dalveren.react.modules.scratchview.event.ScratchStartedEvent

class ScratchEventForwarder(
    private val dispatcher: EventDispatcher?,
    private val view: ScratchCardView
) : ScratchCardListener {
    override fun onScratchProgressChanged(progress: Float) {
        dispatcher?.dispatchEvent(ScratchProgressEvent(view.id, progress))
    }

    override fun onScratchStarted() {
        dispatcher?.dispatchEvent(ScratchStartedEvent(view.id))
    }

    override fun onScratchDone() {
        dispatcher?.dispatchEvent(ScratchDoneEvent(view.id))
    }
}
