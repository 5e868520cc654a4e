/*
 * Response carrying two non-null boolean flags and inheriting from JsonModel.
 */
package com.dalveren.friends.api

import com.dalveren.navigator.JsonModel

data class GetSettingResponse(
    val contactGuideVisible: Boolean,
    val fbGuideVisible: Boolean
) : JsonModel()
