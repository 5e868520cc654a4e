package com.dalveren.sz.mediasdk.mediautils.cache.record

/** Told how a trim of the public resource cache ([SSZMediaCachePubResourceManager.trimToSize]) ended. */
interface CacheTrimListener {
    fun onTrimSuccess()

    fun onTrimFailed()
}
