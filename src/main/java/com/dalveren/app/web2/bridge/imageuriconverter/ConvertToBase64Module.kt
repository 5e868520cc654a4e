/*
 * Returns a saved image to the web page as a JPEG data URL. The path is checked synchronously
 * against the app's image directory; reading and Base64 encoding run on a background executor,
 * which answers through the captured web promise.
 */
package com.dalveren.app.web2.bridge.imageuriconverter

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.web2.protocol.ImageConverterRequest
import com.dalveren.app.web2.protocol.ImageConverterResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.BridgeResult
import java.io.File

@Suppress("UNCHECKED_CAST")
class ConvertToBase64Module(context: Context) : BridgeModule<ImageConverterRequest, BridgeResult<ImageConverterResponse>>(context, ImageConverterRequest::class.java, BridgeResult::class.java as Class<BridgeResult<ImageConverterResponse>>) {
    override fun onBridgeCalled(param: ImageConverterRequest?) {
        // A null request sends no reply.
        if (param == null) {
            return
        }
        try {
            val uri = Uri.parse(param.uri)
            // A uri without a path yields File(""), which fails the existence check and returns
            // error 1.
            val path = uri?.path ?: ""
            val file = File(path)
            // Only the images the picker bridges saved for the page (the app's image folder) are read.
            val imageDir = File(BBPathManager.getInstance().getImageDir()).canonicalPath + File.separator
            // Canonical paths resolve .. segments before the prefix test, and the trailing
            // separator stops a sibling folder such as images2 from matching.
            if (!file.exists() || !file.canonicalPath.startsWith(imageDir)) {
                sendResponse(BridgeResult.errorWithCode(1, "Image file not found"))
                return
            }
            // Captured here so the background task keeps this call's promise as its own reference.
            val promise = webPromise
            org.androidannotations.api.BackgroundExecutor.execute(Runnable { try {
                val base64 = "data:image/jpeg;base64," + Base64.encodeToString(file.readBytes(), 0)
                if (view != null) {
                    promise?.respond(BridgeResult.successWithData(ImageConverterResponse(base64)))
                }
            } catch (e: Exception) {
                promise?.respond(BridgeResult.errorWithCode(2, "Failed to convert image"))
            } })
        } catch (e: Exception) {
            sendResponse(BridgeResult.errorWithCode(2, "Failed to convert image"))
        }
    }

    override fun getModuleName(): String  = "convertToBase64"
}
