package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of the agent's chat search list (headers, conversations, messages): [ChatSearchAdapter]
 * asks each row for its view type, lets the first row of a type create the holder and has every
 * row bind itself.
 */
interface ChatSearchItem {
    fun getType(): Int

    fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
}
