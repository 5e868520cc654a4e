/*
 * Adapts FileDownloadInteractor to the FileLoader contract. load registers for bus events,
 * remembers the URL and callback, and starts the download. Success and failure events are
 * forwarded only when their URL equals the requested one. cancel stops the download and
 * unregisters.
 */
package com.dalveren.app.ui.filepreview

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.domain.interactor.FileDownloadErrorEvent
import com.dalveren.app.domain.interactor.FileDownloadInteractor
import com.dalveren.app.domain.interactor.UrlFilePair
import com.dalveren.filepreview.FileLoader
import com.dalveren.filepreview.FileLoader.LoadCallback

class FileDownloadPresenter(private val interactor: FileDownloadInteractor) : FileLoader {
    private val eventBus = EventHandlerFactory.forFileDownloadPresenter(this)
    private var fileUrl: String? = null
    private var listener: LoadCallback? = null

    fun onDownloadFailed(status: FileDownloadErrorEvent) {
        if (status.url == fileUrl) {
            listener?.onError()
        }
    }

    fun onDownloadSucceeded(status: UrlFilePair) {
        if (status.url != fileUrl) return
        listener?.onSuccess(status.filePath)
    }

    override fun cancel() {
        interactor.cancel()
        eventBus.unregister()
        // Clearing listener turns the ?. calls in both event handlers into no-ops for any event
        // that still arrives.
        listener = null
    }

    override fun load(url: String, loadCallback: LoadCallback) {
        eventBus.register()
        listener = loadCallback
        fileUrl = url
        interactor.download(url)
    }
}
