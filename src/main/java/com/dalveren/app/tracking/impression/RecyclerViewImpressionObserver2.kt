package com.dalveren.app.tracking.impression

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject

/**
 * Counts the rows of a list as seen while the list is shown (from [onStart] to [onStop]): each item
 * row once per showing, the header rows before the items left out. The adapter tells it the rows
 * attached and detached and gives the item of a position ([setItemProvider]); the seen items go to
 * [onImpressions] together when a row leaves the screen and when the list stops showing.
 */
class RecyclerViewImpressionObserver2(
    private val recyclerView: RecyclerView,
    private val onImpressions: (List<JsonObject>) -> Unit,
) {
    private var itemProvider: ((Int) -> ImpressionItem?)? = null
    private var headerCount = 0
    private var started = false
    private val seen = HashSet<Int>()
    private val pending = ArrayList<JsonObject>()

    fun setItemProvider(provider: (Int) -> ImpressionItem?) {
        itemProvider = provider
    }

    fun setHeaderCount(count: Int) {
        headerCount = count
    }

    fun onItemAttached(position: Int) {
        val itemPosition = position - headerCount
        if (!started || itemPosition < 0 || !seen.add(itemPosition)) {
            return
        }
        itemProvider?.invoke(itemPosition)?.let { pending.add(it.getImpressionData()) }
    }

    fun onItemDetached(position: Int) {
        flush()
    }

    /** The list is shown: a new showing, so the rows on screen now count again. */
    fun onStart() {
        started = true
        seen.clear()
        for (i in 0 until recyclerView.childCount) {
            onItemAttached(recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)))
        }
    }

    fun onStop() {
        flush()
        started = false
    }

    private fun flush() {
        if (pending.isNotEmpty()) {
            val impressions = ArrayList(pending)
            pending.clear()
            onImpressions(impressions)
        }
    }
}
