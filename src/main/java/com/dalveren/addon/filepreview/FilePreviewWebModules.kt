/*
 * Web bridge provider for file preview that exposes a single PreviewFileBridge module, built from
 * the stored context and preview service.
 */
package com.dalveren.addon.filepreview

import android.content.Context
import com.dalveren.addon.filepreview.bridge.web.PreviewFileBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider
import java.util.Collections

class FilePreviewWebModules(private val context: Context, private val provider: FilePreviewService) : WebBridgeProvider {
	override fun getModules(): MutableList<BridgeModule<*, *>> {
		// Collections.singletonList cannot be changed, so callers that try to add to the returned
		// list get UnsupportedOperationException.
		return Collections.singletonList<BridgeModule<*, *>>(
			PreviewFileBridge(context, provider)
		)
	}
}
