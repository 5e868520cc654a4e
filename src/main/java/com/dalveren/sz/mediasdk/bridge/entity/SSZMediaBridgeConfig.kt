/*
 * Bridge payload carrying an optional global media job configuration.
 */
package com.dalveren.sz.mediasdk.bridge.entity

import androidx.annotation.Keep

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig

@Keep
data class SSZMediaBridgeConfig(
    val jobConfig: SSZMediaGlobalConfig?
)
