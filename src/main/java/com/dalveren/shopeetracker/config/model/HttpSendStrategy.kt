package com.dalveren.shopeetracker.config.model

import com.google.gson.annotations.SerializedName

/**
 * Upload settings of one event type from the tracker config.
 */
class HttpSendStrategy(
    @SerializedName("enable") val enable: Boolean = true,
    @SerializedName("threshold") val threshold: Int = 20,
    @SerializedName("upload_interval") val uploadInterval: Int = 10,
    @SerializedName("should_upload") val shouldUpload: Boolean = true,
    @SerializedName("max_data_size") val maxDataSize: Int = 1024 * 1024,
)
