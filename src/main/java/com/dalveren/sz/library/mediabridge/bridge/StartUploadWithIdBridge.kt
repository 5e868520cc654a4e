/*
 * Starts the upload of one stored media record, or records it for later. The request's token is
 * parsed into UploadSignatureInfo, and the first service's token is decrypted in place with a name
 * built from bizIdForUpload. The id is then checked against SelectBridge.selectedIds and against
 * UploadManager2's current tasks. Only when neither holds is the record looked up through
 * SqlHelper to start a new upload.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import android.util.Log
import com.google.gson.JsonObject
import com.dalveren.sdk.bean.BaseBean
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaStartUploadRequest
import com.dalveren.sz.library.mediabridge.sql.SqlHelper
import com.dalveren.sz.library.mediabridge.upload.UploadManager2
import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo
import com.dalveren.video.feedvideolibrary.upload.util.CipherUtil

class StartUploadWithIdBridge(
  mContext: Activity
) :
  MediaBaseBridge<MediaStartUploadRequest>(mContext, MediaStartUploadRequest::class.java) {

  override fun getModuleName(): String {
    return "mediaStartUploadWithId"
  }

  /**
   * Any failure is caught and printed, and then a failure response is sent. This covers token parsing, a
   * missing first service and decryption.
   */
  override fun handleRequest(request: MediaStartUploadRequest) {
    try {
      val signatureInfo = BaseBean.fromJson(request.tokenForUpload,
        UploadSignatureInfo::class.java)
      val vodName = CipherUtil.buildVodName(request.bizIdForUpload)
      // Decryption comes before any branch so that addPreUpload and startUpload both receive the
      // signature carrying the decrypted token.
      val tokenDecrypt = CipherUtil.decrypt((signatureInfo.services[0]as SignatureBean).token, vodName)
      (signatureInfo.services[0]as SignatureBean).token = tokenDecrypt
      // An id still in the selected set gets actionResult 1 at once and is only registered as a
      // pre-upload; no upload starts here.
      if (SelectBridge.selectedIds.contains(request.id)) {
        sendResponse(MediaResponse(0, "",
          JsonObject().apply {
            addProperty("id", request.id)
            addProperty("actionResult", 1)
          }))
        UploadManager2.addPreUpload(request.id, request.bizIdForUpload, signatureInfo)
      } else if (!UploadManager2.getUploadTasks().containsKey(request.id)) {
        Log.d("MediaBridge", "do upload ${request.id}")
        val dbEntity = SqlHelper.getInstance().queryById(request.id)
        if (dbEntity != null) {
          // No reply is sent on this path. This bridge is passed to UploadManager2 together with
          // the record's file paths, size and duration.
          UploadManager2.startUpload(
            context,
            request.bizIdForUpload,
            dbEntity.videoFilePath,
            dbEntity.videoCoverFilePath,
            dbEntity.id,
            signatureInfo,
            dbEntity.width,
            dbEntity.height,
            dbEntity.videoDuration,
            this
          )
        } else {
          sendResponse(MediaResponse(1, "can't find id",
            JsonObject().apply {
              addProperty("id", request.id)
              addProperty("actionResult", 2)
            })
          )
        }
      } else {
        // An id that already has an upload task gets the same code 0, actionResult 1 reply as a
        // selected id, and no second task is started.
        Log.d("MediaBridge", "isUploadUploading ${request.id}")
        sendResponse(MediaResponse(0, "",
          JsonObject().apply {
            addProperty("id", request.id)
            addProperty("actionResult", 1)
          }))
      }
    } catch (e: Throwable) {
      e.printStackTrace()
      sendResponse(MediaResponse(1, e.message ?: "",
        JsonObject().apply {
          addProperty("id", request.id)
          addProperty("actionResult", 2)
        })
      )
    }
  }
}
