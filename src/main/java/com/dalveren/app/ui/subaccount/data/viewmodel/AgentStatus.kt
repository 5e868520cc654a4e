/*
 * Maps a status string to one of three singleton statuses, each holding a display color read from
 * a color resource; a null or unknown string yields null.
 */
package com.dalveren.app.ui.subaccount.data.viewmodel

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.R

sealed class AgentStatus private constructor(val color: Int) {
    companion object {
        /**
         * Matching is exact and case-sensitive, so "Working" returns null.
         */
        fun fromValue(value: String?): AgentStatus? = when (value) {
            "working" -> Working
            "hang_up" -> HangUp
            "offline" -> Offline
            else -> null
        }
    }

    object Working : AgentStatus(ResourceHelper.getColor(R.color.chat_distribution_status_online))
    object HangUp : AgentStatus(ResourceHelper.getColor(R.color.chat_distribution_status_hangup))
    object Offline : AgentStatus(ResourceHelper.getColor(R.color.chat_distribution_status_offline))
}
