/*
 * Holds one page of the chat media browser: the message it came from, its creation time, a URL,
 * pixel size and whether the user selected it. Equality needs the exact same runtime class and all
 * six fields equal, so a subclass instance never equals a base instance, and hashCode mixes the
 * same six fields.
 */
package com.dalveren.app.ui.chat2.mediabrowser.viewmodel

open class ChatMediaData {
    var messageId = 0L
    var createTime = 0L
    var url: String? = null
    var width = 0
    var height = 0
    var isSelected = false

    /**
     * isSelected takes part in equality, so toggling selection changes both equals and hashCode
     * results for the object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ChatMediaData

        if (messageId != other.messageId) return false
        if (createTime != other.createTime) return false
        if (url != other.url) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * Each field is folded in with the usual multiply-by-31 step; a null url adds 0.
     */
    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + isSelected.hashCode()
        return result
    }
}

/** A media browser page of a message that has no media: the shared fields only. */
typealias PlainMediaData = ChatMediaData
