package com.dalveren.app.util.datapoint.base.common

/**
 * 上报内容
 */
data class ContentInfo(
    val timeNow: Int,
    val triggerSource: String
)
