/*
 * Sends pause and resume calls to the registered listeners in the order they were added, and
 * records in isResumed which of the two was called last.
 */
package com.dalveren.app.ui.home.native_home

class LifeCycleDispatcher {
    var isResumed: Boolean = false
        private set
    private val lifeCycles: ArrayList<ViewLifeCycleListener> = ArrayList()

    fun pauseAll() {
        isResumed = false
        for (lifeCycle in lifeCycles) {
            lifeCycle.onPause()
        }
    }

    fun resumeAll() {
        isResumed = true
        for (lifeCycle in lifeCycles) {
            lifeCycle.onResume()
        }
    }

    /**
     * A newly added listener is not told the current state. Duplicates are kept, and each removal
     * drops only one copy.
     */
    fun addLifeCycle(lifeCycle: ViewLifeCycleListener) {
        lifeCycles.add(lifeCycle)
    }

    fun removeLifeCycle(lifeCycle: ViewLifeCycleListener) {
        lifeCycles.remove(lifeCycle)
    }
}
