/*
 * Gson payload carrying the selected verification-code channel under "channel".
 */
package com.dalveren.pluginaccount.react.protocol

import com.google.gson.annotations.SerializedName

data class VCodeSelectedData(
    @SerializedName("channel") val channel: Int
)
