package com.dalveren.library.dsmodeldownloader

import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll

/**
 * Download performance tracking block.
 *
 * After all download jobs complete, this block collects
 * download metrics (overall status, file details, timing)
 * and posts them as a log.
 */
internal suspend fun downloadBlock(
    allDownloadJobs: ArrayList<Job>,
    fail1Check: Ref.BooleanRef,
    success1Check: Ref.BooleanRef,
    productLine: String,
    appnameRegion: String,
    modelType: String?,
    downloadTriggerTime: Long,
    overallDlStartTime: Long,
    filesInfoList: JsonArray,
    downloaderSettings: JsonObject,
    trackingData: String
) {
    try {
        // Waits for every download job so fail1Check and success1Check hold their final values. If
        // this wait throws, including on cancellation, nothing is logged.
        allDownloadJobs.joinAll()
    } catch (e: Exception) {
        Log.i("dsmodeldownloader", "Unknown error while processing download perf tracking logs. Error - $e")
        return
    }
    // Any error while building or posting the log is logged and swallowed, so it never reaches the
    // caller.
    try {
        //Log overall download perf data
        val overallDlEndTime = System.currentTimeMillis()
        val overallDownloadStatus = instance.getDownloadStatus(
            fail1Check.element,
            success1Check.element
        )
        // Each posted log gets a new random request ID.
        val requestID = UUID.randomUUID().toString()

        // The log is posted only if the endpoint JSON fetch succeeded and both URLs resolve.
        if (instance.endpointJSONResponse.statusCode == Code.success) {
            val getBaseUrlOutput = instance.getEndpointUrl(
                environment = instance.networkConfig.environment,
                region = instance.networkConfig.region
            )
            val endpointOutput = instance.parseEndpointUrl(
                parsedJSON = instance.endpointJSON,
                productLine = productLine,
                environment = instance.networkConfig.environment,
                region = instance.networkConfig.region
            )
            if (getBaseUrlOutput.statusCode == Code.success &&
                getBaseUrlOutput.output.endpointUrl != null &&
                endpointOutput.statusCode == Code.success &&
                endpointOutput.output.endpointUrl != null
            ) {
                val baseUrl = getBaseUrlOutput.output.endpointUrl!!
                val endPointUrl = endpointOutput.output.endpointUrl!!
                // When appName is "other", no auth request is made and a fixed code is sent.
                val authCode = if (instance.networkConfig.appName != "other") {
                    instance.extractAuthCode(instance.fetchAuthResponse(baseUrl))
                } else {
                    "AUTH_CODE_PLACEHOLDER"
                }
                // A null auth code drops the log without any message.
                if (authCode != null) {
                    val appVersion = instance.networkConfig.appVersion
                    // A null modelType is sent as an empty string.
                    val downloadStatisticLog =
                        instance.buildDownloadLog(
                            requestID, appVersion, appnameRegion, productLine,
                            modelType ?: "", downloadTriggerTime,
                            overallDlStartTime, overallDlEndTime, overallDownloadStatus,
                            filesInfoList, instance.networkConfig.deviceId,
                            downloaderSettings, trackingData
                        )
                    instance.postLog(
                        authCode,
                        endPointUrl,
                        downloadStatisticLog
                    )
                }
            }
        }
    } catch (e: Exception) {
        Log.i("dsmodeldownloader", "Unknown error while processing download perf tracking logs. Error - $e")
    }
}
