/*
 * Maps the ModelDownloader interface onto the DSModelDownloader object. Each method first checks
 * that the request fields it needs are non-null. If one is missing, it returns status 300 with a
 * message naming the required fields. Otherwise it forwards the fields to one library call and
 * copies that call's status code and message into a ModelDownloaderResponse. Most responses carry
 * the shared emptyData payload, while deleteModel and removeModel attach the file paths the
 * library returns and listModels reports the platform id.
 */
package com.dalveren.addon.modeldownloader.impl

import android.content.Context
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.modeldownloader.ModelDownloader
import com.dalveren.addon.modeldownloader.proto.FilePathDict
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderData
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderDataDeprecated
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderResponse
import com.dalveren.library.dsmodeldownloader.DSModelDownloader
import com.dalveren.library.dsmodeldownloader.DownloadResponse

class ModelDownloaderServiceImpl : ModelDownloader {

  /**
   * Refers to the DSModelDownloader object itself rather than building an instance, so every
   * service instance talks to the same library state; listModels and updateModel name the object
   * directly, which is the same reference.
   */
  private val downloader: DSModelDownloader = DSModelDownloader
  /**
   * One EmptyData per service, reused as the payload of every response without data, including all
   * status 300 results.
   */
  private val emptyData: EmptyData = EmptyData()


  // Payload sent with responses that carry no data.
  class EmptyData : JsonUtils()

  override fun downloadModel(
    context: Context,
    request: ModelDownloaderRequest,
  ): ModelDownloaderResponse {
    // trackingData and ivFeature are not checked and may reach the library as null.
    return if (request.appnameRegion == null || request.productLine == null || request.modelType == null) {
      ModelDownloaderResponse(
        300, emptyData, "appnameRegion, productLine and modelType value expected in request params but received null in at least one param"
      )
    } else {
      val ret = downloader.downloadModel(
        context, request.appnameRegion, request.productLine, request.modelType, request.trackingData, request.ivFeature
      )
      // Only the status number inside statusCode and the message are kept; any output in ret is
      // dropped, so callers get no file paths from this method.
      ModelDownloaderResponse(ret.statusCode.status, emptyData, ret.statusMessage)
    }
  }

  override fun downloadModelAsync(
    context: Context,
    request: ModelDownloaderRequest,
  ): ModelDownloaderResponse {
    // Only appnameRegion is required, because downloadAllModels takes no productLine or modelType;
    // the reply is whatever status that call reports once it returns.
    return if (request.appnameRegion == null) {
      ModelDownloaderResponse(
        300, emptyData, "appnameRegion value expected in request params but received null"
      )
    } else {
      val ret = downloader.downloadAllModels(
        context, request.appnameRegion, request.trackingData, request.ivFeature
      )
      ModelDownloaderResponse(ret.statusCode.status, emptyData, ret.statusMessage)
    }

  }

  override fun deleteModel(request: ModelDownloaderRequest): ModelDownloaderResponse {
    return if (request.appnameRegion == null || request.productLine == null) {
      ModelDownloaderResponse(
        300, emptyData, "appnameRegion and productLine value expected in request params but received null in at least one param"
      )
    } else {
      // The library call here is loadProductLineModels, and its filePathDict map is passed back
      // unchanged as ModelDownloaderData.
      val ret: DownloadResponse = downloader.loadProductLineModels(
        request.appnameRegion, request.productLine, request.trackingData, request.ivFeature
      )
      if (ret.output.filePathDict != null) {
        ModelDownloaderResponse(
          ret.statusCode.status, ModelDownloaderData(ret.output.filePathDict), ret.statusMessage
        )

      } else {
        ModelDownloaderResponse(ret.statusCode.status, emptyData, ret.statusMessage)
      }
    }
  }

  override fun listModels(context: Context): ModelDownloaderResponse {
    // Local alias for the same object held in downloader; the id from getPlatformId fills
    // appnameRegion and filePathDict stays null.
    val DModelDownloader = DSModelDownloader
    // Status 200 and the message are fixed, whatever id getPlatformId returns.
    return ModelDownloaderResponse(
      200,
      data = ModelDownloaderData(
        appnameRegion = DModelDownloader.getPlatformId(context)
      ),
      "AppnameRegion retrieved successfully"
    )
  }

