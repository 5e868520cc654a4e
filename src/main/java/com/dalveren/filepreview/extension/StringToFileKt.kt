package com.dalveren.filepreview.extension

import android.net.Uri
import java.io.File

/**
 * Plain paths map directly to a file; URIs only when they use the "file" scheme.
 */
fun String.toFile(): File? {

    val uri =
        Uri.parse(this)

    // A scheme-less hierarchical string counts as a plain path and is used unchanged; any other
    // scheme gives null.
    val path =
        if (uri.scheme.isNullOrEmpty() && uri.isHierarchical) {

            this

        } else {

            if (uri.scheme == "file")
                uri.path
            else
                null
        }

    return path?.let { File(it) }
}
