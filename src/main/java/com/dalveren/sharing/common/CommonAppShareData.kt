package com.dalveren.sharing.common

import com.dalveren.sharing.model.ShareFile
import com.dalveren.sharing.model.ShareImage
import com.dalveren.sharing.model.ShareVideo

/**
 * What a page shares to a messaging app: text, alone or with one image or video, or a file.
 */
data class CommonAppShareData(
    val text: String? = null,
    val image: ShareImage? = null,
    val video: ShareVideo? = null,
    val file: ShareFile? = null
)
