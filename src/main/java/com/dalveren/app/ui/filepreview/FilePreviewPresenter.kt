/*
 * Drives a FilePreviewView. load sorts the URL three ways: local paths are shown at once, http(s)
 * URLs are downloaded through the interactor, and anything else is reported as an error. Progress,
 * success and error then arrive through bus handlers, each ignored unless its URL equals fileUrl.
 * The bus is registered in onInit, and onDestroy unregisters it and cancels the download. Once
 * downloadedFile is set, openExternally hands that local file to other apps. Before that it falls
 * back to the parsed Uri.
 */
package com.dalveren.app.ui.filepreview

import android.net.Uri
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.domain.interactor.FileDownloadErrorEvent
import com.dalveren.app.domain.interactor.FileDownloadInteractor
import com.dalveren.app.domain.interactor.UrlFilePair
import com.dalveren.app.domain.interactor.UrlWithRequestId
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.filepreview.FilePreviewManager
import java.io.File

class FilePreviewPresenter(private val interactor: FileDownloadInteractor) :
    BasePresenter2<FilePreviewView>() {
    private val controller = FilePreviewManager("com.dalveren.co.fileprovider")
    private val eventBus = EventHandlerFactory.forFilePreviewPresenter(this)

    private var downloadedFile: File? = null

    override fun onDestroy() {
        interactor.cancel()
        eventBus.unregister()
    }

    override fun onInit() {
        eventBus.register()
    }

    fun onDownloadError(status: FileDownloadErrorEvent) {
        // An event with a null url never matches, even while fileUrl is still null before load.
        if (status.url == fileUrl && status.url != null) {
            view.showError()
        }
    }

    fun onDownloadProgress(progress: UrlWithRequestId) {
        if (progress.url != fileUrl) return
        view.setProgress(progress.requestId)
    }

    fun onDownloadSuccess(status: UrlFilePair) {
        if (status.url == fileUrl) {
            // Keeping the local file lets openExternally prefer it over the remote Uri.
            downloadedFile = File(status.filePath)
            view.showPreview(controller, status.filePath)
        }
    }

    fun openExternally() {
        downloadedFile?.let {
            controller.openFileExternally(view.context, it)
        } ?: fileUri?.let { controller.launchViewIntent(view.context, it) }
    }

    private var fileUrl: String? = null
    private var fileUri: Uri? = null
    fun load(url: String) {
        fileUrl = url
        val uri = Uri.parse(url).also { fileUri = it }
        val scheme = uri.scheme
        if ((scheme.isNullOrEmpty() && uri.isHierarchical) || scheme == "file") {
            // File path offered.
            downloadedFile = File(uri.path!!)
            view.showPreview(controller, url)
        } else if (scheme == "http" || scheme == "https") {
            // Online file offered.
            interactor.download(url)
        } else {
            // Unknown or invalid file scheme.
            view.showError()
        }
    }
}
