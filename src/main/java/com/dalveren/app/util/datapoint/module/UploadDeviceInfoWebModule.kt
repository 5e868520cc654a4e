package com.dalveren.app.util.datapoint.module

import android.content.Context
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.datapoint.base.common.CategoryType
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointSyncManager
import com.dalveren.web.sdk.bridge.internal.BridgeMessage
import com.dalveren.web.sdk.bridge.internal.BridgeResult
import com.dalveren.web.sdk.bridge.module.deviceinfo.UploadDeviceInfoModule2
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.EventDetails
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoRequest
import com.dalveren.web.sdk.bridge.protocol.deviceinfo.UploadDeviceInfoResponse
import java.util.UUID

class UploadDeviceInfoWebModule(context: Context) : UploadDeviceInfoModule2(context) {
    override fun onBridgeCalled(request: UploadDeviceInfoRequest?) {
        val application = ShopeeApplication.get()
        val featureToggleManager = application.appComponent()
            .featureToggleManager()
        // The toggle is checked before the null check, so a disabled feature reports unavailable
        // even when the request is null.
        if (!featureToggleManager.isEnabled(
                "6dbe50ffc8813f9d8acffdd4dad9b8997e05bfcea1cb604028ac36930569060b",
            )
        ) {
            sendResponse(BridgeResult.failureWithMessage("Feature is not available"))
            return
        }
        if (request == null) {
            sendResponse(BridgeResult.failureWithMessage("Error while processing request"))
            return
        }
        // Each call gets a new taskId, so the page can match later category events to this
        // request.
        val taskId = UUID.randomUUID().toString()
        DataPointSyncManager().sync(
            DeviceInfoRequest(
                request.categories,
                request.triggerSource,
                taskId,
                object : DataPointModuleListener {
                    // Each event carries one category and the taskId.
                    override fun onCategoryEvent(categoryType: CategoryType, taskId: String) {
                        val result =
                            BridgeResult.successWithData(
                                EventDetails(
                                    arrayOf(
                                        categoryType.value,
                                    ),
                                    taskId,
                                ),
                            )
                        Logger2.log("UploadDeviceInfoWebModule $result")
                        // The BridgeResult object itself is emitted, unlike the React provider,
                        // which sends result.toString().
                        emitter.emitEvent(
                            BridgeMessage.forEvent(
                                "UPLOAD_DEVICE_INFO_EVENT",
                                result,
                            ),
                        )
                    }
                },
            ),
        )

        // The response is sent once, right after sync returns, and carries only the taskId.
        // Category events arrive as separate emissions.
        sendResponse(
            BridgeResult.successWithData(
                UploadDeviceInfoResponse(
                    taskId,
                ),
            ),
        )
    }
}
