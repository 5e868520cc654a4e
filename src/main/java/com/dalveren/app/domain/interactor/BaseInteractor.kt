package com.dalveren.app.domain.interactor

import com.dalveren.app.util.NetworkEventBus
import org.androidannotations.api.BackgroundExecutor

/**
 * A piece of work a screen starts and forgets: execute() (or submit()) runs onExecute() on a
 * background thread, named by getName(). Interactors with the same priority key run one after
 * another; results go back through the event bus.
 */
abstract class BaseInteractor(eventBus: NetworkEventBus?) {

    /** The graph's bus; an interactor that posts nothing (the in-app update fetcher) is handed none. */
    protected lateinit var eventBus: NetworkEventBus

    init {
        if (eventBus != null) {
            this.eventBus = eventBus
        }
    }

    fun execute() {
        BackgroundExecutor.execute(object : BackgroundExecutor.Task(getName(), 0L, getPriority()) {
            override fun execute() {
                onExecute()
            }
        })
    }

    fun submit() = execute()

    /** The name some interactors start themselves with: execute(). */
    fun run() = execute()

    protected abstract fun onExecute()

    protected abstract fun getName(): String

    /** Interactors sharing a non-empty key run one at a time, in the order started. */
    protected open fun getPriority(): String = ""
}
