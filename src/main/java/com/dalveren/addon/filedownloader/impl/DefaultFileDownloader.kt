/*
 * Starts a system DownloadManager download for a FileDownloadRequest and reports exactly one
 * result through the callback. On API 29 and above it enqueues directly. Below that, it first
 * checks the "storage" permission: if it is missing, it either requests it (when
 * canRequestPermission is set) or fails with code 2. Error codes are 3 for invalid arguments,
 * including a file name outside Downloads; 2 for a denied permission or an IllegalStateException;
 * and 1 for any other exception.
 */
package com.dalveren.addon.filedownloader.impl

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.CookieManager
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.filedownloader.FileDownloader
import com.dalveren.addon.filedownloader.FileDownloaderResources
import com.dalveren.addon.filedownloader.proto.FileDownloadRequest
import com.dalveren.addon.permissions.PermissionService
import com.dalveren.addon.permissions.proto.PermissionCheckRequest
import com.dalveren.addon.permissions.proto.PermissionRequest2
import com.dalveren.addon.permissions.proto.PopupTapAction
import java.io.File

class DefaultFileDownloader(private val permissionHandler: PermissionService) :
	FileDownloader {
	override fun downloadFile(
		activity: Activity,
		request: FileDownloadRequest,
		canRequestPermission: Boolean,
		callback: FileDownloader.DownloadCallback2,
	) {
		// The storage permission is only checked below API 29
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			enqueueDownload(activity, request, callback)
			return
		}

		// This only catches exceptions thrown synchronously by checkPermissions; enqueueDownload
		// catches its own failures when it later runs inside the callback.
		try {
			permissionHandler.checkPermissions(
				activity,
				PermissionCheckRequest(listOf("storage")),
				object : PermissionService.ResultCallback {
					override fun onResult(
						grantResults: List<Boolean>?,
						deniedPermissions: List<Int>?,
						popupTapAction: PopupTapAction,
					) {
						// Only the first result is read because exactly one permission is checked;
						// a null or empty list counts as denied.
						if (grantResults?.getOrNull(0) == true) {
							startDownloadFromContext(activity, request, callback)
						} else {
							if (canRequestPermission) {
								startDownloadFromActivity(activity, request, callback)
							} else {
								val deniedResponse = DataResponse2.error<JsonUtils>(
									2,
									"No Storage Permission",
								)
								callback.onResult(deniedResponse)
							}
						}
					}
				},
			)
		} catch (e: Exception) {
			callback.onResult(
				DataResponse2.error<JsonUtils>(1, e.message ?: ""),
			)
		}
	}

	private fun startDownloadFromActivity(
		activity: Activity,
		request: FileDownloadRequest,
		callback: FileDownloader.DownloadCallback2,
	) {
		requestStoragePermissionForDownload(activity, request, callback)
	}

	private fun startDownloadFromContext(
		context: Context,
		request: FileDownloadRequest,
		callback: FileDownloader.DownloadCallback2,
	) {
		enqueueDownload(context, request, callback)
	}

	private fun requestStoragePermissionForDownload(
		activity: Activity,
		request: FileDownloadRequest,
		callback: FileDownloader.DownloadCallback2,
	) {
		permissionHandler.requestPermissions(
			activity,
			PermissionRequest2(
				activity.getString(FileDownloaderResources.viewId),
				null,
				listOf("storage"),
			),
			object : PermissionService.ResultCallback {
				override fun onResult(
					grantResults: List<Boolean>?,
					deniedPermissions: List<Int>?,
					popupTapAction: PopupTapAction,
				) {
					// A denial after the prompt always ends with code 2; no second prompt is made.
					if (grantResults?.getOrNull(0) == true) {
						startDownloadFromContext(activity, request, callback)
					} else {
						val deniedResponse = DataResponse2.error<JsonUtils>(
							2,
							"No Storage Permission",
						)
						callback.onResult(deniedResponse)
					}
				}
			},
		)
	}

	/**
	 * Both the Downloads directory and the target are canonicalized, so ".." segments and symlinks
	 * are resolved before comparing. For example, "../x.pdf" resolves to a sibling of Downloads
	 * and fails. Appending the separator also rejects "." (the directory itself) and sibling
	 * directories whose names merely start with the same text. A null name passes unchecked, and a
	 * failure throws IllegalArgumentException, which becomes code 3.
	 */
	private fun requireInsideDownloads(fileName: String?) {
		if (fileName == null) return
		val base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).canonicalFile
		val target = File(base, fileName).canonicalFile
		require(target.path.startsWith(base.path + File.separator)) { "Invalid file name" }
	}

	private fun enqueueDownload(
		context: Context,
		request: FileDownloadRequest,
		callback: FileDownloader.DownloadCallback2,
	) {
		try {
			val uri = Uri.parse(request.url)
			// Without an explicit fileName, a URL whose path ends in /files/report.pdf yields
			// report.pdf; any query string is not part of the last path segment.
			val defaultFileName = request.fileName ?: uri.lastPathSegment
			requireInsideDownloads(defaultFileName)

			// The Request constructor throws IllegalArgumentException for schemes other than http
			// or https, which is reported as code 3. The WebView's cookies for the URL are
			// forwarded so that downloads needing a session still work.
			val dmRequest = DownloadManager.Request(uri)
				.setTitle(request.title ?: defaultFileName)
				.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(request.url))
				.setDescription(request.description)
				.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
				.setDestinationInExternalPublicDir(
					Environment.DIRECTORY_DOWNLOADS,
					defaultFileName,
				)

			val downloadManager =
				context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

			downloadManager.enqueue(dmRequest)
			// Success means the download was queued, not that it finished; completion is shown
			// only through the system notification.
			callback.onResult(DataResponse2.success())
		} catch (e: IllegalArgumentException) {
			callback.onResult(
				DataResponse2.error<JsonUtils>(
					3,
					e.message ?: "",
				),
			)
		} catch (e: IllegalStateException) {
			callback.onResult(
				DataResponse2.error<JsonUtils>(2, e.message ?: ""),
			)
		} catch (e: Exception) {
			callback.onResult(
				DataResponse2.error<JsonUtils>(
					1,
					e.message ?: "",
				),
			)
		}
	}
}
