package com.dalveren.addon.youtubeaccount.proto

import com.dalveren.addon.common.DataResponse2

/**
 * Receives the linked YouTube account, an unlinked (all-null) account, or an error.
 */
interface YoutubeAccountListener {
    fun onResponse(response: DataResponse2<YoutubeAccountInfoResponse?>)
}
