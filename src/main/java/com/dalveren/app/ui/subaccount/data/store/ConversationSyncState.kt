/*
 * Holds one conversation's sync bookkeeping in memory. The constructor sets the ids and the server
 * read position, and the other state starts empty or false: the local read position, the outdated
 * flag, the send-sync flag and the set of unread message ids. Each field has a SerializedName key,
 * so Gson reads and writes it under that exact JSON name. State changes only through the setters
 * and markOutdated, and nothing here keeps unreadCount in step with unreadMessageIds.
 */
package com.dalveren.app.ui.subaccount.data.store

import com.google.gson.annotations.SerializedName
import java.util.HashSet

/**
 * 会话同步状态,用来缓存会话的同步状态
 */
class ConversationSyncState(bizId: Int, convId: Long, unreadCount: Int, serverLastRead: Long, convExtID: String?) {
    @SerializedName("bizId")
    private var bizId: Int = 0
    @SerializedName("convId")
    private var convId: Long = 0
    @SerializedName("unreadCount")
    private var unreadCount: Int = 0
    @SerializedName("serverLastRead")
    private var serverLastRead: Long = 0
    @SerializedName("localLastRead")
    private var localLastRead: Long = 0
    @SerializedName("isOutdated")
    private var isOutdated: Boolean = false

    @SerializedName("isNeedSendSyncRequest")
    var isNeedSendSyncRequest: Boolean = false

    @SerializedName("convExtID")
    private var convExtID: String? = null

    @SerializedName("unreadMessageIds")
    var unreadMessageIds: HashSet<Long>

    /**
     * localLastRead starts at 0, so this reads false until setLocalLastRead(-1) is called; -1 is
     * the only value treated as unset.
     */
    val isLocalLastReadUnset: Boolean
        get() = localLastRead == -1L


    init {
        this.bizId = bizId
        this.convId = convId
        this.unreadCount = unreadCount
        this.serverLastRead = serverLastRead
        this.convExtID = convExtID

        unreadMessageIds = HashSet<Long>()
    }

    fun getBizId(): Int {
        return bizId
    }

    fun getConvExtId(): String? {
        return convExtID
    }

    fun getConvId(): Long {
        return convId
    }

    fun getLocalLastRead(): Long {
        return localLastRead
    }

    fun getServerLastRead(): Long {
        return serverLastRead
    }


    fun getUnreadCount(): Int {
        return unreadCount
    }

    fun isOutdated(): Boolean {
        return isOutdated
    }

    /**
     * This is one-way: no method in this class sets isOutdated back to false.
     */
    fun markOutdated() {
        this.isOutdated = true
    }

    fun setLocalLastRead(localLastRead: Long) {
        this.localLastRead = localLastRead
    }

    fun setServerLastRead(serverLastRead: Long) {
        this.serverLastRead = serverLastRead
    }

    /**
     * 设置会话的未读消息数量
     * @param unreadCount : 未读数量
     */
    fun setUnreadCount(unreadCount: Int) {
        this.unreadCount = unreadCount
    }
}
