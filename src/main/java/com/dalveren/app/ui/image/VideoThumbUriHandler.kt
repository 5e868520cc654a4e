/*
 * Takes a thumbnail frame for a "videothumb" Uri. The file path comes from the Uri and the frame
 * time from its "time" query parameter.
 */
package com.dalveren.app.ui.image

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.dalveren.app.ui.subaccount.ui.base.parseLongSafe

internal class VideoThumbUriHandler : ImageSource {

    override fun decodeBitmap(uri: Uri): Bitmap? {
        val retriever = MediaMetadataRetriever()
        val time = uri.getQueryParameter("time").parseLongSafe()
        try {
            retriever.setDataSource(uri.path)
            // Android reads this time in microseconds.
            return retriever.getFrameAtTime(time)
        } finally {
            // The retriever is released even when setting the source or getting the frame throws.
            retriever.release()
        }
    }

    override fun canDecode(uri: Uri): Boolean {
        return "videothumb" == uri.scheme
    }
}
