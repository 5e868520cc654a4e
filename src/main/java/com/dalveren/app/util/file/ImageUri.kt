package com.dalveren.app.util.file

import android.net.Uri
import android.os.Build
import android.provider.MediaStore

/**
 * Returns the content URI of the images collection; from Android Q on it is the one
 * of the primary external volume.
 */
fun getContentUri(): Uri {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // From Q on, MediaStore URIs are per volume, so this asks only for the primary external
        // one.
        MediaStore.Images.Media.getContentUri("external_primary")
    } else {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }
}
