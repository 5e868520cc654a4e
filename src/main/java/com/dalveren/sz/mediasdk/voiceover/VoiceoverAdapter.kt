/*
 * Shows a row of square thumbnails in a RecyclerView. loadThumbnails takes one video frame, scales
 * it to a square and fills the list with count references to it, then refreshes every row.
 * updateBitmap replaces a single row later. Frame extraction runs on whatever thread calls
 * loadThumbnails.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.sz.mediasdk.DrawableRes
import com.dalveren.sz.mediasdk.IdRes
import com.dalveren.sz.mediasdk.LayoutIds
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog

class VoiceoverAdapter(private val context: Context) :
    RecyclerView.Adapter<VoiceoverAdapter.ThumbViewHolder>() {

    private val bitmaps: MutableList<Bitmap> = ArrayList()

    /**
     * Any exception from setDataSource or getFrameAtTime is printed, and a null frame falls back
     * to the bundled drawable. The retriever is released in every case.
     */
    private fun extractFrame(videoPath: String, timeMs: Long): Bitmap {
        var bitmap: Bitmap? = null
        var mediaDataSource: MediaMetadataRetriever? = null
        try {
            mediaDataSource = MediaMetadataRetriever()
            mediaDataSource.setDataSource(videoPath)
            // 使用 MediaMetadataRetriever 提取帧
            bitmap = mediaDataSource.getFrameAtTime(
                TimeUnit.MILLISECONDS.toMicros(timeMs)
            )
        } catch (e: Exception) {
            // 处理异常
            e.printStackTrace()
        } finally {
            // 释放资源
            mediaDataSource?.release()
        }
        return bitmap ?: BitmapFactory.decodeResource(
            context.resources,
            DrawableRes.fallback_frame,
        )!!
    }

    fun loadThumbnails(
        context: Context,
        videoPath: String,
        sizeDp: Int,
        count: Int,
        timeMs: Long,
    ) {
        // A count of zero or less returns before anything is cleared, so the existing thumbnails
        // stay as they are.
        if (count <= 0) return
        val sizePx = ScreenUtils.dip2px(context, sizeDp.toFloat())

        val bitmap = extractFrame(videoPath, timeMs)

        // Both sides are set to sizePx, so frames that are not square get stretched.
        val thumb = Bitmap.createScaledBitmap(bitmap, sizePx, sizePx, false)

        bitmaps.clear()

        // Every entry is the same Bitmap object. For example, count 5 gives five rows that share
        // one thumbnail, until updateBitmap replaces one of them.
        repeat(count) {
            bitmaps.add(thumb)
        }

        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbViewHolder {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(LayoutIds.item_thumb, parent, false)
        return ThumbViewHolder(view)
    }

    override fun onBindViewHolder(holder: ThumbViewHolder, position: Int) {
        holder.imageView.setImageBitmap(bitmaps[position])
    }

    override fun getItemCount(): Int {
        return bitmaps.size
    }

    fun updateBitmap(position: Int, bitmap: Bitmap) {
        // A position outside 0 until size is logged and ignored.
        if (position < 0 || position >= bitmaps.size) {
            MediaLog.e("VideoVoiceoverAdapter", "setBitmap illegal, position = $position")
            return
        }
        bitmaps[position] = bitmap
        notifyItemChanged(position)
    }

    class ThumbViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(IdRes.iv_thumb)!!
    }
}
