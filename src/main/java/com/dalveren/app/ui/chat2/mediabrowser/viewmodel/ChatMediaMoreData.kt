/*
 * Represents the expandable "more" page in the media browser, with an expanded flag and a load
 * state. Both values take part in equality, on top of the base fields.
 */
package com.dalveren.app.ui.chat2.mediabrowser.viewmodel

import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState

class ChatMediaMoreData : ChatMediaData() {
    var isExpanded: Boolean = false
    /**
     * Starts at IdleState, which isStatusDefault treats as the default.
     */
    var status: MediaBrowserState.LoadState = MediaBrowserState.LoadState.IdleState

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ChatMediaMoreData

        if (isExpanded != other.isExpanded) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isExpanded.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    /**
     * True only while status is IdleState; any other load state returns false.
     */
    val isStatusDefault get() = status == MediaBrowserState.LoadState.IdleState
}
