/*
 * Breadcrumb payload passed to Splogger, serialized by Gson with keys message and data.
 */
package com.dalveren.addon.logger.impl.proto

import com.google.gson.annotations.SerializedName

data class BreadcrumbData(
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: Any?
)
