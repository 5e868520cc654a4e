/*
 * Keeps a process-wide, synchronized map from media id to message request id, with a direct lookup
 * by media id and a reverse lookup that scans every entry.
 */
package com.dalveren.app.mediasdk

object MediaMsgReqIdRegistry {
    private val mapMediaIdToMsgReqId = HashMap<String, String>()

    @JvmStatic
    @Synchronized
    fun registerMediaId(mediaId: String, msgReqId: String) {
        // A repeated media id overwrites its earlier request id.
        mapMediaIdToMsgReqId[mediaId] = msgReqId
    }

    @Synchronized
    fun findMediaIdByMsgReqId(msgReqId: String): String? {
        // If several media ids share a request id, whichever the hash map iterates first is
        // returned.
        return mapMediaIdToMsgReqId.entries.firstOrNull { it.value == msgReqId }?.key
    }

    @Synchronized
    fun getMsgReqIdByMediaId(mediaId: String): String? {
        return mapMediaIdToMsgReqId[mediaId]
    }
}
