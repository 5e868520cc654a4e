/*
 * Connects image picking requested from the React side to an ImagePicker provider, answering each
 * call through a promise. Each public suspend method validates its request, asks the provider,
 * maps the sealed ImagePickResult to a response and resolves the promise on both success and
 * failure, including thrown exceptions. getRecentImage answers with a DataResponse envelope.
 * pickImage and takePhoto share makePickImageResponse and signal their outcome through a numeric
 * status. Activity results go straight to the provider.
 */
package com.dalveren.addon.imagepicker.bridge.react

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.ixtefen.devalert.library.DevAlert
import com.dalveren.addon.common.DataResponse
import com.dalveren.addon.imagepicker.ImageDataResult
import com.dalveren.addon.imagepicker.ImagePickResult
import com.dalveren.addon.imagepicker.ImagePicker
import com.dalveren.addon.imagepicker.ImagePickerData
import com.dalveren.addon.imagepicker.toImagePickerData
import com.dalveren.addon.imagepicker.proto.react.GetRecentImageRequest
import com.dalveren.addon.imagepicker.proto.react.ImageData
import com.dalveren.addon.imagepicker.proto.react.ImagePickerImages
import com.dalveren.addon.imagepicker.proto.react.ImagePickerOptions
import com.dalveren.addon.imagepicker.proto.react.ImagePickerResponse
import com.dalveren.addon.imagepicker.proto.react.validate
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper
import java.io.File

/**
 * Holds no state besides the provider, so the only output of each call is what it puts into the
 * promise passed in.
 */
class RNImagePickerHelper(private val provider: ImagePicker) : ReactBaseModuleHelper() {
    interface Factory {
        fun create(host: IReactHost?): RNImagePickerHelper
    }

    /**
     * Asks the provider for a recent image, passing the request's creationTimeLimit, and resolves
     * a DataResponse. Failures use error code 1 with the message, or an empty string when the
     * message is null.
     */
    suspend fun getRecentImage(
        activity: Activity,
        getRecentImageRequest: GetRecentImageRequest,
        promise : PromiseResolver<DataResponse<ImagePickerImages>>
    ) {
        try {
            // If validation throws, the catch answers with error 1 and the provider is never
            // called.
            getRecentImageRequest.validate()
            val result = provider.getRecentImage(activity, getRecentImageRequest.creationTimeLimit)
            when (result) {
                is ImagePickResult.Success -> {
                    val previewImage = Uri.fromFile(File(result.data.path))
                    val data = ImageData(
                        previewImage.toString(),
                        result.data.width,
                        result.data.height
                    )

                    // The same ImageData serves as both image and thumbnail, so no separate
                    // thumbnail file is made here.
                    val images = ImagePickerImages().apply {
                        setImage(data)
                        setTnImage(data)
                    }

                    promise.resolve(DataResponse.success(images))
                }
                is ImagePickResult.Error -> promise.resolve(DataResponse.error(1, result.message ?: ""))
            } 
        } catch (exp :Exception) {
            // The promise is answered before reporting, so the caller gets a reply even if
            // reporting throws.
            promise.resolve(DataResponse.error(1, exp.message ?: ""))
            DevAlert.report(TAG, exp)
        }
    }

