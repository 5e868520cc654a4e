/*
 * JSON response body for permission calls; the serialized names fix the field keys regardless of
 * the property names.
 */
package com.dalveren.addon.permissions.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class PermissionResponseData(
    @SerializedName("resultList") val resultList: List<Boolean>?,
    @SerializedName("authorizationStatuses") val authorizationStatuses: List<Int>?,
    @SerializedName("popupTapAction") val popupTapAction: Int
): JsonUtils()
