/*
 * Uploads one log file as a multipart request, tagged with device, network, language, version and
 * user details gathered at call time. The upload runs synchronously through execute, so handle
 * blocks its calling thread. Failure reaches the caller only as a thrown exception, and success is
 * a plain return.
 */
package com.dalveren.app.tracking.splogger.helper

import android.os.Build
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.http.api.LogUploadApi
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.libdeviceinfo.DeviceInfoCollector
import com.dalveren.splogger.handler.FileHandler
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class LogUploadHandlerImpl : FileHandler {

    /**
     * Dependencies come from the application component lazily, on the first handle call, not at
     * construction.
     */
    private val deviceStore: DeviceStore by lazy { ShopeeApplication.get().component.deviceStore() }
    private val collector: DeviceInfoCollector by lazy { ShopeeApplication.get().component.deviceInfoCollector() }
    private val logAPI: LogUploadApi by lazy { ShopeeApplication.get().component.logAPI() }

    override fun handle(file: File) {
        val appInfo = collector.createLowFrequencyCollector()
        val netInfo = collector.v2Collector.getNetworkSnapshot()
        val clientId: String = deviceStore.deviceId
        val model = "Android ${Build.VERSION.RELEASE}"
        val language = AppManagerHelper.getLanguage()
        val appVersion = AppInfoHelper.getAppVersion()
        // The radio type maps case-insensitively to a network code, for example "wifi" gives
        // NW_WIFI; any other type, such as 5G, leaves it null.
        val netCode = when {
            netInfo.getRadioType().equals("2G", ignoreCase = true) -> "NW_2G"
            netInfo.getRadioType().equals("3G", ignoreCase = true) -> "NW_3G"
            netInfo.getRadioType().equals("4G", ignoreCase = true) -> "NW_4G"
            netInfo.getRadioType().equals("WIFI", ignoreCase = true) -> "NW_WIFI"
            else -> null
        }
        val userId = ShopeeApplication.get().component.loggedInUser().userId
        val reqFile = RequestBody.create(MediaType.parse("text/plain"), file)
        // The file is attached under the form field "file" with its own name and a text/plain
        // type.
        val body = MultipartBody.Part.createFormData("file", file.name, reqFile)

        val response = logAPI.uploadLog(
            "CO",
            body,
            0,
            language,
            appVersion,
            appInfo.deviceBrand(),
            clientId,
            appInfo.deviceModel(),
            System.currentTimeMillis(),
            netCode,
            model,
            "ANDROID",
            userId
        ).execute()
        val responseBody = response.body()
        // Both an HTTP failure and an HTTP success whose body is missing or has a result code
        // other than 200 or 201 end in an exception.
        if (!response.isSuccessful) {
            throw Exception("Failed while uploading log file")
        } else {
            if (responseBody != null) {
                if (responseBody.resultCode == 200 || responseBody.resultCode == 201) {
                    return
                }
            }
            throw Exception("Internal server error: ${responseBody?.message}")
        }
    }
}
