/*
 * Holds the story payload: an optional image or video, plus an optional link.
 */
package com.dalveren.sharing.instagram

import com.dalveren.sharing.model.ShareImage
import com.dalveren.sharing.model.ShareVideo

data class InstagramStoryAppShareData(
    val image: ShareImage?,
    val video: ShareVideo? = null,
    val linkUrl: String?
)
