/*
 * Shows a fallback panel for content that cannot be previewed inline, with its name and, for local
 * files, a formatted size. The init block sets layout and padding, then binds the path when one is
 * given, so subclasses passing null can call bindPath later. Tapping the subtitle hands the
 * content to the controller to open outside this view.
 */
package com.dalveren.filepreview.unsupported

import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dalveren.filepreview.FilePreviewManager
import com.dalveren.filepreview.PreviewDrawables
import com.dalveren.filepreview.databinding.UnsupportedPreviewBinding
import java.io.File

open class UnsupportedPreviewView(
    context: Context,
    private val controller: FilePreviewManager,
    path: String?,
    private val isFile: Boolean,
) : LinearLayout(context) {

    private val binding = UnsupportedPreviewBinding.inflate(LayoutInflater.from(context), this)

    init {
        this.gravity = Gravity.CENTER_HORIZONTAL
        this.orientation = VERTICAL
        with(context.resources.getDimensionPixelSize(PreviewDrawables.thumbnail)) {
            // The thumbnail dimension pads left, right and bottom, leaving the top at zero.
            setPadding(this, 0, this, this)
        }
        path?.let { bindPath(it) }
    }

    protected fun bindPath(path: String) {
        if (isFile) {
            File(path).also { file: File ->
                binding.fileName.text = file.name
                binding.fileSize.text = Formatter.formatFileSize(context, file.length())
                binding.subtitleText.setOnClickListener {
                    controller.openFileExternally(context, file)
                }
            }
        } else {
            // A non-file path is parsed as a URI, which has no file size, so the size label is
            // hidden.
            with(binding) {
                fileName.text = path
                fileSize.visibility = View.GONE
                subtitleText.setOnClickListener {
                    controller.launchViewIntent(context, Uri.parse(path))
                }
            }
        }
    }
}
