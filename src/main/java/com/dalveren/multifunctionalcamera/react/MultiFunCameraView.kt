/*
 * Hosts the camera inside a React Native screen. Each public start method first checks the camera
 * permission, then sets facing, flash or torch on the object from copiedConfig. It then builds one
 * function (photo capture, code scanning or one of two liveness checks), attaches a listener and
 * hands it to setFunction. Listener callbacks become ResultEvent or ErrorEvent objects, sent
 * through the UI manager's dispatcher with this view's id; results are wrapped in a
 * MultiCameraResult whose first argument tags the mode (0 photo, 1 QR, 2 barcode, 3 and 4
 * liveness, 5 auto scan). Scans and liveness checks start at once via startUseCase, while a photo
 * waits for a later command.
 */
package com.dalveren.multifunctionalcamera.react

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.AttributeSet
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import com.dalveren.multifunctionalcamera.FunctionalCameraView
import com.dalveren.multifunctionalcamera.function.BarcodeFunction
import com.dalveren.multifunctionalcamera.function.CameraFunction
import com.dalveren.multifunctionalcamera.function.LivenessCheckFunction
import com.dalveren.multifunctionalcamera.function.TakePhotoFunction
import com.dalveren.multifunctionalcamera.react.event.ErrorEvent
import com.dalveren.multifunctionalcamera.react.event.ResultEvent
import com.dalveren.multifunctionalcamera.react.protocol.AuroraLivenessCheckRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.AuroraLivenessCheckResult
import com.dalveren.multifunctionalcamera.react.protocol.LivenessCheckRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.LivenessCheckResult
import com.dalveren.multifunctionalcamera.react.protocol.MultiCameraResult
import com.dalveren.multifunctionalcamera.react.protocol.ScanAutoResult
import com.dalveren.multifunctionalcamera.react.protocol.ScanBarCodeResult
import com.dalveren.multifunctionalcamera.react.protocol.ScanQRCodeResult
import com.dalveren.multifunctionalcamera.react.protocol.ScanningRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.TakePhotoRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.TakingPhotoResult
import com.dalveren.multifunctionalcamera.utils.JsonUtils
import com.dalveren.react.sdk.view.ViewLifecycleEventHandler
import com.dalveren.react.sdk.view.ViewLifecycleEventListener
import com.dalveren.react.sdk.view.protocol.WritableResult
import java.io.File

class MultiFunCameraView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :FunctionalCameraView(context, attrs, defStyleAttr), ViewLifecycleEventListener {

    /**
     * The cast throws ClassCastException when the view is built with a context that is not a
     * ReactContext; the lifecycle handler and the dispatcher below both depend on it.
     */
    val reactContext = context as ReactContext

    /**
     * Built with this view as its listener; the view manager registers it on the context in
     * createViewInstance and removes it in onDropViewInstance.
     */
    val activityLifecycleHandler = ViewLifecycleEventHandler(reactContext, this)
    /**
     * The !! makes construction fail with NullPointerException if the UIManagerModule native
     * module is not available; every result and error leaves the view through this dispatcher.
     */
    private val eventDispatcher = reactContext.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher

    /**
     * Mode 1 selects the front camera and every other value, including 0 or unknown numbers, the
     * back camera. The facing is written into the object returned by copiedConfig, and that same
     * object is then passed to updateConfig.
     */
    private fun setFacingMode(mode: Int) {
        val facing = when (mode) {
            1 -> Facing.FRONT
            else -> Facing.BACK
        }
        copiedConfig.also {
            it.setFacing(facing)
        }.apply {
            updateConfig(this)
        }
    }

    /**
     * Maps 1 to ON, 2 to OFF and anything else, such as 0, to AUTO, then applies it the same way
     * as setFacingMode.
     */
    private fun setFlashMode(mode: Int) {
        val flash = when (mode) {
            0x1 -> Flash.ON
            0x2 -> Flash.OFF
            else -> Flash.AUTO
        }
        copiedConfig.also {
            it.setFlash(flash)
        }.apply {
            updateConfig(this)
        }
    }

    /**
     * Torch and normal flash share the one flash setting, so turning the torch off falls back to
     * AUTO rather than to any earlier flash mode.
     */
    private fun setTorch(torchOn: Boolean) {
        val flash = when (torchOn) {
            true -> Flash.TORCH
            else -> Flash.AUTO
        }
        copiedConfig.also {
            it.setFlash(flash)
        }.apply {
            updateConfig(this)
        }
    }