  override fun checkModel(
    context: Context,
    request: ModelDownloaderRequest,
  ): ModelDownloaderResponse {
    // Only keepMode and appnameRegion are required; modelType and productLine go to cleanModels as
    // they are, possibly null.
    return if (request.appnameRegion == null || request.keepMode == null) {
      ModelDownloaderResponse(
        300, emptyData, "keepMode and appnameRegion value expected in request params but received null in at least one param"
      )
    } else {
      val ret: DownloadResponse = downloader.cleanModels(
        context = context,
        keepMode = request.keepMode,
        appnameRegion = request.appnameRegion,
        modelType = request.modelType,
        productLine = request.productLine,
        trackingData = request.trackingData,
        ivFeature = request.ivFeature
      )
      ModelDownloaderResponse(ret.statusCode.status, emptyData, ret.statusMessage)
    }
  }

  override fun removeModel(
    request: ModelDownloaderRequest,
  ): ModelDownloaderResponse {
    return if (request.appnameRegion == null || request.productLine == null || request.modelType == null) {
      ModelDownloaderResponse(
        300, emptyData, "appnameRegion, productLine and modelType value expected in request params but received null in at least one param"
      )
    } else {
      val ret: DownloadResponse = downloader.loadModel(
        request.appnameRegion,
        request.productLine,
        request.modelType,
        request.trackingData,
        request.ivFeature
      )
      // Splits the map by the keys "model", "license" and "config" into a FilePathDict; a missing
      // key gives a null field and other keys are dropped, so {"model": "a.bin", "license":
      // "l.txt"} yields modelName "a.bin", licenseName "l.txt", configName null.
      if (ret.output.filePathDict != null) {
        ModelDownloaderResponse(
          statusCode = ret.statusCode.status, ModelDownloaderDataDeprecated(
            FilePathDict(
              modelName = ret.output.filePathDict!!["model"],
              licenseName = ret.output.filePathDict!!["license"],
              configName = ret.output.filePathDict!!["config"]
            )
          ), statusMessage = ret.statusMessage
        )
      } else {
        ModelDownloaderResponse(ret.statusCode.status, emptyData, ret.statusMessage)
      }
    }
  }

  override fun updateModel(
    context: Context,
    request: ModelDownloaderRequest,
  ): ModelDownloaderResponse {
    // Only cdnUrl is required; the three timeouts and trackingData may be null and are passed to
    // initDownloader unchanged.
    return if (request.cdnUrl == null) {
      ModelDownloaderResponse(
        300, emptyData, "cdnUrl value expected in request params but received null"
      )
    } else {
      DSModelDownloader.initDownloader(
        context, request.cdnUrl,
        request.configLoadTimeoutMs,
        request.downloadTimeoutMs,
        request.payloadIntervalTimeoutMs,
        request.trackingData,
      )
      // The 200 reply is fixed: nothing from initDownloader is read, and an exception from it
      // propagates out of this method instead of becoming a response.
      ModelDownloaderResponse(200, emptyData, "ModelDownloader initialised successfully")
    }
  }


  override fun verifyModel(
    context: Context,
    request: ModelDownloaderRequest,
  ): ModelDownloaderResponse {
    return if (request.appnameRegion == null || request.productLine == null) {
      ModelDownloaderResponse(
        300, emptyData, "appnameRegion and productLine value expected in request params but received null in at least one param"
      )
    } else {
      // Needs appnameRegion and productLine but no modelType; only the status and message of
      // downloadProductLineModels are returned.
      val ret: DownloadResponse = downloader.downloadProductLineModels(
        context, request.appnameRegion, request.productLine, request.trackingData, request.ivFeature
      )

      ModelDownloaderResponse(ret.statusCode.status, emptyData, ret.statusMessage)
    }
  }
}
