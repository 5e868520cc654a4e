package com.dalveren.social.instagram

import com.dalveren.social.instagram.api.InstagramAPI

/**
 * No-op handler for Instagram API error responses. Errors passed here are dropped.
 */
object CheckInstagramApiErrorCallback : (InstagramAPI.ErrorResponse) -> Unit {
    override fun invoke(it: InstagramAPI.ErrorResponse) {
        // Don't need to do anything
    }
}
