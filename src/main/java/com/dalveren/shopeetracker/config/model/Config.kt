package com.dalveren.shopeetracker.config.model

import com.google.gson.annotations.SerializedName

/**
 * The tracker config (flattened for the report locale): global batch size and send period, and
 * one strategy per event type.
 */
class Config(
    @SerializedName("global_batch_size") val globalBatchSize: Int = 50,
    @SerializedName("global_period") val globalPeriod: Int = 40,
    @SerializedName("apm_strategy") val apmStrategy: HttpSendStrategy? = null,
    @SerializedName("apms_strategy") val apmsStrategy: HttpSendStrategy? = null,
    @SerializedName("datapoint_strategy") val datapointStrategy: HttpSendStrategy? = null,
    @SerializedName("realtime_strategy") val realtimeStrategy: HttpSendStrategy? = null,
    @SerializedName("ubt_v4_strategy") val ubtV4Strategy: HttpSendStrategy? = null,
)
