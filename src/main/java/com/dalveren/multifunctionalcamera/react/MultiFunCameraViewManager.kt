/*
 * Exposes MultiFunCameraView to React Native as the CameraView component. The activeConfig prop
 * carries JSON whose mode picks which start method to call on the view, and the nested config is
 * parsed into the matching request class. Commands then start or stop the use case that the prop
 * set up. Each view is created with its lifecycle handler registered on the React context and a
 * toast error listener attached, and the handler is unregistered when the view is dropped.
 */
package com.dalveren.multifunctionalcamera.react

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.dalveren.multifunctionalcamera.FunctionalCameraView
import com.dalveren.multifunctionalcamera.react.protocol.AuroraLivenessCheckRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.LivenessCheckRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.MultiFunCameraRequest
import com.dalveren.multifunctionalcamera.react.protocol.ScanningRequestConfig
import com.dalveren.multifunctionalcamera.react.protocol.TakePhotoRequestConfig
import com.dalveren.multifunctionalcamera.state.CameraStateListener
import com.dalveren.multifunctionalcamera.state.ReadyState
import com.dalveren.multifunctionalcamera.utils.JsonUtils

class MultiFunCameraViewManager : SimpleViewManager<MultiFunCameraView>() {


    /**
     * JavaScript sends commands by these names; receiveCommand switches on the numeric ids defined
     * in the companion object.
     */
    override fun getCommandsMap(): Map<String?, Int> {
        return mapOf(
            "takePhoto" to CMD_TAKE_PHOTO,
            "startScanning" to CMD_START_SCANNING,
            "stopScanning" to CMD_STOP_SCANNING
        )
    }

    @ReactProp(name = "supportedModes")
    fun setSupportedModes(parent: MultiFunCameraView, readableArray: ReadableArray) {
        // The prop is accepted but ignored.
    }

    @ReactProp(name = "activeConfig")
    fun setActiveMode(cameraView: MultiFunCameraView, jsonParam: String?) {
        try {
            // A null or malformed prop, or an exception thrown by a start method, ends in the
            // catch below and is only logged. A mode outside 0 to 5 matches no branch and does
            // nothing.
            val request = JsonUtils.gson.fromJson(jsonParam, MultiFunCameraRequest::class.java)
            // These numbers match the tags the view puts on its results: 0 photo, 1 QR, 2 barcode,
            // 5 auto scan, 3 liveness, 4 CameraFunction liveness.
            when (request.mode) {
                0 -> {
                    cameraView.takePhoto(JsonUtils.gson.fromJson(request.config, TakePhotoRequestConfig::class.java))
                }

                1 -> {
                    cameraView.startQrCodeScan(JsonUtils.gson.fromJson(request.config, ScanningRequestConfig::class.java))
                }

                2 -> {
                    cameraView.startBarCodeScan(JsonUtils.gson.fromJson(request.config, ScanningRequestConfig::class.java))
                }

                5 -> {
                    cameraView.startAutoScan(JsonUtils.gson.fromJson(request.config, ScanningRequestConfig::class.java))
                }
                3 -> {
                    cameraView.startLivenessCheck(JsonUtils.gson.fromJson(request.config, LivenessCheckRequestConfig::class.java))
                }
                4 -> {
                    cameraView.startAuroraLivenessCheck(JsonUtils.gson.fromJson(request.config, AuroraLivenessCheckRequestConfig::class.java))
                }
            }
        } catch (e: Exception) {
            FunctionalCameraView.LOGGER.e("Error in MultiFunCameraViewManager.setActiveMode(): ", e)
            e.printStackTrace()
        }
    }

    /**
     * The name React Native uses to find this native component from JavaScript.
     */
    override fun getName() = "CameraView"

    override fun createViewInstance(reactContext: ThemedReactContext): MultiFunCameraView {
        val view = MultiFunCameraView(reactContext)
        // Registering the view's handler lets host lifecycle calls reach the view;
        // onDropViewInstance removes it again.
        reactContext.addLifecycleEventListener(view.activityLifecycleHandler)
        view.addListener(ToastCameraErrorListener(reactContext))
        return view
    }

    override fun onDropViewInstance(view: MultiFunCameraView) {
        super.onDropViewInstance(view)
        val handler = view.activityLifecycleHandler
        // The listener is removed before the handler is told, so the dropped view gets no further
        // host lifecycle calls through the context.
        view.reactContext.removeLifecycleEventListener(handler)
        handler.onDropViewInstance()
    }

    override fun receiveCommand(
        cameraView: MultiFunCameraView,
        commandType: Int,
        args: ReadableArray?
    ) {
        // With the permission missing, the view has already sent error 11 and the command is
        // ignored.
        if (cameraView.checkCameraPermission()) return
        when (commandType) {
            CMD_TAKE_PHOTO -> {
                // A photo is taken only from ReadyState; in any other state the command is
                // dropped.
                if (cameraView.state is ReadyState) cameraView.startUseCase()
            }

            CMD_START_SCANNING -> {
                // Scanning is started or stopped only while the current state implements
                // CameraStateListener.
                if (cameraView.state is CameraStateListener) cameraView.startUseCase()
            }

            CMD_STOP_SCANNING -> {
                if (cameraView.state is CameraStateListener) cameraView.stopUseCase()
            }
        }
    }

    /**
     * Registers onResult and onError as direct events, so JavaScript props with those names
     * receive the events the view dispatches.
     */
    override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> {
        return MapBuilder.builder<String, Any>()
            .put("onResult", MapBuilder.of("registrationName", "onResult"))
            .put("onError", MapBuilder.of("registrationName", "onError"))
            .build()
    }

    companion object {
        /**
         * Command ids returned by getCommandsMap and matched in receiveCommand.
         */
        const val CMD_TAKE_PHOTO = 20
        const val CMD_START_SCANNING = 21
        const val CMD_STOP_SCANNING = 22
    }
}
