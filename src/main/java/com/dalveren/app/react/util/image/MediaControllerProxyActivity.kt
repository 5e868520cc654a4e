/*
 * Runs as an invisible go-between activity: it reads a JSON request from requestJson, picks an
 * editor, cropper or video picker by the intent action, and hands the outcome back to its caller
 * as result extras. onCreate calls handleIntent once, on first creation only. handleIntent parses
 * the request, copies remote images to a local JPEG first, and starts the child screen for result.
 * The on...Result methods then do the file work (renaming, scaling, compressing, thumbnails) on an
 * RxJava io thread tracked in disposables. Every path ends in finishWithData or returnError. Both
 * set RESULT_OK with an error code, which is 0 on success, and then finish.
 */
package com.dalveren.app.react.util.image

import android.app.Activity
import android.content.Intent
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.RelativeLayout
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.base.ActivityComponentImpl
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.base.ProxyActivityHost
import com.dalveren.app.ui.image.crop.CropActivity_
import com.dalveren.app.ui.image.editor.ImageEditorActivity_
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.app.upload.data.UploadVideo
import com.dalveren.app.util.ImageLoaderUtil
import com.dalveren.app.util.Provider2
import com.dalveren.app.web.WebRegister
import com.dalveren.navigator.JsonModel
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoRequest
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoResponse
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.ImageData
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.ImageDescription
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.VideoData
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.VideoDescription
import com.dalveren.react.sdk.util.GsonUtil
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.lang.ref.WeakReference

open class MediaControllerProxyActivity : BaseActivity2(), Provider2<ProxyActivityHost> {

