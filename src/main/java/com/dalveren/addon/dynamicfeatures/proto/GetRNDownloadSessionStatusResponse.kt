/*
 * Reports one bundle download session: its id, bundle names, status, an error message and a
 * progress value, each bound to a JSON key. Only rnSessionId, status and progress are public.
 * bundleNames and errorMessage are private and, within this class, are read only by equals,
 * hashCode and toString.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class GetRNDownloadSessionStatusResponse constructor(
    @SerializedName("rnSessionId")
    val rnSessionId: Int,
    @SerializedName("bundleNames")
    private val bundleNames: List<String>,
    @SerializedName("status")
    val status: Int,
    @SerializedName("errorMessage")
    private val errorMessage: String,
    @SerializedName("progress")
    val progress: Int
) : JsonUtils()  {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is GetRNDownloadSessionStatusResponse -> {
                rnSessionId == other.rnSessionId &&
                        bundleNames == other.bundleNames &&
                        status == other.status &&
                        errorMessage == other.errorMessage &&
                        progress == other.progress
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Folds the five fields in constructor order, multiplying by 31 at each step. Int overflow
        // simply wraps around.
        var result = rnSessionId
        result = 31 * result + bundleNames.hashCode()
        result = 31 * result + status
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + progress
        return result
    }

    override fun toString(): String {
        return "DynamicFeaturesGetRNDownloadSessionStatusResponse(" +
            "rnSessionId=$rnSessionId, " +
            "bundleNames=$bundleNames, " +
            "status=$status, " +
            "errorMessage=$errorMessage, " +
            "progress=$progress)"
    }
}
