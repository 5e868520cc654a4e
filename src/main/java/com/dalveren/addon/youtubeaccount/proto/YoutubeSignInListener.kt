package com.dalveren.addon.youtubeaccount.proto

import com.dalveren.addon.common.DataResponse2

/**
 * Receives the outcome of a YouTube sign-in: the account, or an error (cancelled, another linked Google id).
 */
interface YoutubeSignInListener {
    fun onResponse(response: DataResponse2<YoutubeAccountInfoResponse?>)
}
