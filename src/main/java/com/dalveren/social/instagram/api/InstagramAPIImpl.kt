/*
 * Wraps two Graph API endpoints, "/me/media" and "/me", and keeps a media paging cache. Requests
 * go through InstagramHttp. Async methods report through ApiListener, with code -1 for transport
 * or parse failures. Sync methods return the parsed body or throw InstagramApiException.
 * getMoreMedia and getMoreMediaSync read the cursor from the shared MediaCache and fetch the next
 * page. updateMediaCache then stores the new cursor and hasMore and appends the items.
 */
package com.dalveren.social.instagram.api

import com.google.gson.Gson
import com.dalveren.social.instagram.InstagramHttp
import com.dalveren.social.instagram.api.InstagramAPI.ApiListener
import com.dalveren.social.instagram.api.InstagramAPI.ErrorResponse
import com.dalveren.social.instagram.api.InstagramAPI.MediaResponse
import com.dalveren.social.instagram.api.InstagramAPI.Profile
import okhttp3.OkHttpClient
import java.io.IOException

class InstagramAPIImpl(
    private val httpClient: OkHttpClient
) : InstagramAPI {
    /**
     * One cache per instance, shared by both getMoreMedia variants and returned by getCachedMedia
     * and getImageCache, so every caller sees the same list built up across pages.
     */
    private val imageCache = MediaCache()

    override fun getCachedMedia(): List<InstagramAPI.Media> {
        return imageCache.media
    }

    override fun getImageCache(): MediaCache {
        return imageCache
    }

    override fun getMedia(
        token: String,
        after: String?,
        before: String?,
        limit: Int,
        listener: ApiListener<MediaResponse>
    ) {
        InstagramHttp.enqueueGet(
            httpClient,
            "https://graph.instagram.com/me/media",
            {
                addQueryParameter("access_token", token)
                addQueryParameter("before", before)
                addQueryParameter("after", after)
                addQueryParameter("limit", limit.toString())
                addQueryParameter("fields", MEDIA_QUERIES)
            },
            responseFn = { response ->
                try {
                    // The body is read into a string once, before branching, so both the success
                    // and error parses use that same text.
                    val responseStr = response.body()?.string()
                    val resp: MediaResponse? = if (response.isSuccessful) {
                        Gson().fromJson(responseStr, MediaResponse::class.java)
                    } else {
                        val errResp = Gson().fromJson(responseStr, ErrorResponse::class.java)
                        // After reporting the parsed error this branch yields null, so the let
                        // below skips onSuccess. A body that is not ErrorResponse JSON throws into
                        // the catch instead, and the listener gets -1.
                        listener.onError(errResp.error.code, errResp.error.message)
                        null
                    }
                    // onSuccess runs inside the try, so an exception thrown by the listener's own
                    // onSuccess is also passed to onError with code -1.
                    resp?.let { listener.onSuccess(it) }
                } catch (e: Exception) {
                    listener.onError(-1, e.message ?: "Unknown Error")
                }
            },
            errorFn = { e ->
                listener.onError(-1, e.message ?: "Unknown Error")
            })
    }

    /**
     * Blocks the calling thread. A non-success status becomes InstagramApiException carrying the
     * server's code and message.
     */
    @Throws(IOException::class)
    override fun getMediaSync(token: String, after: String?, before: String?, limit: Int): MediaResponse {
        val response = InstagramHttp.executeGet(
            httpClient,
            "https://graph.instagram.com/me/media"
        ) {
            addQueryParameter("access_token", token)
            addQueryParameter("before", before)
            addQueryParameter("after", after)
            addQueryParameter("limit", limit.toString())
            addQueryParameter("fields", MEDIA_QUERIES)
        }
        val responseStr = response.body()?.string()
        return if (response.isSuccessful) {
            Gson().fromJson(responseStr, MediaResponse::class.java)
        } else {
            val errorrResp = Gson().fromJson(responseStr, ErrorResponse::class.java)
            // Destructuring takes the first and third components of error as message and code, so
            // it relies on the declared property order of that class.
            val (message, _, code) = errorrResp.error
            throw InstagramAPI.InstagramApiException(code, message)
        }
    }

    override fun getMoreMedia(
        token: String,
        limit: Int,
        listener: ApiListener<Unit>
    ) {
        // When hasMore is true, no request is sent and the listener succeeds at once with the
        // cache unchanged. Under the rule in updateMediaCache, that happens after any page that
        // came back without a cursor.
        if (imageCache.hasMore) {
            listener.onSuccess(Unit)
            return
        }
        // The request asks for the page after the stored cursor. before is always null here, so
        // this path only moves forward.
        getMedia(
            token,
            imageCache.cursor,
            null,
            limit,
            object : ApiListener<MediaResponse> {
                override fun onError(errorCode: Int, errorMessage: String) {
                    listener.onError(errorCode, errorMessage)
                }

                override fun onSuccess(response: MediaResponse) {
                    // The cache is updated before the listener is told, so a caller reading
                    // getCachedMedia inside onSuccess already sees the new items.
                    updateMediaCache(response)
                    listener.onSuccess(Unit)
                }
            }
        )
    }

    @Throws(IOException::class)
    override fun getMoreMediaSync(token: String, limit: Int) {
        // Uses the same early return as getMoreMedia. Exceptions from getMediaSync propagate
        // before updateMediaCache runs, leaving the cache untouched.
        if (imageCache.hasMore)
            return

        updateMediaCache(
            getMediaSync(
                token,
                imageCache.cursor,
                null,
                limit
            )
        )
    }

    private fun updateMediaCache(data: InstagramAPI.MediaResponse) {
        val (mediaList, paging) = data
        // The cursor is replaced rather than merged, and items are appended, never replaced, so
        // fetching the same cursor twice stores its items twice.
        if (paging == null) {
            imageCache.cursor = null
        } else {
            imageCache.cursor = paging.cursors.after
        }
        // hasMore is true whenever the new response has no cursor. For example, cursor "A" followed
        // by a response without paging gives true, and a first page without paging also gives true.
        imageCache.hasMore = (imageCache.cursor == null)
        imageCache.addMedia(mediaList)
    }

    override fun getProfile(
        token: String,
        listener: ApiListener<Profile>
    ) {
        // Mirrors getMedia's callback and error handling, but parses a Profile.
        InstagramHttp.enqueueGet(
            httpClient,
            "https://graph.instagram.com/me",
            {
                addQueryParameter("access_token", token)
                addQueryParameter("fields", PROFILE_QUERIES)
            },
            responseFn = { response ->
                try {
                    val responseStr = response.body()?.string()
                    val resp: Profile? = if (response.isSuccessful) {
                        Gson().fromJson(responseStr, Profile::class.java)
                    } else {
                        val errResp = Gson().fromJson(responseStr, ErrorResponse::class.java)
                        listener.onError(errResp.error.code, errResp.error.message)
                        null
                    }
                    resp?.let { listener.onSuccess(it) }
                } catch (e: Exception) {
                    listener.onError(-1, e.message ?: "Unknown Error")
                }
            },
            errorFn = { e ->
                listener.onError(-1, e.message ?: "Unknown Error")
            })
    }

    /**
     * Same status handling as getMediaSync, applied to the profile endpoint.
     */
    @Throws(IOException::class)
    override fun getProfileSync(token: String): Profile {
        val response = InstagramHttp.executeGet(
            httpClient,
            "https://graph.instagram.com/me"
        ) {
            addQueryParameter("access_token", token)
            addQueryParameter("fields", PROFILE_QUERIES)
        }
        val responseStr = response.body()?.string()
        return if (response.isSuccessful) {
            Gson().fromJson(responseStr, Profile::class.java)
        } else {
            val errorrResp = Gson().fromJson(responseStr, ErrorResponse::class.java)
            val (message, _, code) = errorrResp.error
            throw InstagramAPI.InstagramApiException(code, message)
        }
    }

    companion object {
        const val PROFILE_QUERIES = "id,username"
        /**
         * The braces ask for the listed fields of each child item nested inside the parent media
         * item.
         */
        const val MEDIA_QUERIES = "id,caption,media_type,media_url,permalink,thumbnail_url,timestamp,username,children{media_url,media_type,permalink,thumbnail_url,timestamp,username,id}"
    }
}
