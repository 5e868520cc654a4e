/*
 * Bridges JavaScript calls to ImageProcessor, running each request on a background HandlerThread
 * and settling the caller's Promise from that thread. The module creates the thread on the first
 * post and stops it after QUIT_DELAY_MILLIS with no new posts. post and quitRunnable share handler
 * and lastPostUptime under the module's monitor. Request JSON is parsed into an ImageRequest by
 * copying in each key that is present. compress, crop and fill go through process, which runs
 * prepare on the source file and fills in a default target path before calling the processor.
 */
package com.dalveren.sz.mmsimageprocessor

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dalveren.app.util.FabricClient
import com.dalveren.app.asm.fix.androidx.ThreadFixer
import com.dalveren.sz.mmsimageprocessor.utils.ImageFileUtils
import com.dalveren.sz.mmsimageprocessor.utils.Logger
import java.util.UUID
import org.json.JSONObject

/**
 * Exposed to JavaScript as MmsImageProcessor; every ReactMethod returns at once and settles its
 * promise later on the worker thread.
 */
class MmsImageProcessorModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Assigned in init from the React context; each posted runnable uses it.
     */
    private val processor: ImageProcessor
    /**
     * Null while no worker thread is running; post creates it and quitRunnable clears it, both
     * under the same lock.
     */
    private var handler: Handler? = null
    // Uptime of the most recent post(). Read and written only under the module's lock.
    private var lastPostUptime = 0L
    // Stops the worker thread once no work has been posted for QUIT_DELAY_MILLIS.
    private val quitRunnable = Runnable {
        // Inside a lambda `this` is the module, so this is the same monitor post uses, and a quit
        // cannot interleave with a post creating or using the handler.
        synchronized(this) {
            // A post made while this runnable waited for the lock has queued work and rescheduled it.
            if (SystemClock.uptimeMillis() - lastPostUptime < QUIT_DELAY_MILLIS) return@Runnable
            val prevThreadName = handler?.looper?.thread?.name
            Logger.debug(TAG, "Handler quitSafely, thread: $prevThreadName")
            // Pending messages are dropped and the looper stopped; nulling the handler makes the
            // next post start a fresh thread.
            handler?.removeCallbacksAndMessages(null)
            handler?.looper?.quitSafely()
            handler = null
            // The block must end in an expression so the synchronized call yields Unit to the
            // Runnable lambda; an assignment is not an expression in Kotlin.
            Unit
        }
    }

    private fun getContext(): Context {
        return reactApplicationContext
    }

    /**
     * Keys that are missing stay 0, e.g. {"widthFactor":16} gives AspectRatio(16, 0). A
     * non-numeric heightFactor makes getInt throw JSONException, which the caller's try turns into
     * a "-10000" rejection.
     */
    private fun buildAspectRatioFromJsonObject(jsonObject: JSONObject?): AspectRatio? {
        // Also reached when the key exists but optJSONObject found no object there, so the field
        // is set to null.
        jsonObject ?: return null
        var aspectRatio = AspectRatio(0, 0)
        if (jsonObject.has("widthFactor")) {
            aspectRatio = aspectRatio.copy(widthFactor = jsonObject.optInt("widthFactor"))
        }
        if (jsonObject.has("heightFactor")) {
            aspectRatio = aspectRatio.copy(heightFactor = jsonObject.getInt("heightFactor"))
        }
        return aspectRatio
    }

    /**
     * Only keys that are present override the values from ImageOutputOptions().
     */
    private fun buildImageOutputOptionsFromJsonObject(jsonObject: JSONObject?): ImageOutputOptions? {
        jsonObject ?: return null
        var options = ImageOutputOptions()
        if (jsonObject.has("targetPath")) {
            options = options.copy(targetPath = jsonObject.optString("targetPath"))
        }
        if (jsonObject.has("imageType")) {
            options =
                options.copy(imageType = jsonObject.optLong("imageType"))
        }
        if (jsonObject.has("maxFileSize")) {
            options =
                options.copy(maxFileSize = jsonObject.optLong("maxFileSize"))
        }
        if (jsonObject.has("quality")) {
            options = options.copy(quality = jsonObject.optInt("quality"))
        }
        return options
    }

    /**
     * The JSONObject constructor throws on malformed text; every caller runs this inside a try
     * that rejects with "-10000". Each key overrides the ImageRequest() value only when present.
     */
    private fun buildImageRequestFromJsonString(requestJsonString: String): ImageRequest {
        var request = ImageRequest()
        val jsonObject = JSONObject(requestJsonString)
        if (jsonObject.has("imageType")) {
            request = request.copy(imageType = jsonObject.optLong("imageType"))
        }
        if (jsonObject.has("minWidth")) {
            request = request.copy(minWidth = jsonObject.optInt("minWidth"))
        }
        if (jsonObject.has("minHeight")) {
            request = request.copy(minHeight = jsonObject.optInt("minHeight"))
        }
        if (jsonObject.has("minRatio")) {
            request = request.copy(minRatio = buildAspectRatioFromJsonObject(jsonObject.optJSONObject("minRatio")))
        }
        if (jsonObject.has("maxWidth")) {
            request = request.copy(maxWidth = jsonObject.optInt("maxWidth"))
        }
        if (jsonObject.has("maxHeight")) {
            request = request.copy(maxHeight = jsonObject.optInt("maxHeight"))
        }
        if (jsonObject.has("maxRatio")) {
            request = request.copy(maxRatio = buildAspectRatioFromJsonObject(jsonObject.optJSONObject("maxRatio")))
        }
        if (jsonObject.has("maxFileSize")) {
            request = request.copy(maxFileSize = jsonObject.optLong("maxFileSize"))
        }
        if (jsonObject.has("filePath")) {
            request = request.copy(filePath = jsonObject.optString("filePath"))
        }
        if (jsonObject.has("targetRatio")) {
            request = request.copy(targetRatio = buildAspectRatioFromJsonObject(jsonObject.optJSONObject("targetRatio")))
        }
        if (jsonObject.has("orientation")) {
            request = request.copy(orientation = jsonObject.optInt("orientation"))
        }
        if (jsonObject.has("outputOptions")) {
            request = request.copy(outputOptions = buildImageOutputOptionsFromJsonObject(jsonObject.optJSONObject("outputOptions")))
        }
        if (jsonObject.has("color")) {
            request = request.copy(color = jsonObject.optInt("color"))
        }
        return request
    }

    /**
     * IMAGE_TYPE_UNKNOWN is 0, the value process rejects. The ORIENTATION_* values are distinct
     * powers of two, so a combination such as START|TOP = 9 can be told apart.
     */
    override fun getConstants(): Map<String, Any> {
        return mapOf<String, Any>(
            "version" to "1.0",
            "IMAGE_TYPE_UNKNOWN" to 0L,
            "IMAGE_TYPE_PNG" to 1L,
            "IMAGE_TYPE_JPEG" to 2L,
            "ORIENTATION_START" to 1,
            "ORIENTATION_END" to 2,
            "ORIENTATION_CENTER_HORIZONTAL" to 4,
            "ORIENTATION_TOP" to 8,
            "ORIENTATION_BOTTOM" to 16,
            "ORIENTATION_CENTER_VERTICAL" to 32,
            "ERROR_CODE_SUCCESS" to ProcessResult.ERROR_CODE_SUCCESS,
            "ERROR_CODE_INVALID_BIZ_ID" to ProcessResult.ERROR_CODE_INVALID_BIZ_ID,
            "ERROR_CODE_UNKNOWN" to ProcessResult.ERROR_CODE_UNKNOWN
        )
    }

    /**
     * The name JavaScript uses to reach this module.
     */
    override fun getName(): String {
        return "MmsImageProcessor"
    }

    /**
     * Lazily starts a uniquely named worker thread. Work then runs in posting order on that single
     * thread, one task at a time.
     */
    private fun post(runnable: Runnable) {
        synchronized(this) {
            if (handler == null) {
                val threadName = this.name + "-" + UUID.randomUUID()
                Logger.debug(TAG, "Handler created, thread: $threadName")
                val handlerThread = HandlerThread(threadName)
                startThread(handlerThread)
                // HandlerThread.getLooper blocks until the started thread has prepared its looper,
                // so startThread must come first.
                handler = Handler(handlerThread.looper)
            }
            // Each post pushes the idle shutdown back by QUIT_DELAY_MILLIS.
            lastPostUptime = SystemClock.uptimeMillis()
            // Removing first leaves at most one pending quit. Because it is posted after the
            // runnable, the quit also comes after the work in the queue.
            handler!!.removeCallbacks(quitRunnable)
            handler!!.post(runnable)
            handler!!.postDelayed(quitRunnable, QUIT_DELAY_MILLIS)
        }
    }

    /**
     * A non-success ProcessResult rejects with its code as a string. Any Throwable, including a
     * JSON parse failure, rejects with "-10000".
     */
    @ReactMethod
    fun check(bizId: Int, requestJsonString: String, promise: Promise) {
        Logger.debug(
            TAG,
            "check, bizId: $bizId, requestJsonString: $requestJsonString"
        )
        post(Runnable {
            try {
                val request = buildImageRequestFromJsonString(requestJsonString)
                val result = processor.check(bizId, request)
                if (result.isSuccess()) {
                    promise.resolve(result.toWritableMap())
                } else {
                    promise.reject(result.code.toString(), result.message)
                }
            } catch (e: Throwable) {
                Logger.error(TAG, "check", e)
                promise.reject("-10000", e.message)
            }
        })
    }

    /**
     * getInfo is called with a fixed false third argument and the path as given, without prepare.
     */
    @ReactMethod
    fun getInfo(bizId: Int, filePath: String, promise: Promise) {
        Logger.debug(
            TAG,
            "getInfo, bizId: $bizId, filePath: $filePath"
        )
        post(Runnable {
            try {
                val result = processor.getInfo(bizId, filePath, false)
                if (result.isSuccess()) {
                    promise.resolve(result.toWritableMap())
                } else {
                    promise.reject(result.code.toString(), result.message)
                }
            } catch (e: Throwable) {
                Logger.error(TAG, "getInfo", e)
                promise.reject("-10000", e.message)
            }
        })
    }

    /**
     * Resolves with null once processor.remove returns on the worker thread.
     */
    @ReactMethod
    fun remove(filePath: String, promise: Promise) {
        Logger.debug(TAG, "remove, filePath: $filePath")
        post(Runnable {
            processor.remove(filePath)
            promise.resolve(null)
        })
    }

    /**
     * Delegates to process. crop and fill below do the same with their own processor call.
     */
    @ReactMethod
    fun compress(bizId: Int, requestJsonString: String, promise: Promise) {
        process(
            "compress",
            bizId,
            requestJsonString,
            promise,
            { request: ImageRequest ->
                processor.compress(
                    bizId,
                    request
                )
            })
    }

    @ReactMethod
    fun crop(bizId: Int, requestJsonString: String, promise: Promise) {
        process(
            "crop",
            bizId,
            requestJsonString,
            promise,
            { request: ImageRequest ->
                processor.crop(
                    bizId,
                    request
                )
            })
    }

    @ReactMethod
    fun fill(bizId: Int, requestJsonString: String, promise: Promise) {
        process(
            "fill",
            bizId,
            requestJsonString,
            promise,
            { request: ImageRequest ->
                processor.fill(
                    bizId,
                    request
                )
            })
    }

    /**
     * Shared path for compress, crop and fill: parse, prepare, check image data, resolve the
     * output path, call processFunction, then settle the promise. Every early failure rejects and
     * returns from the runnable, so the promise is settled exactly once.
     */
    private fun process(
        method: String,
        bizId: Int,
        requestJsonString: String,
        promise: Promise,
        processFunction: (ImageRequest) -> ProcessResult
    ) {
        Logger.debug(
            TAG,
            "$method, bizId: $bizId, requestJsonString: $requestJsonString"
        )
        post(Runnable {
            try {
                var request = buildImageRequestFromJsonString(requestJsonString)
                // A request without filePath passes an empty string to prepare rather than null.
                val prepareResult = processor.prepare(bizId, request.filePath ?: "", false, false)
                if (!prepareResult.isSuccess()) {
                    promise.reject(prepareResult.code.toString(), prepareResult.message)
                    return@Runnable
                }
                val imageData = prepareResult.imageData
                if (imageData == null) {
                    promise.reject("-10000", "imageData not exists.")
                    return@Runnable
                }
                // 0 matches IMAGE_TYPE_UNKNOWN, so the output type could not fall back to the
                // source type.
                if (imageData.imageType == 0L) {
                    promise.reject("-10000", "imageType is unknown.")
                    return@Runnable
                }
                val imageType = imageData.imageType
                var outputOptions =
                    request.outputOptions
                if (outputOptions == null) {
                    outputOptions = ImageOutputOptions()
                }
                // A caller-supplied path is kept. Otherwise the output type falls back to the
                // source type, e.g. outputOptions.imageType 0 with a JPEG source (2) asks
                // ImageFileUtils for a type-2 file under this bizId.
                if (outputOptions.targetPath.isNullOrEmpty()) {
                    var targetType = outputOptions.imageType
                    if (targetType == 0L) {
                        targetType = imageType
                    }
                    outputOptions = outputOptions.copy(
                        targetPath = ImageFileUtils.getOutputFile(getContext(), bizId, targetType)
                            .absolutePath
                    )
                }
                // The processor receives the resolved options, so it always has a non-empty target
                // path.
                request = request.copy(outputOptions = outputOptions)
                val processResult = processFunction(request)
                if (processResult.isSuccess()) {
                    promise.resolve(processResult.toWritableMap())
                } else {
                    promise.reject(processResult.code.toString(), processResult.message)
                }
            } catch (e: Throwable) {
                Logger.error(
                    TAG,
                    method,
                    e
                )
                promise.reject("-10000", e.message)
            }
        })
    }

    companion object {
        private const val TAG = "MmsImageProcessorModule"
        /**
         * Idle time, 30 seconds, after the last post before the worker thread is stopped.
         */
        private const val QUIT_DELAY_MILLIS = 30000L

        /**
         * ThreadFixer is applied before start. Any failure in it is reported through FabricClient
         * and the thread still starts.
         */
        private fun startThread(thread: HandlerThread) {
            try {
                if (ThreadFixer.shouldFix()) {
                    ThreadFixer.fix(thread)
                }
            } catch (th: Throwable) {
                FabricClient.getInstance().reportException(th)
            }
            thread.start()
        }
    }

    /**
     * Runs when the module is constructed, before any ReactMethod can post work that uses
     * processor.
     */
    init {
        processor = ImageProcessor(reactContext)
    }
}