    /**
     * Copies the captured file into the MediaStore image collection and then stamps its dates; a
     * null or empty path returns without doing anything.
     */
    private fun saveImageToGallery(imageUri: Uri, imageName: String) {
        var imageUri = imageUri
        val imagePath = imageUri.path
        if (imagePath == null || imagePath.isEmpty()) {
            return
        }
        try {
            val contentResolver = context.contentResolver
            // insertImage copies the file at imagePath and returns the new content URI as a
            // string, which replaces imageUri for the id lookup below.
            val imageUriStr = MediaStore.Images.Media.insertImage(contentResolver, imagePath, imageName, "photo by acme")
            imageUri = Uri.parse(imageUriStr)
            val current = System.currentTimeMillis()
            val values = ContentValues()
            // DATE_ADDED and DATE_MODIFIED take seconds while DATE_TAKEN takes milliseconds, so
            // 12,345 ms is stored as 12 here but as 12345 two lines down.
            values.put(MediaStore.Images.Media.DATE_ADDED, current / 1000)
            values.put(MediaStore.Images.Media.DATE_MODIFIED, current / 1000)
            values.put(MediaStore.Images.Media.DATE_TAKEN, current)
            // From Android Q the primary external volume is addressed by name; older releases use
            // the fixed external content URI.
            val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            // ContentUris.parseId takes the numeric last segment of the inserted URI, so the
            // selection matches only the row that insertImage just created.
            context.contentResolver.update(collection, values, MediaStore.Images.Media._ID + "=?", arrayOf(ContentUris.parseId(imageUri).toString() + ""))
        } catch (e: java.lang.Exception) {
            // Any failure in the insert or the update is only logged, so onPhotoSaved still goes
            // on to dispatch the photo result.
            LOGGER.e("Error in galleryAddPic(): ", e)
            e.printStackTrace()
        }
    }

    /**
     * 1 maps to PORTRAIT, 2 to LANDSCAPE and any other value to ANY.
     */
    private fun takePhotoOrientation(orientation: Int): TakePhotoFunction.PreferOrientation {
        return when (orientation) {
            0x1 -> TakePhotoFunction.PreferOrientation.PORTRAIT
            0x2 -> TakePhotoFunction.PreferOrientation.LANDSCAPE
            else -> TakePhotoFunction.PreferOrientation.ANY
        }
    }


    /**
     * Configures photo capture but does not start it; the manager's takePhoto command calls
     * startUseCase once the state is ReadyState. Flash and facing are applied before setKind reads
     * copiedConfig.
     */
    fun takePhoto(requestConfig: TakePhotoRequestConfig) {
        // checkCameraPermission returns true when the permission is missing and has already sent
        // error 11, so the method just stops.
        if (checkCameraPermission()) return
        setFlashMode(requestConfig.flashMode)
        setFacingMode(requestConfig.facingMode)

        val builder = TakePhotoFunction.TakePhotoBuilder().apply {
            setKind(copiedConfig)
            setHeight(requestConfig.output.width)
            setWidth(requestConfig.output.height)
            setQuality(requestConfig.output.quality)
            setMaxWidth(requestConfig.output.tnWidth)
            setMaxHeight(requestConfig.output.tnHeight)
            setThumbnailQuality(requestConfig.output.tnQuality)
            setPreferOrientation(takePhotoOrientation(requestConfig.output.preferOrientation))
        }
        val mFunction = builder.build()
        mFunction.listener = object : TakePhotoFunction.TakePhotoListener {
            // A missing thumbnail becomes an empty string, so the result always carries two URI
            // strings; the gallery copy, when requested, is made before the event is sent.
            override fun onPhotoSaved(file: File, thumbnail: File?) {
                (thumbnail?.let { Uri.fromFile(it).toString() } ?: "").also { tnUri ->
                    val picUri = Uri.fromFile(file)
                    if (requestConfig.saveToDeviceAlbum) {
                        saveImageToGallery(picUri, file.name)
                    }
                    val result = TakingPhotoResult(picUri.toString(), tnUri)
                    // Tag 0 marks a photo result, the same number the manager uses for the photo
                    // mode.
                    val target = MultiCameraResult(0, result)
                    eventDispatcher.dispatchEvent(ResultEvent(id, target))
                }
            }

            override fun onError(exception: CameraException) {
                // A reason found in ValueMapping is sent in its mapped form; otherwise the raw
                // CameraException reason is sent unchanged.
                ValueMapping.getMapping()[exception.reason]?.let{
                    eventDispatcher.dispatchEvent(ErrorEvent(id, it))
                }?: run{
                    eventDispatcher.dispatchEvent(ErrorEvent(id, exception.reason))
                }
            }
        }
        setFunction(mFunction)
    }

