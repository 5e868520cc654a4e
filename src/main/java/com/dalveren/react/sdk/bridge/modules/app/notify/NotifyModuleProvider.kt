/*
 * Turns app events sent from JavaScript into broadcasts inside the app process. notifyAppEvent
 * branches on the type string, and a page-mount notice becomes a broadcast carrying the page's
 * react tag. Any other type string is ignored.
 */
package com.dalveren.react.sdk.bridge.modules.app.notify

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.JsonObject
import com.dalveren.react.sdk.bridge.protocol.PageDidMountMessage
import com.dalveren.react.sdk.util.GsonUtil

class NotifyModuleProvider(context: Context) : INotifyModuleProvider {

    /**
     * The application context is kept rather than the passed one, so this provider does not hold
     * on to an activity.
     */
    private val appContext: Context = context.applicationContext

    override fun notifyAppEvent(notifyType: String, notifyMessage: JsonObject) {
        when (notifyType) {
            "notifyPageDidMount" -> {
                val msg = GsonUtil.GSON.fromJson(notifyMessage, PageDidMountMessage::class.java)
                // A null parse result falls back to -1 as the tag, so the broadcast is still sent.
                val reactTag = msg?.reactTag ?: -1
                val intent = Intent(ACTION_PAGE_DID_MOUNT)
                intent.putExtra(EXTRA_REACT_TAG, reactTag)
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
            }
        }
    }

    companion object {
        const val ACTION_PAGE_DID_MOUNT = "PAGE_DID_MOUNT"

        const val EXTRA_REACT_TAG = "EXTRA_REACT_TAG"
    }
}
