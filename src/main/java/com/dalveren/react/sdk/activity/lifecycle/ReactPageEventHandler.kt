package com.dalveren.react.sdk.activity.lifecycle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.react.ReactInstanceManager

/**
 * Handles react page events.
 *
 * The page events are passed on to a [ReactPageEventListener]
 *
 * The following events are received via broadcast:
 * * PAGE_DID_MOUNT with the mounted component's tag data.
 *
 * @property context context of the react screen
 * @property screen the react screen whose tag the mount event must match
 */
class ReactPageEventHandler(
        context: Context,
        private val screen: IReactLifecycleManager,
        isTab: Boolean,
        manager: ReactInstanceManager
) {
    private val broadcastManager = LocalBroadcastManager.getInstance(context.applicationContext)
    private val pageEventListener = ReactPageEventListener(context, isTab, manager)

    private val filter: IntentFilter = IntentFilter("PAGE_DID_MOUNT")

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or extra gives -1, which is accepted for any screen, like a
            // matching tag.
            val tag = intent?.getIntExtra("EXTRA_REACT_TAG", -1)?: -1
            if (tag == screen.reactTag || tag == -1) {
                pageEventListener.onComponentDidMount(tag)
                // The receiver is one-shot. After the first accepted mount it unregisters itself,
                // and later broadcasts are ignored until enable() runs again.
                broadcastManager.unregisterReceiver(this)
            }
        }
    }

    fun getPageEventListener(): ReactPageEventListener = pageEventListener

    fun disable() {
        broadcastManager.unregisterReceiver(broadcastReceiver)
    }

    fun enable() {
        broadcastManager.registerReceiver(broadcastReceiver, filter)
    }
}
