package com.dalveren.addon.commonerrorhandler.impl.ui.file

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.co.R
import java.io.File

/**
 * The report's files in a grid, the add slot last. A tap on the slot asks to add a file, a tap on
 * a failed file to upload it again, the cross on a file to remove it; the callback gets the
 * operation and the cell's position.
 */
class FileListAdapter(
    private val activity: Activity,
    private val items: MutableList<FileItem>,
    private val callback: (FileOperation, Int) -> Unit
) : RecyclerView.Adapter<FileListAdapter.Holder>() {

    class Holder(val cell: FrameLayout, val label: TextView, val remove: TextView) : RecyclerView.ViewHolder(cell)

    fun get(position: Int): FileItem = items[position]

    /** Files go before the add slot. */
    fun add(item: FileItem) {
        val position = items.indexOfFirst { it.type == FileItemType.ADD_SLOT }.let { if (it < 0) items.size else it }
        items.add(position, item)
        notifyItemInserted(position)
    }

    fun remove(item: FileItem) {
        val position = items.indexOfFirst { it.type != FileItemType.ADD_SLOT && it.id == item.id }
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun update(fileId: Long, status: UploadStatus, progress: Int) {
        val position = items.indexOfFirst { it.type != FileItemType.ADD_SLOT && it.id == fileId }
        if (position >= 0) {
            items[position].status = status
            items[position].progress = progress
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val density = activity.resources.displayMetrics.density
        val cell = FrameLayout(activity)
        cell.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (72 * density).toInt())
        cell.setBackgroundResource(R.drawable.issue_report_file_cell)
        val label = TextView(activity)
        label.gravity = Gravity.CENTER
        label.textSize = 11f
        cell.addView(label, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val remove = TextView(activity)
        remove.text = "\u00d7"
        remove.textSize = 16f
        remove.setPadding((6 * density).toInt(), 0, (6 * density).toInt(), 0)
        cell.addView(remove, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        return Holder(cell, label, remove)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        if (item.type == FileItemType.ADD_SLOT) {
            holder.label.text = "+"
            holder.label.setTextColor(Color.GRAY)
            holder.remove.visibility = android.view.View.GONE
            holder.cell.setOnClickListener { callback(FileOperation.ADD, holder.adapterPosition) }
            return
        }
        val name = File(item.path).name
        holder.label.text = when (item.status) {
            UploadStatus.UPLOADING -> activity.getString(R.string.text_issue_report_uploading, name, item.progress)
            UploadStatus.FAILED -> activity.getString(R.string.text_issue_report_upload_failed, name)
            else -> name
        }
        holder.label.setTextColor(if (item.status == UploadStatus.FAILED) Color.RED else Color.DKGRAY)
        holder.remove.visibility = android.view.View.VISIBLE
        holder.remove.setOnClickListener { callback(FileOperation.REMOVE, holder.adapterPosition) }
        holder.cell.setOnClickListener {
            callback(if (item.status == UploadStatus.FAILED) FileOperation.RETRY else FileOperation.OPEN, holder.adapterPosition)
        }
    }
}
