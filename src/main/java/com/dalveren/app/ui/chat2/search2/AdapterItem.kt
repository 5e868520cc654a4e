package com.dalveren.app.ui.chat2.search2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of the chat search list: [ChatSearchAdapter] asks each row for its view type, lets the
 * first row of a type create the holder and has every row bind itself.
 */
interface AdapterItem {
    fun getType(): Int

    fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
}

/** The search screen's name for a row of its list. */
typealias SearchItem = AdapterItem
