/*
 * Exposes image picking, photo capture and recent-image lookup to JavaScript, and hands each
 * request to a helper that the factory builds from the react host. Each call parses its JSON
 * string with Gson into a request object, launches a main-thread coroutine that first checks the
 * react tag, and passes the request on with the promise wrapped in a PromiseResolver. Activity
 * results come back through onActivityResult, which forwards them to the same helper.
 */
package com.dalveren.addon.imagepicker.bridge.react

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.imagepicker.proto.react.GetRecentImageRequest
import com.dalveren.addon.imagepicker.proto.react.ImagePickerOptions
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule
import com.dalveren.react.sdk.util.GsonUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@ReactModule(name = "GAImagePicker")
class RNImagePickerModule(
    ctx: ReactApplicationContext,
    private val factory: RNImagePickerHelper.Factory
) : ReactBaseActivityResultModule<RNImagePickerHelper>(ctx) {
    /**
     * A SupervisorJob keeps one failed launch from cancelling the other calls, and the Main
     * dispatcher runs the helper calls on the UI thread.
     */
    private val coroutineScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    override fun getName(): String {
        return "GAImagePicker"
    }

    override fun initHelper(host: IReactHost?): RNImagePickerHelper {
        return factory.create(host)
    }

    /**
     * New intents are deliberately ignored.
     */
    override fun onNewIntent(intent: Intent?) {}

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        // Forwards the result together with the current activity, and does nothing while no helper
        // exists.
        helper?.onActivityResult(
            currentActivity,
            requestCode,
            resultCode,
            intent
        )
    }

    @ReactMethod
    fun pickImage(reactId: Int, data: String?, promise: Promise?) {
        // With no current activity, the call returns without ever resolving or rejecting the
        // promise.
        currentActivity?.let { activity ->
            coroutineScope.apply {
                launch {
                    // Ignore calls coming from a different React root view
                    if (!isMatchingReactTag(reactId)) {
                        return@launch
                    }
                    // Gson maps the JSON fields onto ImagePickerOptions.
                    val pickImageRequest = GsonUtil.GSON.fromJson(data, ImagePickerOptions::class.java)
                    helper?.pickImage(activity, pickImageRequest, PromiseResolver(promise))
                }
            }
        }
    }

    @ReactMethod
    fun takePhoto(reactId: Int, data: String?, promise: Promise?) {
        currentActivity?.let { activity ->
            coroutineScope.apply {
                launch {
                    if (!isMatchingReactTag(reactId)) {
                        return@launch
                    }
                    val pickImageRequest = GsonUtil.GSON.fromJson(data, ImagePickerOptions::class.java)
                    helper?.takePhoto(activity, pickImageRequest, PromiseResolver(promise))
                }
            }
        }
    }

    @ReactMethod
    fun getRecentImage(data: String?, promise: Promise?) {
        currentActivity?.let { activity ->
            coroutineScope.apply {
                launch {
                    // No caller id is passed in here, so the check uses the module's own reactTag.
                    if (!isMatchingReactTag(reactTag)) {
                        return@launch
                    }

                    val request = GsonUtil.GSON.fromJson(data, GetRecentImageRequest::class.java)
                    helper?.getRecentImage(activity, request, PromiseResolver(promise))
                }
            }
        }
    }
}