    /**
     * Reports only the QR list, tagged mode 1; barcodes passed in the same callback are dropped.
     * The scan starts at once through startUseCase.
     */
    fun startQrCodeScan(requestConfig: ScanningRequestConfig) {
        if (checkCameraPermission()) return
        setFacingMode(requestConfig.facingMode)
        // Scans use setTorch instead of setFlashMode, so during a scan the flash is either TORCH
        // or AUTO.
        setTorch(requestConfig.isTorchOn)
        val builder = BarcodeFunction.BarcodeBuilder().apply {
            setKind(copiedConfig)
        }
        val mFunction = builder.build()
        mFunction.setListener(object : BarcodeFunction.BarcodeListener {
            override fun onCodesDetected(qrCode: List<String>, barCode: List<String>) {
                val result = MultiCameraResult(1, ScanQRCodeResult(qrCode))
                eventDispatcher.dispatchEvent(ResultEvent(id, result))
            }
        })
        setFunction(mFunction)
        startUseCase()
    }

    /**
     * Same pipeline as startQrCodeScan, but only the barcode list is forwarded, tagged mode 2.
     */
    fun startBarCodeScan(requestConfig: ScanningRequestConfig) {
        if (checkCameraPermission()) return
        setFacingMode(requestConfig.facingMode)
        setTorch(requestConfig.isTorchOn)
        val builder = BarcodeFunction.BarcodeBuilder().apply {
            setKind(copiedConfig)
        }
        val mFunction = builder.build()
        mFunction.setListener(object : BarcodeFunction.BarcodeListener {
            override fun onCodesDetected(qrCode: List<String>, barCode: List<String>) {
                val result = MultiCameraResult(2, ScanBarCodeResult(barCode))
                eventDispatcher.dispatchEvent(ResultEvent(id, result))
            }
        })
        setFunction(mFunction)
        startUseCase()
    }

    fun startAutoScan(requestConfig: ScanningRequestConfig) {
        if (checkCameraPermission()) return
        setFacingMode(requestConfig.facingMode)
        setTorch(requestConfig.isTorchOn)
        val builder = BarcodeFunction.BarcodeBuilder().apply {
            setKind(copiedConfig)
        }
        val mFunction = builder.build()
        mFunction.setListener(object : BarcodeFunction.BarcodeListener {
            override fun onCodesDetected(qrCode: List<String>, barCode: List<String>) {
                // QR codes win when both lists are filled. If qrCode is empty the barcode list is
                // sent even when it is empty too; for example, ([], ["123"]) yields FROM_BAR_CODE
                // with ["123"].
                val result = if (qrCode.isNotEmpty()) {
                    MultiCameraResult(5, ScanAutoResult(qrCode, ScanAutoResult.FROM_QR_CODE))
                } else {
                    MultiCameraResult(5, ScanAutoResult(barCode, ScanAutoResult.FROM_BAR_CODE))
                }
                eventDispatcher.dispatchEvent(ResultEvent(id, result))
            }
        })
        setFunction(mFunction)
        startUseCase()
    }



