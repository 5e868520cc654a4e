/*
 * Exception payload passed to Splogger, holding the stack trace text under the Gson key trace.
 */
package com.dalveren.addon.logger.impl.proto

import com.google.gson.annotations.SerializedName

data class StackTraceData(
    @SerializedName("trace") val trace: String?
)
