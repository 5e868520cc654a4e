/*
 * Gson-bound holder of a required trace name and a required useNameAsId flag, neither with a
 * default.
 */
package com.dalveren.addon.firebase_perf.proto

import com.google.gson.annotations.SerializedName

data class StartFirebaseTraceRequest(
        @SerializedName("traceName") val traceName: String,
        @SerializedName("useNameAsId") val useNameAsId: Boolean
)
