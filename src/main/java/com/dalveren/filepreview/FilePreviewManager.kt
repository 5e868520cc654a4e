/*
 * Picks a preview view for a file given as a URI string and opens files in other apps.
 * createPreview converts the string with toFile and chooses a view by extension: text-like files,
 * PDFs on API 21 or later (also registered as a lifecycle observer), or an unsupported view that
 * gets this manager. openFileExternally turns a File into a content URI through FileProvider and
 * passes it to launchViewIntent.
 */
package com.dalveren.filepreview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View

import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle

import com.dalveren.filepreview.extension.toFile
import com.dalveren.filepreview.pdf.PdfPreviewView
import com.dalveren.filepreview.text.TextPreviewView
import com.dalveren.filepreview.unsupported.UnsupportedPreviewView

import java.io.File

class FilePreviewManager(private val providerAuthority: String) {

    fun createPreview(context: Context, lifecycle: Lifecycle, uriString: String): View {
        val file = uriString.toFile()
        if (file != null) {
            // Extension matching is case-sensitive, so "report.PDF" falls through to the
            // unsupported view.
            return when (file.extension) {
                "csv", "txt", "tsv" -> {
                    TextPreviewView(context, lifecycle, file)
                }
                "pdf" -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Adding the view as an observer lets it react to the given lifecycle's
                        // events.
                        PdfPreviewView(context, file).also {
                            lifecycle.addObserver(it)
                        }
                    } else {
                        // The last argument is true whenever the string resolved to a File and
                        // false only when toFile returned null.
                        UnsupportedPreviewView(context, this, file.path, true)
                    }
                }
                else -> UnsupportedPreviewView(context, this, file.path, true)
            }
        } else {
            return UnsupportedPreviewView(context, this, uriString, false)
        }
    }

    fun launchViewIntent(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // Lets the chosen app read the content URI without holding its own storage permission.
            this.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            // The chooser is given an empty title.
            context.startActivity(Intent.createChooser(intent, ""))
        } catch (e: Exception) {
            // Failures to launch the chooser are ignored
        }
    }

    fun openFileExternally(context: Context, file: File) {
        // The authority has to match a FileProvider declared by the app; FileProvider throws
        // IllegalArgumentException for a file outside its configured paths, and that exception is
        // not caught here.
        val uri = FileProvider.getUriForFile(context, providerAuthority, file)
        launchViewIntent(context, uri)
    }
}
