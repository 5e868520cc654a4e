/*
 * Holds mutable per-chat view state and has no behaviour of its own, so callers read and write the
 * fields directly. firstIntention and curIntention are lateinit, and reading either before it is
 * assigned throws UninitializedPropertyAccessException.
 */
package com.dalveren.app.ui.subaccount.data.viewmodel.tobuyer

import android.util.LongSparseArray
import com.dalveren.app.data.viewmodel.chat.ChatHighlightInfo
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatSearchInfo

class ToBuyerChatState {
    var messageTime: Long = 0L
    var selectedIndex: Int = -1
    var position: Int = 0
    lateinit var firstIntention: ChatIntention
    lateinit var curIntention: ChatIntention
    var priority: Int? = null
    var status: Int? = null
    var label: String? = null
    var content: String? = null
    var keyword: String? = null
    var count: Int? = null
    var extra: String? = null
    var note: String? = null
    var subtitle: String? = null
    var searchText: String? = null
    var deleted: Boolean = false
    var enabled: Boolean = true
    /**
     * This is a val, so the same LongSparseArray instance lasts for the object's lifetime and
     * entries keyed by Long ids are added or removed in place.
     */
    val selectedMap: LongSparseArray<Boolean> = LongSparseArray<Boolean>()
    var selected: Boolean = false
    var highlightInfo: ChatHighlightInfo? = null
    var searchInfo: ChatSearchInfo? = null
    var visible: Boolean = false
}
