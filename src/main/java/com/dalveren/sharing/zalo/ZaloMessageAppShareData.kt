/*
 * Holds the four optional inputs that ZaloMessageAppShare checks and then ranks when sharing.
 */
package com.dalveren.sharing.zalo

import com.dalveren.sharing.model.ShareImage
import com.dalveren.sharing.model.ShareVideo

data class ZaloMessageAppShareData(
    val image: ShareImage?,
    val text: String?,
    val url: String?,
    val video: ShareVideo?
)
