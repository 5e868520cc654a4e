/*
 * PDF preview view for Android Lollipop and later that connects the PdfPreviewView base to React
 * Native. Paths arrive through PreviewHost's shared loadPath, and downloads go through the
 * injected FileLoader. The base class's onSuccess and onError results are forwarded as onComplete
 * and onError events carrying the view's tag.
 */
package com.dalveren.filepreview.rn

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.dalveren.filepreview.FileLoader
import com.dalveren.filepreview.pdf.PdfPreviewView
import java.io.File

class RnPdfPreviewView(
    context: ReactContext,
    private val fileDownloader: FileLoader
) : PdfPreviewView(context), PreviewHost {

    private val eventDispatcher = context.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher

    override fun reportError() {
        eventDispatcher.dispatchEvent(ErrorEvent2(id, 3))
    }

    override fun loadFile(file: File) {
        showPreview(file)
    }

    override fun loadPath(filePath: String) {
        PreviewHost.PreviewHostDefaults.loadPath(this, filePath)
    }

    override fun download(filePath: String, listener: FileLoader.LoadCallback) {
        fileDownloader.load(filePath, listener)
    }

    /**
     * Stops the downloader and then runs the base class onDestroy; the manager also calls
     * onDestroy when the view is dropped.
     */
    override fun onHostDestroy() {
        fileDownloader.cancel()
        onDestroy()
    }

    override fun onHostPause() {
        PreviewHost.PreviewHostDefaults.onPause(this)
    }

    override fun onHostResume() {
        PreviewHost.PreviewHostDefaults.onResume(this)
    }

    override fun onError(type: Int, msg: String?) {
        super.onError(type, msg)
        eventDispatcher.dispatchEvent(ErrorEvent2(id, type, msg))
    }

    override fun onSuccess() {
        super.onSuccess()
        // Asks for a fresh layout, which through the override below also queues an exact measure
        // and layout at the current size.
        requestLayout()
        eventDispatcher.dispatchEvent(CompleteEvent(id))
    }

    override fun requestLayout() {
        super.requestLayout()
        // Measure and lay out again with the current bounds once the request is queued
        post {
            measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            layout(left, top, right, bottom)
        }
    }
}