    /**
     * Runs the face liveness check without touching facing or flash. Every callback is sent as a
     * mode 3 result except onUnavailable, which sends error 22.
     */
    fun startLivenessCheck(requestConfig: LivenessCheckRequestConfig) {
        if (checkCameraPermission()) {
            return
        }
        val face = LivenessCheckFunction.LivenessCheckBuilder().apply {
            // facialConfig is serialised back to JSON with the shared Gson; a missing config
            // passes null.
            setConfigJson(requestConfig.facialConfig?.let { JsonUtils.gson.toJson(it) })
        }.build().apply {
            listener = object : LivenessCheckFunction.LivenessListener {
                private fun postResult(writableResult: WritableResult) {
                    val writableTarget = MultiCameraResult(3, writableResult)
                    eventDispatcher.dispatchEvent(ResultEvent(id, writableTarget))
                }

                override fun onStateChanged(
                    status: Int,
                    lightStatus: Int,
                    progress: Int
                ) {
                    // Raw ints go through fromValue on LivenessStatus and LightStatus before being
                    // sent; progress passes through as is.
                    postResult(
                            LivenessCheckResult.forStateChange(
                                    LivenessStatus.fromValue(status),
                                    LightStatus.fromValue(lightStatus),
                                    progress))
                }

                override fun onResult(code: Int, uuid: String) {
                    postResult(
                            LivenessCheckResult.forResult(
                                    LivenessResultCode.fromValue(code),
                                    uuid))
                }

                override fun onGeneratedUUID(uuid: String) {
                    postResult(
                            LivenessCheckResult.forGenerateUUID(uuid))
                }

                override fun onCaptureSaved(uri: File) {
                    postResult(
                            LivenessCheckResult.forSaveImage(
                                    Uri.fromFile(uri).toString()))
                }

                override fun onUnavailable() {
                    eventDispatcher.dispatchEvent(ErrorEvent(id, 22))
                }
            }
        }
        setFunction(face)
        startUseCase()
    }

    /**
     * Same shape as startLivenessCheck for the CameraFunction path, with results tagged mode 4;
     * onCaptureStarted sends error 22 instead of a result.
     */
    fun startAuroraLivenessCheck(requestConfig: AuroraLivenessCheckRequestConfig) {
        if (checkCameraPermission()) {
            return
        }
        CameraFunction.Builder().apply {
            // auroraConfig is serialised to JSON and passed to setUuid; a null config stays null.
            setUuid(requestConfig.auroraConfig?.let { JsonUtils.gson.toJson(it) })
        }.build().apply {
            listener = object : CameraFunction.CameraFunctionListener {
                private fun postResult(writableResult: WritableResult) {
                    val writableTarget = MultiCameraResult(4, writableResult)
                    eventDispatcher.dispatchEvent(ResultEvent(id, writableTarget))
                }

                override fun onStateChanged(status: Int) {
                    postResult(
                            AuroraLivenessCheckResult.forStateChanged(status))
                }

                override fun onColorChange(colorStatus: Int) {
                    postResult(
                            AuroraLivenessCheckResult.forColorChanged(colorStatus))
                }

                override fun onCaptureStarted() {
                    eventDispatcher.dispatchEvent(ErrorEvent(id, 22))
                }

                override fun onResult(code: Int, uuid: String) {
                    postResult(
                            AuroraLivenessCheckResult.forResult(
                                    code,
                                    uuid))
                }

                override fun onGeneratedUUID(uuid: String) {
                    postResult(
                            AuroraLivenessCheckResult.forGenerateUUID(uuid))
                }

                override fun onFileSaved(fileUri: String, fileName: String) {
                    postResult(
                            AuroraLivenessCheckResult.forDebugFileSaved(
                                    fileUri,
                                    fileName))
                }

                override fun onError(fileUri: String) {
                    postResult(
                            AuroraLivenessCheckResult.forSaveImage(
                                    fileUri))
                }
            }
            // Inside apply, this is the built CameraFunction, so it is registered and started like
            // the other modes.
            setFunction(this)
            startUseCase()
        }
    }

    /**
     * These are the ViewLifecycleEventListener callbacks. Pausing closes the camera; resuming
     * reopens it only while the permission is granted, and otherwise sends error 11.
     */
    override fun onDestroy() {
        destroyCamera()
    }

    override fun onPause() {
        closeCamera()
    }

    override fun onResume() {
        if (checkCameraPermission()) return
        openCamera()
    }


    /**
     * Returns true when CAMERA is not granted, after dispatching ErrorEvent with code 11, and
     * false when it is granted, so callers write if (checkCameraPermission()) return. It only
     * checks and never requests the permission.
     */
    fun checkCameraPermission(): Boolean {
        return if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            false
        } else {
            eventDispatcher.dispatchEvent(ErrorEvent(id, 11))
            true
        }
    }
}
