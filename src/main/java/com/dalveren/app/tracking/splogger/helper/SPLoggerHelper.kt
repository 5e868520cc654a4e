package com.dalveren.app.tracking.splogger.helper

import android.content.Intent
import android.util.Log
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.app.tracking.splogger.entity.ACRData
import com.dalveren.app.tracking.splogger.entity.BCIData
import com.dalveren.app.tracking.splogger.entity.FPTData
import com.dalveren.app.tracking.splogger.entity.HRQData
import com.dalveren.app.tracking.splogger.entity.HRSData
import com.dalveren.app.tracking.splogger.entity.TRQData
import com.dalveren.app.tracking.splogger.formatter.JsonLogFormatter
import com.dalveren.arch.network.packet.OutgoingPacket
import com.dalveren.splogger.Splogger
import com.dalveren.splogger.data.Config
import okhttp3.Request
import okhttp3.Response

/**
 * The app's entry to the SP logger: sets it up once (log files uploaded by [LogUploadHandlerImpl],
 * exceptions written by [JsonLogFormatter]) and writes each kind of record under its tag
 * (BCI messages, ANF exceptions, ACR reported exceptions, FPT timings, HRQ/HRS HTTP calls,
 * TRQ TCP packets, and the events callers tag themselves, such as UPV page views).
 */
object SPLoggerHelper {
    const val TAG_MESSAGE = "BCI"
    const val TAG_EXCEPTION = "ANF"
    const val TAG_REPORTED_EXCEPTION = "ACR"
    const val TAG_PERFORMANCE = "FPT"
    const val TAG_HTTP_REQUEST = "HRQ"
    const val TAG_HTTP_RESPONSE = "HRS"
    const val TAG_TCP_PACKET = "TRQ"

    @JvmStatic
    val instance: SPLoggerHelper
        get() = this

    @JvmStatic
    fun initLogger(application: ShopeeApplication) {
        val builder = Config.Builder(application)
            .setHandler(LogUploadHandlerImpl())
            .setAppVersionName(AppInfoHelper.getAppVersion())
            .registerFormatter(TAG_EXCEPTION, JsonLogFormatter())
        Splogger.init(builder)
    }

    @JvmStatic
    fun log(message: String) {
        logMessage(message, null)
    }

    @JvmStatic
    fun logMessage(message: String, data: Any?) {
        Splogger.log(TAG_MESSAGE, BCIData(message, data))
    }

    @JvmStatic
    fun logEvent(tag: String, payload: Any?) {
        Splogger.log(tag, payload)
    }

    @JvmStatic
    fun logException(e: Throwable) {
        Splogger.log(TAG_EXCEPTION, e)
    }

    /** An exception a caller caught and went on from; false when the logger is off and nothing was written. */
    @JvmStatic
    fun logCaughtException(e: Throwable): Boolean {
        if (!Splogger.isEnabled()) {
            return false
        }
        logException(e)
        return true
    }

    /** A handled exception worth reporting: kept with the signed-in user's id. */
    @JvmStatic
    fun reportException(e: Throwable) {
        val userId = ShopeeApplication.get().component.loggedInUser().userId
        Splogger.log(TAG_REPORTED_EXCEPTION, ACRData(userId.toString(), Log.getStackTraceString(e)))
    }

    @JvmStatic
    fun logPerformanceTiming(name: String, startTime: Long, stopTime: Long) {
        Splogger.log(TAG_PERFORMANCE, FPTData(name, startTime, stopTime))
    }

    @JvmStatic
    fun logHttpRequest(request: Request) {
        Splogger.log(TAG_HTTP_REQUEST, HRQData(request.url().toString(), request.method()))
    }

    @JvmStatic
    fun logHttpResponse(response: Response) {
        val request = response.request()
        Splogger.log(TAG_HTTP_RESPONSE, HRSData(request.url().toString(), response.code().toString(), null, null))
    }

    /** A call that got no response; the status is -1 as for pages that failed to load. */
    @JvmStatic
    fun logHttpResponseError(url: String, error: String) {
        logPageLoadingFailed(url, -1, error)
    }

    @JvmStatic
    fun logPageLoadingFailed(url: String, status: Int, error: String?) {
        Splogger.log(TAG_HTTP_RESPONSE, HRSData(url, status.toString(), null, error))
    }

    @JvmStatic
    fun logPacketResponse(packet: OutgoingPacket) {
        Splogger.log(TAG_TCP_PACKET, TRQData(packet.getOriginalPacket().command, null, null, null))
    }

    @JvmStatic
    fun logNetworkChange(intent: Intent) {
        Splogger.log(TAG_MESSAGE, BCIData("Network changed", intent.action))
    }

    /** Uploads the log files now; the callbacks get the result (a skipped upload is a failure). */
    @JvmStatic
    @JvmOverloads
    fun uploadLogs(onSuccess: () -> Unit = {}, onFailure: (String) -> Unit = {}) {
        Splogger.upload(true, object : Splogger.UploadCallback {
            override fun onSuccess() = onSuccess()

            override fun onFailed(errorMessage: String) = onFailure(errorMessage)

            override fun onSkipped() = onFailure("Upload skipped")
        })
    }
}
