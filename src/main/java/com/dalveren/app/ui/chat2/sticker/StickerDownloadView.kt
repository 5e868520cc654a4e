/*
 * Inflates a layout with a pack thumbnail and a download button, and fills them from a StickerPack
 * passed to setPack. setPack stores the pack and rebinds at once, so the label and image always
 * reflect the last pack set. The click listener is attached by a separate call and is not touched
 * by rebinding.
 */
package com.dalveren.app.ui.chat2.sticker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.data.viewmodel.StickerPack
import com.dalveren.co.R
import com.squareup.picasso.Picasso

/**
 * This class displays the sticker pack thumbnail and a download button with the pack size
 */
class StickerDownloadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Read by bindDownloadButton; a null inner pack gives a size of 0 and skips the thumbnail.
     */
    private var stickerPack: StickerPack? = null

    init {
        val layout = R.layout.sticker_download_layout
        inflate(context, layout, this)

        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        this.layoutParams = layoutParams
    }

    fun setPack(packModel: StickerPack) {
        stickerPack = packModel
        bindDownloadButton()
    }

    /**
     * Bind the download button label and image.
     */
    private fun bindDownloadButton() {
        // The label is the localized download text followed by the pack size in parentheses, so a
        // size of 3 gives the text plus " (3Mb)"; a missing pack shows 0.
        requireViewById<AppCompatButton>(R.id.download_btn).text =
                "${resources.getString(R.string.sp_label_download)} (${stickerPack?.pack?.size ?: 0}Mb)"

        val imageUrl = stickerPack?.pack?.thumbnailUrl
        // With no thumbnail URL, the image view is left untouched and keeps whatever it showed
        // before.
        imageUrl?.let {
            // The thumbnail is decoded to a square ten spacing units wide.
            val size = SpacingConstants.unit * 10
            val req = Picasso.with(context)
                    .load(it)

            req.resize(size, size)
            req.into(
                    findViewById<ImageView>(R.id.pack_image)
            )
        }
    }

    fun setDownloadBtnClickListener(listener: View.OnClickListener) {
        requireViewById<AppCompatButton>(R.id.download_btn).setOnClickListener(listener)
    }
}
