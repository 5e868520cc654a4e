/*
 * Contract shared by both React Native preview views, with default logic they delegate to.
 * loadPath first tries to turn the string into a local File. If that yields null, it asks the host
 * to download the path. On success it loads the file at the path the callback returns; otherwise
 * it calls reportError.
 */
package com.dalveren.filepreview.rn

import com.facebook.react.bridge.LifecycleEventListener
import com.dalveren.filepreview.FileLoader
import com.dalveren.filepreview.extension.toFile
import java.io.File

interface PreviewHost : LifecycleEventListener {

    fun reportError()

    fun loadFile(file: File)

    fun loadPath(filePath: String)

    fun download(filePath: String, listener: FileLoader.LoadCallback)

    object PreviewHostDefaults {

        fun loadPath(host: PreviewHost, filePath: String) {
            val file = filePath.toFile()
            if (file != null) {
                host.loadFile(file)
                return
            }

            host.download(filePath, object : FileLoader.LoadCallback {
                override fun onSuccess(filePath: String) {
                    host.loadFile(File(filePath))
                }

                override fun onError() {
                    host.reportError()
                }
            })
        }

        fun onResume(host: PreviewHost) {
        }

        fun onPause(host: PreviewHost) {
        }
    }
}
