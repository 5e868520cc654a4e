/*
 * Carries the one nullable url, which ZaloTimelineAppShare requires to be non-empty.
 */
package com.dalveren.sharing.zalo

data class ZaloTimelineAppShareData(
    val url: String?
)
