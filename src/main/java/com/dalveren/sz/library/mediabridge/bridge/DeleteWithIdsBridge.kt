/*
 * Deletes the stored records whose ids are listed in the request through SqlHelper, then answers
 * with code 0 and an empty message.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaOnlyIdsRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.sql.SqlHelper

class DeleteWithIdsBridge(
  mContext: Activity
) :
  MediaBaseBridge<MediaOnlyIdsRequest>(mContext, MediaOnlyIdsRequest::class.java) {

  override fun getModuleName(): String {
    return "mediaDeleteWithIds"
  }

  override fun handleRequest(request: MediaOnlyIdsRequest) {
    // The whole id list goes to SqlHelper in one call, and the reply is sent unconditionally
    // afterwards.
    SqlHelper.getInstance().deleteWithIds(request.ids)
    sendResponse(MediaResponse(0, ""))
  }
}
