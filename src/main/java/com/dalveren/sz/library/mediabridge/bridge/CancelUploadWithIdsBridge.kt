/*
 * Cancels the upload of each id in the request through UploadManager2, passing this bridge along,
 * then answers with code 0 and an empty message.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaOnlyIdsRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.upload.UploadManager2

class CancelUploadWithIdsBridge(
  mContext: Activity
) :
  MediaBaseBridge<MediaOnlyIdsRequest>(mContext, MediaOnlyIdsRequest::class.java) {

  override fun getModuleName(): String {
    return "mediaCancelUploadWithIds"
  }

  /**
   * The reply is sent once, after the loop, whatever each cancel did; an empty id list still gets
   * the same reply.
   */
  override fun handleRequest(request: MediaOnlyIdsRequest) {
    for (id in request.ids) {
      UploadManager2.cancelUpload(id, this)
    }
    sendResponse(MediaResponse(0, ""))
  }
}
