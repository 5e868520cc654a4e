package com.dalveren.social.instagram.api

import com.google.gson.annotations.SerializedName
import java.io.IOException

/**
 * The Instagram Basic Display calls the app makes with a user's token: the profile and the media
 * list (paged by cursors). The async forms answer through an [ApiListener], the sync forms throw.
 */
interface InstagramAPI {

    fun getCachedMedia(): List<Media>

    fun getImageCache(): MediaCache

    fun getMedia(token: String, after: String?, before: String?, limit: Int, listener: ApiListener<MediaResponse>)

    @Throws(IOException::class)
    fun getMediaSync(token: String, after: String?, before: String?, limit: Int): MediaResponse

    fun getMoreMedia(token: String, limit: Int, listener: ApiListener<Unit>)

    @Throws(IOException::class)
    fun getMoreMediaSync(token: String, limit: Int)

    fun getProfile(token: String, listener: ApiListener<Profile>)

    @Throws(IOException::class)
    fun getProfileSync(token: String): Profile

    interface ApiListener<T> {
        fun onSuccess(response: T)

        fun onError(errorCode: Int, errorMessage: String)
    }

    data class Profile(
        @SerializedName("id") val id: String?,
        @SerializedName("username") val username: String?
    )

    data class Media(
        @SerializedName("id") val id: String?,
        @SerializedName("caption") val caption: String?,
        @SerializedName("media_type") val mediaType: String?,
        @SerializedName("media_url") val mediaUrl: String?,
        @SerializedName("permalink") val permalink: String?,
        @SerializedName("thumbnail_url") val thumbnailUrl: String?,
        @SerializedName("timestamp") val timestamp: String?,
        @SerializedName("username") val username: String?,
        @SerializedName("children") val children: Children?
    )

    data class Children(@SerializedName("data") val data: List<Media>)

    data class MediaResponse(
        @SerializedName("data") val data: List<Media>,
        @SerializedName("paging") val paging: Paging?
    )

    data class Paging(
        @SerializedName("cursors") val cursors: Cursors,
        @SerializedName("next") val next: String?,
        @SerializedName("previous") val previous: String?
    )

    data class Cursors(
        @SerializedName("before") val before: String?,
        @SerializedName("after") val after: String?
    )

    data class RefreshTokenResponse(
        @SerializedName("access_token") val accessToken: String,
        @SerializedName("token_type") val tokenType: String?,
        @SerializedName("expires_in") val expiresIn: Long
    )

    /** The body of a failed call: `{"error": {"message", "type", "code", "fbtrace_id"}}`. */
    data class ErrorResponse(@SerializedName("error") val error: Error)

    data class Error(
        @SerializedName("message") val message: String,
        @SerializedName("type") val type: String?,
        @SerializedName("code") val code: Int,
        @SerializedName("fbtrace_id") val fbtraceId: String?
    )

    class InstagramApiException(val code: Int, message: String) : IOException(message)
}
