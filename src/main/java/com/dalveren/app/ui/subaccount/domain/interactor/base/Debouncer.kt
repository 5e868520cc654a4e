/*
 * Runs only the last action scheduled in a burst, delayMillis after the final schedule call, on
 * the Looper of the thread that created it.
 */
package com.dalveren.app.ui.subaccount.domain.interactor.base

import android.os.Handler

class Debouncer(private val delayMillis: Long = 200L) {

    private val handler = Handler()
    private var pendingAction: (() -> Unit)? = null
    
    private val runnable = Runnable { 
        pendingAction?.invoke()
    }

    fun schedule(action: () -> Unit) {
        pendingAction = action
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, delayMillis)
    }
}
