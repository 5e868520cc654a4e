package com.dalveren.app.ui.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64

internal class DataUriHandler : ImageSource {

    override fun decodeBitmap(uri: Uri): Bitmap? {

        val uriString = uri.toString()
        // Takes the text between the first and any second comma, e.g. "AAAA" from
        // "data:image/png;base64,AAAA"; with no comma this returns null.
        val pureBase64Encoded = uriString.split(",").toTypedArray().getOrNull(1) ?: return null
        val decodedBytes = try {
            Base64.decode(pureBase64Encoded, Base64.NO_WRAP)
        } catch (e: IllegalArgumentException) {
            return null
        }
        val decodedByte: Bitmap? = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)

        return decodedByte
    }

    override fun canDecode(uri: Uri): Boolean {
        return "data" == uri.scheme
    }
}
