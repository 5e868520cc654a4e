/*
 * Creates the web bridge provider for file preview, passing the context to both the service
 * factory and the modules.
 */
package com.dalveren.addon.filepreview

import android.content.Context
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

open class FilePreviewBridgeFactory(private val factory: FilePreviewService.FilePreviewServiceFactory) {
	open fun createBridge(context: Context): WebBridgeProvider {
		return FilePreviewWebModules(context, factory.create(context))
	}
}
