/*
 * Three nullable boolean flags, extending JsonModel like GetSettingResponse.
 */
package com.dalveren.friends.api

import com.dalveren.navigator.JsonModel

data class UpdateSettingRequest(
    val invisibleToFriends: Boolean?,
    val contactGuideVisible: Boolean?,
    val fbGuideVisible: Boolean?
) : JsonModel()
