/*
 * Gson-parsed body for mediaCleanUpWithTimestamp; @Keep preserves its field name.
 */
package com.dalveren.sz.library.mediabridge.bridge.entity

import androidx.annotation.Keep

@Keep
data class MediaCleanWithTimeRequest(val timestamp: Long)
