/*
 * Opens the media SDK album for a select request. It copies the request's source, business id,
 * media type, count and video limits onto a global config, creates a media job from that config,
 * and hands the job id to MediaBridgeHelper with a callback handler wrapping this bridge. The
 * companion's selectedIds set is also read by StartUploadWithIdBridge.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaSelectRequest
import com.dalveren.sz.library.mediabridge.media.MediaBridgeHelper
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import java.util.HashMap
import java.util.HashSet

class SelectBridge(
  mContext: Activity,
) :
  MediaBaseBridge<MediaSelectRequest>(mContext, MediaSelectRequest::class.java) {

  companion object SelectBridgeCompanion {
    private var mediaLauncher = MediaBridgeHelper()
    val timestamps = HashMap<String, Long>()
    val selectedIds = HashSet<String>()
  }

  /**
   * Built once per bridge instance and changed on every request, so each call overwrites the
   * values left by the previous one.
   */
  private val config: SSZMediaGlobalConfig = mediaLauncher.buildGlobalConfig(mContext)

  override fun getModuleName(): String {
    return "mediaSelect"
  }

  override fun handleRequest(request: MediaSelectRequest) {
    config.generalConfig.integrationType = request.source
    config.generalConfig.businessId = request.bizIdForMediaSDK
    // For bizIdForMediaSDK "42", the folder becomes "media_select_addon_42".
    config.generalConfig.mediaFolderName = "media_select_addon_${request.bizIdForMediaSDK}"
    with(config.albumConfig) {
      mediaType = request.mediaType
      maxCount = request.maxSelectCount
      minDuration = request.videoMiniDuration
      maxDuration = request.videoMaxDuration
      videoMaxSize = request.videoMaxSize
    }
    with(config.cameraConfig) {
      cameraType =
        if (request.mediaType == 0) 3 else request.mediaType
      minDuration = request.videoMiniDuration
      maxDuration = request.videoMaxDuration
    }
    val jobId = SSZMediaManager.getInstance().createMediaJob(config)
    mediaLauncher.openAlbum(
      activity,
      jobId,
      MediaBridgeHelper.MediaCallbackHandler(this)
    )
  }
}
