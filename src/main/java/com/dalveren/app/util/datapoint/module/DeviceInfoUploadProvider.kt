package com.dalveren.app.util.datapoint.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.datapoint.base.common.CategoryType
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointSyncManager
import com.dalveren.react.sdk.bridge.modules.app.deviceinfo.IUploadDeviceInfoProvider
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.bridge.protocol.EventDetails
import com.dalveren.react.sdk.bridge.protocol.UploadDeviceInfoRequest
import com.dalveren.react.sdk.bridge.protocol.UploadDeviceInfoResponse
import java.util.UUID

class DeviceInfoUploadProvider(
    val reactContext: ReactApplicationContext,
) : IUploadDeviceInfoProvider {

    override fun uploadDeviceInfo(
        param: UploadDeviceInfoRequest,
        promise: PromiseResolver<DataResponse<UploadDeviceInfoResponse>>,
    ) {
        val application = ShopeeApplication.get()
        val featureToggleManager = application.appComponent()
            .featureToggleManager()
        // With the toggle off, the promise resolves with an error, and nothing is synced or
        // emitted.
        if (!featureToggleManager.isEnabled(
                "6dbe50ffc8813f9d8acffdd4dad9b8997e05bfcea1cb604028ac36930569060b",
            )
        ) {
            promise.resolve(DataResponse.error("Feature is not available"))
            return
        }

        // Each call gets a new taskId, so JS can match later category events to the request that
        // caused them.
        val taskId = UUID.randomUUID().toString()
        // sync may report through the listener, and each event carries exactly one category
        // together with the taskId.
        DataPointSyncManager().sync(
            DeviceInfoRequest(
                param.categories,
                param.triggerSource,
                taskId,
                object : DataPointModuleListener {
                    override fun onCategoryEvent(categoryType: CategoryType, taskId: String) {
                        val result =
                            DataResponse.success(
                                EventDetails(
                                    arrayOf(
                                        categoryType.value,
                                    ),
                                    taskId,
                                ),
                            )
                        Logger2.log("UploadDeviceInfoProvider $result")
                        // The event payload is result.toString(), so JS receives a string rather
                        // than a structured map.
                        reactContext
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                            .emit(
                                "UPLOAD_DEVICE_INFO_EVENT",
                                result.toString(),
                            )
                    }
                },
            ),
        )

        // The promise resolves as soon as sync returns, carrying only the taskId. Category events
        // come through the emitter, not through this promise.
        promise.resolve(
            DataResponse.success(
                UploadDeviceInfoResponse(
                    taskId,
                ),
            ),
        )
    }
}