    /**
     * Holds every background job started here, so onDestroy can dispose whatever is still
     * subscribed.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    @JvmField
    var requestJson: String? = null

    /**
     * Filled by injectComponent. Reading it through get() before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dummyComponent: ProxyActivityHost

    private fun startCrop(fileUrl: String, aspectX: Int, aspectY: Int) {
        // The isFinishing guard stops a child screen from being launched after a result has
        // already been returned.
        if (!isFinishing) {
            CropActivity_.intent(this).imageUri(fileUrl).aspectX(aspectX).aspectY(aspectY)
                .startForResult(304)
        }
    }

    private fun startEditor(fileUrl: String) {
        if (!isFinishing) {
            ImageEditorActivity_.createBuilder(this).imageUri(fileUrl).startForResult(300)
        }
    }

    private fun finishWithData(response: JsonModel?) {
        // Error code 0 and an empty message mark success. EXTRA_DATA holds the response as JSON,
        // or null when response is null. Because finish() makes isFinishing true, only the first
        // finishWithData or returnError call sets a result, and later calls do nothing.
        if (!isFinishing) {
            val data = Intent()
                .putExtra("EXTRA_ERROR_CODE", 0)
                .putExtra("EXTRA_ERROR_MESSAGE", "")
                .putExtra("EXTRA_DATA", response?.toJson())

            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    // Errors are reported through the extras; the result code stays RESULT_OK.
    private fun returnError(errorCode: Int = 1, errorMessage: String? = null) {
        if (!isFinishing) {
            val data = Intent()
                .putExtra("EXTRA_ERROR_CODE", errorCode)
                .putExtra("EXTRA_ERROR_MESSAGE", errorMessage)

            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onBackPressed() {
        // super is not called. The back press instead finishes through returnError, so the caller
        // always receives error code 1 rather than a bare cancel.
        returnError(errorMessage = "Operation cancelled by user")
    }

    private fun downloadImage(fileUrl: String, callback: (MediaControllerProxyActivity, String) -> Unit) {
        disposables.add(
            Single.fromCallable {
                // Every outcome, including a failed load, is reported only if the activity is
                // still reachable through this reference.
                val mediaProxyInstance = WeakReference(this)

                try {
                    val request = ImageLoaderUtil.getShopeeImageLoader2()
                        .createLoader(ShopeeApplication.get())
                        .asBitmap()
                    request.loadString(fileUrl)

                    // getResult() blocks this io thread until the bitmap has loaded. Any load
                    // or save failure falls into the catch below.
                    val imageFile = ImageUtils2.saveBitmapAsJpeg(request.getResult())

                    mediaProxyInstance.get()?.run {
                        callback(this, Uri.fromFile(imageFile).toString())
                    }
                } catch (e: Exception) {
                    mediaProxyInstance.get()?.run {
                        returnError(1, "Failed to download image")
                    }
                }
            }.subscribeOn(Schedulers.io()).subscribe()
        )
    }

    private fun handleIntent() {
        // A null intent or an unknown action falls to else and returns error code 1 with no
        // message.
        when (intent?.action) {
            "EDIT_IMAGE" -> {
                val request = WebRegister.GSON.fromJson(
                    requestJson,
                    EditImageRequest::class.java,
                )
                val imageSource = request?.source

                if (imageSource != null) {
                    val imageUri = Uri.parse(imageSource)

                    // Check if imageSource is a web URL
                    if (imageUri.scheme?.startsWith("http") == true) {
                        downloadImage(imageSource) { activity, fileUrl ->
                            activity.startEditor(fileUrl)
                        }
                    } else {
                        // Add file:// protocol if missing
                        val fileUri = if (imageUri.scheme == null) {
                            "file://" + imageSource
                        } else {
                            imageSource
                        }

                        startEditor(fileUri)
                    }
                } else {
                    returnError(1, "imageSource must not be null")
                }
            }

            "CROP_IMAGE" -> {
                val request = WebRegister.GSON.fromJson(
                    requestJson,
                    CropImageRequest::class.java,
                )
                val imageSource = request?.source
                val aspectRatio = request?.aspectRatio

                // If either the source or the aspect ratio is missing, the same error message is
                // returned.
                if (imageSource != null && aspectRatio != null) {
                    val imageUri = Uri.parse(imageSource)

                    // Check if imageSource is a web URL
                    if (imageUri.scheme?.startsWith("http") == true) {
                        downloadImage(imageSource) { activity, fileUrl ->
                            activity.startCrop(fileUrl, aspectRatio.width, aspectRatio.height)
                        }
                    } else {
                        // Add file:// protocol if missing
                        val fileUri = if (imageUri.scheme == null) {
                            "file://" + imageSource
                        } else {
                            imageSource
                        }

                        startCrop(fileUri, aspectRatio.width, aspectRatio.height)
                    }
                } else {
                    returnError(1, "imageSource must not be null")
                }
            }

            "GET_VIDEO" -> {
                val request = WebRegister.GSON.fromJson(
                    requestJson,
                    GetVideoRequest::class.java,
                )

                val builder = PhotoProxyActivity_.intent(this)
                // Only source 0 opens the camera. Any other value, or a null request, opens the
                // gallery. Both paths are limited to a single video.
                if (request != null && request.source == 0) {
                    builder.fromCamera(true).cameraMode(1).maxCount(1).videoOnly(true)
                } else {
                    builder.fromGallery(true).galleryLimit(1).videoOnly(true)
                }
                builder.startForResult(303)
            }

            else -> {
                returnError(1)
            }
        }
    }

    /**
     * Compresses the picked video, makes a thumbnail from the output file, and finishes with a
     * one-element GetVideoResponse. Every failure is turned into error code 1.
     */
    private fun trimVideo(video: UploadVideo) {
        disposables.add(
            Single.fromCallable {
                val mediaProxyInstance = WeakReference(this)

                try {
                    val videoConfig = ShopeeApplication.get().component.settingConfigStore().videoConfig
                    val isSuccess = ImageUtils2.compressVideo(video, videoConfig)
                    // If the activity is gone after the long compression, the job stops without
                    // setting any result.
                    if (mediaProxyInstance.get() == null) return@fromCallable

                    // Compression counts as successful only when the call reports success and
                    // outPath names an existing regular file.
                    if (!isSuccess || video.outPath.isNullOrBlank() || !File(video.outPath!!).isFile) {
                        mediaProxyInstance.get()?.apply {
                            returnError(1, "Failed to trim video: ${video.path}")
                        }
                        return@fromCallable
                    }

                    val videoThumbnail =
                        ThumbnailUtils.createVideoThumbnail(video.outPath!!, MediaStore.Images.Thumbnails.MINI_KIND)

                    if (videoThumbnail != null) {
                        val imageFile = ImageUtils2.saveBitmapAsJpeg(videoThumbnail)
                        val imageData = ImageDescription(
                            Uri.fromFile(imageFile).toString(),
                            videoThumbnail.width,
                            videoThumbnail.height
                        )

                        val videoData = VideoDescription(
                            Uri.fromFile(File(video.outPath!!)).toString(),
                            video.duration
                        )

                        val responseData = listOf(VideoData(videoData, imageData))

                        mediaProxyInstance.get()?.apply {
                            finishWithData(GetVideoResponse(responseData))
                        }

                        // The bitmap is recycled only after its width and height have been copied
                        // into imageData and the result has been set.
                        videoThumbnail.recycle()
                    } else {
                        mediaProxyInstance.get()?.apply {
                            returnError(1, "Failed to create video thumbnail: ${video.outPath}")
                        }
                    }
                } catch (e: Exception) {
                    mediaProxyInstance.get()?.apply {
                        returnError(1, e.message)
                    }
                }
            }.subscribeOn(Schedulers.io()).subscribe()
        )
    }

