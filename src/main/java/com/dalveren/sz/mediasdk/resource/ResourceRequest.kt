/*
 * Holds one batch of resource ids, its result callback and its retry state.
 */
package com.dalveren.sz.mediasdk.resource

import com.dalveren.sz.mediasdk.util.videoupload.VideoUploadCallback

class ResourceRequest(val resourceIds: List<Int>, val callback: VideoUploadCallback<Any>?) {
    var pending = false
    var retryCount = 0
}
