package com.dalveren.app.ui.home.native_home.template_fz

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.ui.home.native_home.template_fz.data.RemoteTag
import com.dalveren.co.R

/**
 * The remote tags: the selected one (RemoteTagSelectionActivity.cachedTemplate) first, with its
 * remove button, then the server's tags, each kept when its name or key holds the typed text. A row
 * tap chooses its tag. With no row to show, one status row says whether the tags are loading, none
 * matched or the load failed; a tap on it loads them again.
 */
class RemoteTagAdapter(
    private val onTagSelected: (RemoteTag) -> Unit,
    private val clickListener: View.OnClickListener,
    private val removeListener: (RemoteTag) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var tags: List<RemoteTag> = emptyList()
    private var query = ""
    private var status = R.string.remote_tag_loading
    private var rows: List<RemoteTag> = emptyList()

    fun setTags(list: List<RemoteTag>) {
        tags = list
        status = R.string.remote_tag_none
        refresh()
    }

    fun showFailed() {
        status = R.string.remote_tag_failed
        refresh()
    }

    fun filter(text: String) {
        query = text.trim()
        refresh()
    }

    /** Rebuilds the rows, e.g. after the selected tag changed. */
    fun refresh() {
        val selected = RemoteTagSelectionActivity.cachedTemplate
        val list = ArrayList<RemoteTag>()
        if (selected != null) {
            list.add(selected)
        }
        tags.filterTo(list) { it != selected }
        rows = list.filter { matches(it) }
        notifyDataSetChanged()
    }

    private fun matches(tag: RemoteTag): Boolean =
        query.isEmpty() || tag.key.contains(query, true) || tag.name?.contains(query, true) == true

    override fun getItemCount(): Int = if (rows.isEmpty()) 1 else rows.size

    override fun getItemViewType(position: Int): Int = if (rows.isEmpty()) TYPE_STATUS else TYPE_TAG

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_STATUS) {
            StatusHolder(inflater.inflate(R.layout.remote_tag_status_item, parent, false))
        } else {
            TagHolder(inflater.inflate(R.layout.remote_tag_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StatusHolder) {
            holder.text.setText(status)
            holder.itemView.setOnClickListener(clickListener)
            return
        }
        val tag = rows[position]
        val tagHolder = holder as TagHolder
        val selected = tag == RemoteTagSelectionActivity.cachedTemplate
        tagHolder.name.text = tag.name ?: tag.key
        tagHolder.key.text = tag.key
        tagHolder.itemView.isSelected = selected
        tagHolder.itemView.setOnClickListener { onTagSelected(tag) }
        tagHolder.remove.visibility = if (selected) View.VISIBLE else View.GONE
        tagHolder.remove.setOnClickListener { removeListener(tag) }
    }

    private class TagHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<View>(R.id.remote_tag_name) as TextView
        val key = view.findViewById<View>(R.id.remote_tag_key) as TextView
        val remove = view.findViewById<View>(R.id.remote_tag_remove) as ImageView
    }

    private class StatusHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text = view.findViewById<View>(R.id.remote_tag_status) as TextView
    }

    private companion object {
        const val TYPE_STATUS = 0
        const val TYPE_TAG = 1
    }
}
