package com.dalveren.sz.drc.view.folderwindow

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.sz.drc.data.picture.LocalMediaFolder
import com.dalveren.sz.drc.view.FeedStoryGalleryView

/**
 * The album list the picker's title opens: each folder with its newest media, name and count.
 * Choosing one tells the listener and closes the window. It is as wide as the screen and at most
 * half its height.
 */
class FolderWindow(private val activity: Activity) : PopupWindow(activity) {

    interface FolderSelectListener {
        fun onFolderSelected(folderPosition: Int, localMediaFolder: LocalMediaFolder)
    }

    private val folders = ArrayList<LocalMediaFolder>()
    private val list = RecyclerView(activity)
    private val folderAdapter = FolderAdapter()
    private var listener: FolderSelectListener? = null

    init {
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = folderAdapter
        list.setBackgroundColor(Color.WHITE)
        contentView = list
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setOnFolderSelectListener(listener: FolderSelectListener?) {
        this.listener = listener
    }

    fun bindFolders(folders: List<LocalMediaFolder>?) {
        this.folders.clear()
        folders?.let { this.folders.addAll(it) }
        folderAdapter.notifyDataSetChanged()
    }

    /** Caps the height at half the screen before the window is shown. */
    fun prepareToShow() {
        val maxHeight = activity.resources.displayMetrics.heightPixels / 2
        val rowHeight = dp(ROW_HEIGHT_DP)
        height = if (folders.size * rowHeight > maxHeight) maxHeight else ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun dp(value: Int): Int = (value * activity.resources.displayMetrics.density + 0.5f).toInt()

    private inner class FolderAdapter : RecyclerView.Adapter<FolderHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderHolder {
            val row = LinearLayout(parent.context)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ROW_HEIGHT_DP))
            val padding = dp(8)
            row.setPadding(padding, padding / 2, padding, padding / 2)
            val cover = ImageView(parent.context)
            cover.scaleType = ImageView.ScaleType.CENTER_CROP
            row.addView(cover, LinearLayout.LayoutParams(dp(ROW_HEIGHT_DP - 8), dp(ROW_HEIGHT_DP - 8)))
            val name = TextView(parent.context)
            name.setTextColor(Color.BLACK)
            name.setPadding(padding, 0, padding, 0)
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val count = TextView(parent.context)
            count.setTextColor(Color.GRAY)
            row.addView(count)
            return FolderHolder(row, cover, name, count)
        }

        override fun getItemCount(): Int = folders.size

        override fun onBindViewHolder(holder: FolderHolder, position: Int) {
            val folder = folders[position]
            FeedStoryGalleryView.loadThumbnail(holder.cover, folder.firstMedia)
            holder.name.text = folder.name
            holder.count.text = folder.imageNum.toString()
            holder.itemView.setOnClickListener {
                val index = holder.adapterPosition
                folders.getOrNull(index)?.let { listener?.onFolderSelected(index, it) }
                dismiss()
            }
        }
    }

    private class FolderHolder(view: LinearLayout, val cover: ImageView, val name: TextView, val count: TextView) :
        RecyclerView.ViewHolder(view)

    private companion object {
        const val ROW_HEIGHT_DP = 64
    }
}
