package com.dalveren.addon.youtubeaccount.proto

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils

/**
 * Receives the outcome of unlinking the YouTube account (an answer without data).
 */
interface YoutubeUnlinkListener {
    fun onResponse(response: DataResponse2<JsonUtils?>)
}
