/*
 * Serves the most recent device image to web callers. Each bridge call validates the resize
 * options, fetches the newest image from the picker, decodes it at the requested size and saves
 * it, then makes a smaller thumbnail from that same bitmap and saves that too. Both saved paths go
 * back through the call's promise. A null bitmap, a picker error or an exception answers the same
 * promise with an error message instead. Work runs on a lazily created main-thread scope that is
 * cancelled when the module is destroyed.
 */
package com.dalveren.addon.imagepicker.bridge.web

import android.content.Context
import android.net.Uri
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.imagepicker.ImagePickResult
import com.dalveren.addon.imagepicker.ImagePicker
import com.dalveren.addon.imagepicker.Utils
import com.dalveren.addon.imagepicker.proto.web.ImagePaths
import com.dalveren.addon.imagepicker.proto.web.ResizeOptions
import com.dalveren.addon.imagepicker.proto.web.validate
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebPromise
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WBGetRecentImageModule(context: Context, private val provider: ImagePicker)
    : BridgeModule<ResizeOptions, DataResponse2<ImagePaths>>(context, ResizeOptions::class.java, DataResponse2::class.java as Class<DataResponse2<ImagePaths>>) {

    override fun getModuleName(): String = "getRecentImage"

    override fun onBridgeCalled(request: ResizeOptions) {
        coroutineScope.launch {
            // Reads webPromise once, so every response from this coroutine goes through the same
            // reference.
            val promise = webPromise

            try {
                // A validation failure is thrown here and handled by the catch below, so the
                // caller still gets an error response.
                request.validate()
                when (val result = provider.getRecentImage(context, 0)) {
                    is ImagePickResult.Success -> {
                        val data = result.data
                        // Example: a request of 300x0 for a 1200x800 image yields 300x200.
                        val size = calculateSize(request.width, request.height, data.width, data.height)
                        val bmp = provider.loadThumbnail(Uri.fromFile(File(data.path)), size.width, size.height)

                        if (bmp == null) {
                            sendFailure(promise, null)
                            return@launch
                        }
                        val originImagePath = provider.saveBitmap(bmp, request.quality)

                        // The thumbnail size is computed from the raw image dimensions, but it is
                        // drawn from the already resized bitmap.
                        val thumbSize = calculateSize(request.tnWidth, request.tnHeight, data.width, data.height)
                        val thumbnail = Utils.generateThumbnail(bmp, thumbSize.width, thumbSize.height)
                        val thumbImagePath = provider.saveBitmap(thumbnail, request.tnQuality)

                        promise?.respond(DataResponse2.success(ImagePaths().apply {
                            setThumb(thumbImagePath)
                            setImage(originImagePath)
                        }))
                    }
                    is ImagePickResult.Error -> {
                        sendFailure(promise, result.message)
                    }
                }
            } catch (e: Exception) {
                sendFailure(promise, e.message)
                DevAlert.report("WBGetRecentImageModule", e)
            }
        }
    }

    // A zero requested dimension is derived from the other one, keeping the raw aspect ratio.
    private fun calculateSize(reqWidth: Int, reqHeight: Int, rawWidth: Int, rawHeight: Int): Size2 {
        return if (reqWidth > 0 && reqHeight > 0) {
            Size2(reqWidth, reqHeight)
        } else if (reqWidth > 0 && reqHeight == 0) {
            // Integer division truncates, so the derived side is rounded down.
            Size2(reqWidth, rawHeight * reqWidth / rawWidth)
        } else if (reqWidth == 0 && reqHeight > 0) {
            Size2(rawWidth * reqHeight / rawHeight, reqHeight)
        } else {
            // Any other combination, including both zero or negative values, keeps the raw size.
            Size2(rawWidth, rawHeight)
        }
    }

    private fun sendFailure(promise: WebPromise<DataResponse2<ImagePaths>>?, msg: String?) {
        // Callers always receive a message, because a null one falls back to a generic text.
        promise?.respond(DataResponse2.error(msg ?: "Failed to load image!"))
    }

    private class Size2(val width: Int, val height: Int)

    private val coroutineScope by lazy {
        /**
         * The SupervisorJob keeps the scope usable for later calls after one launched coroutine
         * fails.
         */
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    override fun onDestroy() {
        // Cancels the coroutines still running before the base class tears down.
        coroutineScope.cancel()
        super.onDestroy()
    }
}
