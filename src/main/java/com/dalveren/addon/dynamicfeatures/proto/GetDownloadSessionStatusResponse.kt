/*
 * Reports one module download session: its id, module names, status, error code and byte counts,
 * all non-null and each bound to a JSON key. Equality covers all six fields, and the hash folds
 * the two Long counts down to Int.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class GetDownloadSessionStatusResponse constructor(
    @SerializedName("sessionId")
    val sessionId: Int,
    @SerializedName("moduleNames")
    val moduleNames: List<String>,
    @SerializedName("status")
    val status: Int,
    @SerializedName("errorCode")
    val errorCode: Int,
    @SerializedName("bytesDownloaded")
    val bytesDownloaded: Long,
    @SerializedName("totalBytesToDownload")
    val totalBytesToDownload: Long
) : JsonUtils()  {
    /**
     * Returns the same value as sessionId, and statusValue below does the same for status.
     */
    val sessionIdValue: Int
      get() = sessionId

    val statusValue: Int
      get() = status

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is GetDownloadSessionStatusResponse -> {
                sessionId == other.sessionId &&
                moduleNames == other.moduleNames &&
                status == other.status &&
                errorCode == other.errorCode &&
                bytesDownloaded == other.bytesDownloaded &&
                totalBytesToDownload == other.totalBytesToDownload
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Unlike the other hashes here, this one starts with 31 * sessionId rather than sessionId
        // alone. Equal objects still get equal hashes.
        var result = 31 * sessionId + moduleNames.hashCode()
        result = 31 * result + status
        result = 31 * result + errorCode
        // Folds the 64-bit count by XOR-ing its high half into the low half before truncating. For
        // example, 4294967301 (2^32 + 5) becomes 4294967300, whose low 32 bits give 4.
        result = 31 * result + (bytesDownloaded xor (bytesDownloaded ushr 32)).toInt()
        result = 31 * result + (totalBytesToDownload xor (totalBytesToDownload ushr 32)).toInt()
        return result
    }

    override fun toString(): String {
        return "DynamicFeaturesGetDownloadSessionStatusResponse(sessionId=" +
            "$sessionId, " +
            "moduleNames=$moduleNames, " +
            "status=$status, " +
            "errorCode=$errorCode, " +
            "bytesDownloaded=$bytesDownloaded, " +
            "totalBytesToDownload=$totalBytesToDownload)"
    }
  }