    /**
     * Shared by the edit and crop results. The child's output path arrives in the "image" extra. A
     * non-OK result code or a missing extra is reported as a user cancel.
     */
    private fun handleImageResult(resultCode: Int, data: Intent?) {
        val imageFile = data?.getStringExtra("image")

        if (resultCode == Activity.RESULT_OK && imageFile != null) {
            disposables.add(
                Single.fromCallable {
                    val mediaProxyInstance = WeakReference(this)

                    try {
                        val imageUri = Uri.parse(imageFile)
                        // A URI without a path throws here and is caught below. A bare
                        // NullPointerException has a null message, so the error message is then
                        // null, with the default code 1.
                        val imagePath = imageUri.path ?: throw NullPointerException()

                        // Renaming comes first, so both returned URIs point at the renamed file
                        // and its scaled copy, not at the child's original path.
                        val fileName = ImageUtils2.renameWithTimestamp(imagePath)
                        val srcUri = Uri.fromFile(fileName)
                        val dstUri = Uri.fromFile(ImageUtils2.loadScaledImage(srcUri))

                        val srcImageData = ImageUtils2.getImageSize(srcUri)
                        val dstImageData = ImageUtils2.getImageSize(dstUri)

                        // The pairs from getImageSize fill the width and height positions of each
                        // ImageDescription: the first entry describes the source image and the
                        // second the scaled one.
                        val imageData = ImageData(
                            ImageDescription(srcUri.toString(), srcImageData.first, srcImageData.second),
                            ImageDescription(dstUri.toString(), dstImageData.first, dstImageData.second)
                        )

                        mediaProxyInstance.get()?.run {
                            finishWithData(EditImageResponse(imageData))
                        }
                    } catch (e: Exception) {
                        mediaProxyInstance.get()?.run {
                            returnError(errorMessage = e.message)
                        }
                    }
                }.subscribeOn(Schedulers.io()).subscribe()
            )
        } else {
            returnError(1, "Operation cancelled by user")
        }
    }

    fun onEditImageResult(resultCode: Int, data: Intent?) {
        handleImageResult(resultCode, data)
    }

    fun onCropImageResult(resultCode: Int, data: Intent?) {
        handleImageResult(resultCode, data)
    }

    fun onTrimVideoResult(resultCode: Int, data: Intent?) {
        try {
            val videoData = data?.getStringExtra("add_product_trim_video_data")
            // The extra holds an UploadVideo serialized as JSON. A non-OK result or an empty
            // payload counts as a cancel.
            if (resultCode == Activity.RESULT_OK && !videoData.isNullOrEmpty()) {
                trimVideo(
                    GsonUtil.GSON.fromJson(
                        videoData,
                        UploadVideo::class.java
                    )
                )
            } else {
                returnError(1, "Operation cancelled by user")
            }
        } catch (e: Exception) {
            // Catches Gson parse failures of the payload and reports them as error code 1.
            returnError(1, e.message)
        }
    }

    override fun injectComponent(appComponent: UserComponent) {
        // Builds the activity-scoped component from the user component and binds this activity
        // into it. get() returns the same instance.
        dummyComponent = ActivityComponentImpl.builder()
            .setUserComponent(appComponent)
            .setActivity(ActivityModule(this))
            .build()

        dummyComponent.bindMediaProxy(this)
    }

    override fun get(): ProxyActivityHost = dummyComponent

    override fun usesCustomLayout() = true

    override fun onCreateContent(bundle: Bundle?) {
        // An empty RelativeLayout is the whole visible content, since this activity only relays
        // requests and results.
        val rootLayout = RelativeLayout(this)
        setContentView(rootLayout)
    }

    override fun onCreate(bundle: Bundle?) {
        // BaseActivity2.onCreate has built the page (onCreateContent); the window is the manifest's
        // translucent theme.
        super.onCreate(bundle)

        // A non-null bundle means the activity is being recreated. Skipping handleIntent then
        // keeps the child screen from being launched a second time.
        if (bundle == null) {
            try {
                handleIntent()
            } catch (e: Exception) {
                // Exceptions thrown while parsing or launching, such as malformed JSON, become an
                // error result instead of a crash.
                returnError(1, e.message)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations removes the exit transition, so the relay closes without a
        // visible animation.
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy. Jobs still subscribed are disposed, and their weak
        // references also keep them from using a destroyed activity.
        disposables.dispose()
        super.onDestroy()
    }
}
