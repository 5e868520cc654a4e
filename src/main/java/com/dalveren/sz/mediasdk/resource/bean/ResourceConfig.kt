package com.dalveren.sz.mediasdk.resource.bean

import com.google.gson.annotations.SerializedName

/**
 * The resource list the server answers to [com.dalveren.sz.mediasdk.resource.SSZResourceHelper]'s
 * request: the current file of each requested resource id.
 */
class ResourceConfig(
    @SerializedName("resource_infos")
    val resourceInfos: Map<Int, ResourceInfo>? = null,
)

/**
 * Where the current version of one resource is downloaded from, and its md5 (also its cache key).
 */
class ResourceInfo(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("md5")
    val md5: String? = null,
)
