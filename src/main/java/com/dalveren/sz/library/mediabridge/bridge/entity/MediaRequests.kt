package com.dalveren.sz.library.mediabridge.bridge.entity

import androidx.annotation.Keep
import com.google.gson.JsonObject

/**
 * What a media bridge answers the page: code 0 for done (1 for an unknown id or a missing
 * request), a message and, for some calls, the data.
 */
@Keep
data class MediaResponse(val code: Int, val message: String, val data: JsonObject? = null)

/** The ids of stored media a call acts on (cancel upload, delete). */
@Keep
data class MediaOnlyIdsRequest(val ids: List<String> = emptyList())

/** The stored media whose status the page asks for. */
@Keep
data class MediaGetStatusRequest(val id: String = "")

/**
 * An upload of a stored media: the upload token JSON (an UploadSignatureInfo whose first
 * service's token is still encrypted) and the upload business id.
 */
@Keep
data class MediaStartUploadRequest(val id: String = "", val tokenForUpload: String = "", val bizIdForUpload: Int = 0)

/**
 * The page's media pick: the media SDK's integration source and business id, media type (0 both,
 * 1 photo, 2 video, as the album's), how many, and the video length (seconds) and size limits.
 */
@Keep
data class MediaSelectRequest(
    val source: Int = 0,
    val bizIdForMediaSDK: String = "",
    val mediaType: Int = 0,
    val maxSelectCount: Int = 1,
    val videoMiniDuration: Int = 0,
    val videoMaxDuration: Int = 0,
    val videoMaxSize: Int = 0
)
