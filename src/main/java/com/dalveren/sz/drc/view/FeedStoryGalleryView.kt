package com.dalveren.sz.drc.view

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.dalveren.sz.drc.data.picture.LocalMedia
import com.dalveren.sz.drc.utils.imageloader.VideoThumbnailLoader
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The album grid of the photo picker: four media a row, videos marked with their length. In
 * multiple mode (2) a tap adds a media to the selection (up to the maximum; its place in the
 * selection is shown on it) or takes it out again; in single mode (1) a tap replaces the
 * selection. The listener hears each change.
 */
class FeedStoryGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    interface GalleryImageSelectedListener {
        fun onSelectionChanged(selectedImages: List<LocalMedia>?)

        fun onImageSelected(selectedImagePosition: Int, localMedia: LocalMedia?)

        fun onImageRemoveFromSelected(selectedImagePosition: Int, localMedia: LocalMedia?)
    }

    private val mediaList = ArrayList<LocalMedia>()
    private val selected = ArrayList<LocalMedia>()
    private var maxSelectNum = 1
    private var mode = MODE_MULTIPLE
    private var listener: GalleryImageSelectedListener? = null
    private val galleryAdapter = GalleryAdapter()

    init {
        layoutManager = GridLayoutManager(context, SPAN_COUNT)
        adapter = galleryAdapter
    }

    fun setMaxSelectNum(maxSelectNum: Int) {
        this.maxSelectNum = maxSelectNum.coerceAtLeast(1)
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setGalleryImageSelectedListener(listener: GalleryImageSelectedListener?) {
        this.listener = listener
    }

    /** Shows the media; a selected media keeps its place in the selection. */
    fun setLocalMediaList(list: List<LocalMedia>?) {
        mediaList.clear()
        list?.let { mediaList.addAll(it) }
        galleryAdapter.notifyDataSetChanged()
    }

    fun getSelectedMedia(): List<LocalMedia> = ArrayList(selected)

    fun release() {
        listener = null
        picasso?.cancelTag(TAG)
    }

    private fun onMediaClicked(position: Int) {
        val media = mediaList.getOrNull(position) ?: return
        val index = selected.indexOf(media)
        when {
            index >= 0 -> {
                selected.removeAt(index)
                listener?.onImageRemoveFromSelected(position, media)
            }
            mode == MODE_SINGLE -> {
                selected.toList().forEach { listener?.onImageRemoveFromSelected(mediaList.indexOf(it), it) }
                selected.clear()
                selected.add(media)
                listener?.onImageSelected(position, media)
            }
            selected.size >= maxSelectNum -> return
            else -> {
                selected.add(media)
                listener?.onImageSelected(position, media)
            }
        }
        listener?.onSelectionChanged(ArrayList(selected))
        galleryAdapter.notifyDataSetChanged()
    }

    private inner class GalleryAdapter : Adapter<MediaHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaHolder {
            val size = parent.measuredWidth / SPAN_COUNT
            val cell = FrameLayout(parent.context)
            cell.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (size > 0) size else ViewGroup.LayoutParams.WRAP_CONTENT)
            val image = ImageView(parent.context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.adjustViewBounds = size <= 0
            cell.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val mark = TextView(parent.context)
            mark.setTextColor(Color.WHITE)
            mark.gravity = Gravity.CENTER
            cell.addView(mark, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
            val duration = TextView(parent.context)
            duration.setTextColor(Color.WHITE)
            cell.addView(duration, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
            return MediaHolder(cell, image, mark, duration)
        }

        override fun getItemCount(): Int = mediaList.size

        override fun onBindViewHolder(holder: MediaHolder, position: Int) {
            val media = mediaList[position]
            loadThumbnail(holder.image, media)
            val index = selected.indexOf(media)
            holder.mark.text = if (index >= 0) (index + 1).toString() else ""
            holder.mark.setBackgroundColor(if (index >= 0) SELECTED_COLOR else Color.TRANSPARENT)
            holder.duration.text = if (media.isVideo) formatDuration(media.duration) else ""
            holder.itemView.setOnClickListener { onMediaClicked(holder.adapterPosition) }
        }
    }

    private class MediaHolder(view: FrameLayout, val image: ImageView, val mark: TextView, val duration: TextView) :
        ViewHolder(view)

    companion object {
        const val MODE_SINGLE = 1
        const val MODE_MULTIPLE = 2
        private const val SPAN_COUNT = 4
        private const val TAG = "drc_gallery"
        private val SELECTED_COLOR = Color.parseColor("#EE4D2D")
        private var picasso: Picasso? = null

        /** One Picasso for the picker's thumbnails; videos go through [VideoThumbnailLoader]. */
        @JvmStatic
        fun loadThumbnail(view: ImageView, media: LocalMedia?) {
            val path = media?.path ?: return
            val loader = picasso ?: Picasso.Builder(view.context.applicationContext)
                .addRequestHandler(VideoThumbnailLoader())
                .build()
                .also { picasso = it }
            val request = if (media.isVideo) loader.load(Uri.parse("video:$path")) else loader.load(File(path))
            request.fit().centerCrop().tag(TAG).into(view)
        }

        /** m:ss of a length in ms, e.g. 75000 gives 1:15. */
        @JvmStatic
        fun formatDuration(durationMs: Long): String {
            val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMs)
            return String.format("%d:%02d", seconds / 60, seconds % 60)
        }
    }
}
