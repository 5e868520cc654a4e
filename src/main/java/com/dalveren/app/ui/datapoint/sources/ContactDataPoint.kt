/*
 * Gson payload with keys batchSize and allContactUploaded. batchSize may be null.
 */
package com.dalveren.app.ui.datapoint.sources

import com.google.gson.annotations.SerializedName

data class ContactDataPoint(
    @SerializedName("batchSize") private val batchSize: Int?,
    @SerializedName("allContactUploaded") private val allContactUploaded: Boolean,
)
