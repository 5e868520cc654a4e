/*
 * Converts an Android Uri into a filesystem path string, or null when none can be found.
 * getRealFilePath handles document Uris from the external-storage, downloads and media providers
 * first, then plain content Uris, then file Uris. The content-based branches read the path from
 * the MediaStore DATA column through queryDataColumn, while the downloads branch can fall back to
 * queryDisplayName. The three authority properties at the end decide which document branch runs.
 */
package com.dalveren.addon.filepicker.impl

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns

/**
 * Reads the DATA column from the first row of the query result; a null uri, an empty cursor or any
 * thrown exception all give null, and use closes the cursor.
 */
private fun Context.queryDataColumn(uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
	if (uri == null) {
		return null
	}
	return try {
		val cursor = contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null)
		cursor?.use {
			if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
		}
	} catch (e: Exception) {
		null
	}
}

/**
 * Works like queryDataColumn but reads the OpenableColumns display name, with no selection, and
 * also gives null on any failure.
 */
private fun Context.queryDisplayName(uri: Uri): String? {
	return try {
		val cursor = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
		cursor?.use {
			if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) else null
		}
	} catch (e: Exception) {
		null
	}
}

fun Uri.getRealFilePath(context: Context): String? {
	val sdkVersion = Build.VERSION.SDK_INT
	return when {
		// Document Uris are tested before the scheme checks because they also use the content
		// scheme and need provider-specific handling.
		sdkVersion >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, this) -> {
			when {
				this.isExternalStorageDocument -> {
					val docId = DocumentsContract.getDocumentId(this)
					// The document id has the form "type:path", so "primary:DCIM/a.jpg" yields the
					// external storage directory plus "/DCIM/a.jpg", while "1234-ABCD:x" yields
					// "/storage/1234-ABCD/x".
					val (type, split) = docId.split(":")
					if ("primary".equals(type, ignoreCase = true)) {
						Environment.getExternalStorageDirectory().path + "/" + split
					} else {
						"/storage/${type}/${split}"
					}
				}
				this.isDownloadsDocument -> {
					val id = DocumentsContract.getDocumentId(this)
					// Falls back to the display name inside the public Download folder
					context.queryDataColumn(
						ContentUris.withAppendedId(
							Uri.parse("content://downloads/public_downloads"),
							java.lang.Long.valueOf(id),
						),
						null,
						null,
					)
						?: (
							context.queryDisplayName(this)
								?.let { Environment.getExternalStorageDirectory().toString() + "/Download/" + it }
							)
				}
				this.isMediaDocument -> {
					val docId = DocumentsContract.getDocumentId(this)
					// For example, "image:42" selects the images collection and then queries it
					// for the row whose _id is "42".
					val (type, id) = docId.split(":")
					val contentUri = when (type) {
						"image" -> {
							// From Q onward the collection Uri is built for the external volume,
							// and older versions use the fixed external content Uri.
							if (sdkVersion >= Build.VERSION_CODES.Q) {
								MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
							} else {
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI
							}
						}
						"video" -> {
							if (sdkVersion >= Build.VERSION_CODES.Q) {
								MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
							} else {
								MediaStore.Video.Media.EXTERNAL_CONTENT_URI
							}
						}
						"audio" -> {
							if (sdkVersion >= Build.VERSION_CODES.Q) {
								MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
							} else {
								MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
							}
						}
						else -> null
					}
					// An unrecognised type leaves contentUri null, which queryDataColumn turns
					// into a null result.
					context.queryDataColumn(contentUri, "_id=?", arrayOf(id))
				}
				else -> null
			}
		}
		"content" == scheme -> {
			context.queryDataColumn(this, null, null)
		}
		"file" == scheme -> {
			// A file Uri already holds the path, so no query is needed.
			path
		}
		else -> null
	}
}

/**
 * Each property compares the Uri authority with one system documents provider.
 */
private val Uri.isExternalStorageDocument: Boolean
	get() = "com.android.externalstorage.documents" == authority
private val Uri.isDownloadsDocument: Boolean
	get() = "com.android.providers.downloads.documents" == authority
private val Uri.isMediaDocument: Boolean
	get() = "com.android.providers.media.documents" == authority
