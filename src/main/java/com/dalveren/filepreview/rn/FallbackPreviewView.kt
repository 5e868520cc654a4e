/*
 * Preview view used below Android Lollipop that shows a file through the unsupported-file view and
 * reports the result to React Native as events. A path from the filePath prop goes through
 * PreviewHost's shared loadPath. That call either loads a local file directly or downloads it with
 * the injected FileLoader, then calls back into loadFile or reportError.
 */
package com.dalveren.filepreview.rn

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.dalveren.filepreview.FileLoader
import com.dalveren.filepreview.FilePreviewManager
import com.dalveren.filepreview.unsupported.UnsupportedPreviewView
import java.io.File

class FallbackPreviewView(
    context: ReactContext,
    controller: FilePreviewManager,
    private val fileDownloader: FileLoader
) : UnsupportedPreviewView(context, controller, null, true), PreviewHost {

    private val eventDispatcher = context.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher

    override fun reportError() {
        eventDispatcher.dispatchEvent(ErrorEvent2(id, 3))
    }

    override fun loadFile(file: File) {
        // A missing file hides the view and sends error code 2. An existing file is bound by its
        // path and made visible, and onComplete follows.
        if (!file.exists()) {
            visibility = INVISIBLE
            eventDispatcher.dispatchEvent(ErrorEvent2(id, 2))
        } else {
            visibility = VISIBLE
            bindPath(file.path)
            eventDispatcher.dispatchEvent(CompleteEvent(id))
        }
    }

    override fun loadPath(filePath: String) {
        PreviewHost.PreviewHostDefaults.loadPath(this, filePath)
    }

    override fun download(filePath: String, listener: FileLoader.LoadCallback) {
        fileDownloader.load(filePath, listener)
    }

    override fun onHostDestroy() {
        fileDownloader.cancel()
    }

    override fun onHostPause() {
        PreviewHost.PreviewHostDefaults.onPause(this)
    }

    override fun onHostResume() {
        PreviewHost.PreviewHostDefaults.onResume(this)
    }
}
