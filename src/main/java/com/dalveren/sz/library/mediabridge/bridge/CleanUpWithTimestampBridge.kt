/*
 * Removes stored media records through SqlHelper using the timestamp from the request, then
 * replies with code 0 and an empty message.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaCleanWithTimeRequest
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse
import com.dalveren.sz.library.mediabridge.sql.SqlHelper

class CleanUpWithTimestampBridge(
  mContext: Activity
) :
  MediaBaseBridge<MediaCleanWithTimeRequest>(mContext,
    MediaCleanWithTimeRequest::class.java) {

  override fun getModuleName(): String {
    return "mediaCleanUpWithTimestamp"
  }

  override fun handleRequest(request: MediaCleanWithTimeRequest) {
    // The timestamp goes to SqlHelper as its string form, so a value of 1700 arrives as "1700";
    // the reply that follows does not depend on the result.
    SqlHelper.getInstance().cleanUpWithTimestamp(request.timestamp.toString())
    sendResponse(MediaResponse(0, ""))
  }
}
