/*
 * React Native view manager for the PdfPreviewView component. It picks the preview view by Android
 * version, exposes the onError and onComplete direct events, and passes the filePath prop to the
 * view. Views created on Lollipop or later are registered for host lifecycle callbacks here, and
 * they are unregistered and destroyed when React drops them.
 */
package com.dalveren.filepreview.rn

import android.os.Build
import android.view.View
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.filepreview.FileLoader
import com.dalveren.filepreview.FilePreviewManager

class PdfPreviewViewManager(
    private val controller: FilePreviewManager,
    private val fileDownloader: FileLoader
) : SimpleViewManager<View>() {

    companion object {
        private const val REACT_CLASS = "PdfPreviewView"
        private const val EVENT_ERROR_NAME = "onError"
        private const val EVENT_COMPLETE_NAME = "onComplete"
    }

    override fun getName() = REACT_CLASS

    /**
     * Maps each native event name to the JavaScript prop that receives it; the names match what
     * ErrorEvent2 and CompleteEvent return from getEventName.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        return MapBuilder.builder<String, Any>()
            .put(EVENT_ERROR_NAME, MapBuilder.of("registrationName", "onError"))
            .put(EVENT_COMPLETE_NAME, MapBuilder.of("registrationName", "onComplete"))
            .build()
    }

    override fun createViewInstance(reactContext: ThemedReactContext): View {
        // From API 21 a PDF view is built and registered for host lifecycle callbacks. Older
        // devices get the fallback view, which is never registered here.
        val view: View = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val pdfView = RnPdfPreviewView(reactContext, fileDownloader)
            reactContext.addLifecycleEventListener(pdfView)
            pdfView
        } else {
            FallbackPreviewView(reactContext, controller, fileDownloader)
        }

        return view
    }

    override fun onDropViewInstance(view: View) {
        if (view is RnPdfPreviewView) {
            (view.context as? ThemedReactContext)?.removeLifecycleEventListener(view)
            // Host destroy no longer reaches a dropped view, so it is released here.
            view.onDestroy()
        }
        super.onDropViewInstance(view)
    }

    @ReactProp(name = "filePath")
    fun setFilePath(view: View, filePath: String) {
        if (view is PreviewHost) {
            view.loadPath(filePath)
        }
    }
}
