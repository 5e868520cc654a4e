/*
 * Looks up one media record by id through SqlHelper and returns its fields as a JSON object. The
 * video cover image is included inline as a base64 data URI next to its path and URL. A missing
 * record yields code 1 with "can't find id" and no data.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaGetStatusRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.sql.SqlHelper

class GetStatusWithIdBridge(
  mContext: Activity,
) :
  MediaBaseBridge<MediaGetStatusRequest>(mContext, MediaGetStatusRequest::class.java) {

  override fun getModuleName(): String {
    return "mediaGetStatusWithId"
  }

  override fun handleRequest(request: MediaGetStatusRequest) {
    val dbEntity = SqlHelper.getInstance().queryById(request.id)
    if (dbEntity == null) {
      sendResponse(MediaResponse(1, "can't find id", null))
    } else {
      val data = JsonObject().apply {
        addProperty("id", dbEntity.id)
        addProperty("type", dbEntity.type)
        addProperty("status", dbEntity.status)
        addProperty("width", dbEntity.width)
        addProperty("height", dbEntity.height)
        addProperty("imageFilePath", dbEntity.imageFilePath)
        addProperty("imageUrl", dbEntity.imageUrl)
        // encodeFileToBase64 reads and encodes the cover file. For an empty path or a failed read
        // it returns an empty string, which leaves only the "data:image/jpeg;base64," prefix in
        // this field.
        addProperty("videoCover",
          "data:image/jpeg;base64,${encodeFileToBase64(dbEntity.videoCoverFilePath)}")
        addProperty("videoCoverFilePath", dbEntity.videoCoverFilePath)
        addProperty("videoCoverUrl", dbEntity.videoCoverUrl)
        addProperty("videoFilePath", dbEntity.videoFilePath)
        addProperty("videoUrl", dbEntity.videoUrl)
        addProperty("videoDuration", dbEntity.videoDuration)
      }
      sendResponse(MediaResponse(0, "", data))
    }
  }
}