    /**
     * Makes three passes over the same list, so the four output lists have equal length and index
     * i describes the same picked image in each.
     */
    private suspend fun makePickImageResponse(
        imageDataResults: List<ImageDataResult>,
        tnWidth: Int,
        tnHeight: Int,
        tnQuality: Int
    ): ImagePickerResponse {
        val pickedImageUrls = mutableListOf<String>()
        imageDataResults.forEach {
            val image = Uri.fromFile(File(it.path))
            pickedImageUrls.add(image.toString())
        }

        // Unlike the URI list, these entries keep the plain file path.
        val pickedImages = mutableListOf<ImageData>()
        imageDataResults.forEach {
            pickedImages.add(ImageData(it.path, it.width, it.height))
        }

        //do Fixed TN pick
        val tnPickedUrls = mutableListOf<String>()
        val tnPickedImages = mutableListOf<ImageData>()
        imageDataResults.forEach {
            val image = Uri.fromFile(File(it.path))
            // Re-saves each image through the provider at the thumbnail size and quality, one call
            // per image in order. A throw here abandons the whole response, and the caller's catch
            // answers with status 0.
            val tnFilePath = provider.saveImageFromUri(image, tnWidth, tnHeight, tnQuality)
            val tnImage = Uri.fromFile(File(tnFilePath))
            tnPickedUrls.add(tnImage.toString())
            // Records the requested thumbnail size, not one measured from the saved file.
            tnPickedImages.add(ImageData(tnFilePath, tnWidth, tnHeight))
        }

        return ImagePickerResponse().apply {
            setUriList(pickedImageUrls)
            setImages(pickedImages)
            setTnUriList(tnPickedUrls)
            setTnImages(tnPickedImages)
            // Status 1 marks success. The failure responses below carry status 0 and set no lists.
            setStatus(1)
        }
    }

    /**
     * Runs the gallery flow for the given options. Unlike getRecentImage, a provider error's
     * message is not passed back to the caller.
     */
    suspend fun pickImage(
        activity: Activity,
        request: ImagePickerOptions,
        promise: PromiseResolver<ImagePickerResponse>
    ) { 
        try {
            request.validate()
            val data = request.toImagePickerData()
            // Forcing GALLERY overrides whatever show type the options produced. takePhoto differs
            // only in forcing CAMERA.
            data.showType = ImagePickerData.ShowType.GALLERY
            
            when(val result = provider.pickImages(activity, data)) {
                is ImagePickResult.Success -> {
                    val response = makePickImageResponse(
                        result.data,
                        request.imageOption.tnWidth,
                        request.imageOption.tnHeight,
                        request.imageOption.tnQuality
                    )
                    promise.resolve(response)
                }
                is ImagePickResult.Error -> {
                    val response =  ImagePickerResponse().apply { 
                        setStatus(0)
                    }
                    promise.resolve(response)
                }
            }
        } catch (exp :Exception) {
            // Exceptions from validation, picking or thumbnail saving all end here with status 0
            // and are then reported.
            val response =  ImagePickerResponse().apply { 
                setStatus(0)
            }
            promise.resolve(response)
            DevAlert.report(TAG, exp)
        }
    }

    suspend fun takePhoto(
        activity: Activity,
        request: ImagePickerOptions,
        promise: PromiseResolver<ImagePickerResponse>
    ) {
        try {
            request.validate()
            val data = request.toImagePickerData()
            // Otherwise identical to pickImage, including the status 0 answers for errors and
            // exceptions.
            data.showType = ImagePickerData.ShowType.CAMERA

            when(val result = provider.pickImages(activity, data)) {
                is ImagePickResult.Success -> {
                    val response = makePickImageResponse(
                        result.data,
                        request.imageOption.tnWidth,
                        request.imageOption.tnHeight,
                        request.imageOption.tnQuality
                    )
                    promise.resolve(response)
                }
                is ImagePickResult.Error -> {
                    val response =  ImagePickerResponse().apply { 
                        setStatus(0)
                    }
                    promise.resolve(response)
                }
            }
        } catch (exp :Exception) {
            val response =  ImagePickerResponse().apply { 
                setStatus(0)
            }
            promise.resolve(response)
            DevAlert.report(TAG, exp)
        }
    }

    /**
     * Forwards every activity result unchanged to the provider. The helper itself keeps nothing
     * about pending requests.
     */
    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, intent: Intent?) {
        provider.onActivityResult(activity, requestCode, resultCode, intent)
    }

    companion object {
        /**
         * Tag attached to every exception reported by this helper.
         */
        private const val TAG = "RNImagePickerHelper"
    }
}
