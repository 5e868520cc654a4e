package com.dalveren.addon.youtubeaccount.proto

import com.dalveren.addon.common.JsonUtils

/**
 * A YouTube account: the Google account's id, email and name with a token for the YouTube scope.
 * All fields null means no account is linked.
 */
class YoutubeAccount(
    val accountId: String?,
    val email: String?,
    val displayName: String?,
    val token: String?
) : JsonUtils()

/** The account answer of [YoutubeAccountListener] and [YoutubeSignInListener]. */
typealias YoutubeAccountInfoResponse = YoutubeAccount
