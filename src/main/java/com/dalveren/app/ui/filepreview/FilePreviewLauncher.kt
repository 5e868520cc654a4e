/*
 * Implements FilePreviewService by starting FilePreviewActivity_ through its intent builder,
 * passing url and title from the construction context.
 */
package com.dalveren.app.ui.filepreview

import android.content.Context
import com.dalveren.addon.filepreview.FilePreviewService
import com.dalveren.addon.filepreview.proto.FilePreviewCallback

class FilePreviewLauncher(private val context: Context) : FilePreviewService {
    override fun previewFile(url: String, title: String?, callback: FilePreviewCallback?) {
        FilePreviewActivity_.getIntentBuilder(context).url(url).title(title).start()
    }
}
