package com.dalveren.app.ui.auth2.util

/**
 * One step of a chain of popups shown one after another (after sign-up: the newsletter consent,
 * then the cookie preferences). A step is linked behind [parent]; [start] runs the first step of the
 * chain. Each step shows what it has to in [process] and, once done, calls [processNextRun]: the
 * step's [callback] gets the outcome and the next step runs.
 */
abstract class ChainedPopup(private val parent: ChainedPopup?, private val callback: (Boolean) -> Unit) {
    private var next: ChainedPopup? = null

    init {
        parent?.next = this
    }

    abstract fun process()

    fun processNextRun(result: Boolean) {
        callback(result)
        next?.process()
    }

    /** Runs the chain from its first step. */
    fun start() {
        var first: ChainedPopup = this
        while (first.parent != null) {
            first = first.parent!!
        }
        first.process()
    }
}
