/*
 * Carries a print request's file location and optional name, with JSON keys set by SerializedName
 * and passable through Android Parcels, and turns the location into the matching DocumentSource.
 * createSource is the entry point; a null result means no source could be built.
 */
package com.dalveren.addon.printer.proto

import android.os.Parcel
import android.os.Parcelable
import android.util.Patterns
import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils
import java.io.File

data class PrintDocumentRequest(
    @field:SerializedName("fileUrl")
    val fileUrl: String?,
    @field:SerializedName("fileName")
    val fileName: String?,
) : JsonUtils(), Parcelable {

    // Web URLs are downloaded, existing local paths are read directly; anything else is unsupported.
    fun createSource(): DocumentSource? {
        val url = fileUrl ?: return null
        return when {
            // Checked first, so a string matching the web-URL pattern is fetched remotely even if
            // a file with that path exists; a directory or missing path falls through to null.
            Patterns.WEB_URL.matcher(url).matches() -> {
                RemoteDocumentSource(url, fileName)
            }

            File(url).isFile -> {
                LocalFileDocumentSource(url, fileName)
            }

            else -> {
                null
            }
        }
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // The write order must match the read order in createFromParcel: fileUrl first, then
        // fileName.
        parcel.writeString(fileUrl)
        parcel.writeString(fileName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrintDocumentRequest> {
        override fun createFromParcel(parcel: Parcel): PrintDocumentRequest {
            return PrintDocumentRequest(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PrintDocumentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
