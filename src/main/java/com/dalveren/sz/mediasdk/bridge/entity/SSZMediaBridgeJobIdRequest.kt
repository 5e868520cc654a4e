/*
 * Bridge request naming a job and its compress-after-close flag.
 */
package com.dalveren.sz.mediasdk.bridge.entity

import androidx.annotation.Keep

@Keep
data class SSZMediaBridgeJobIdRequest(
    val jobId: String,
    val compressAfterClose: Boolean
)
