/*
 * Reports the state of a combined download covering modules and bundles: two session ids, both
 * name lists, an overall status, a status for each kind and error details for each kind. Every
 * field is nullable, so any JSON key may be missing. Only sessionId, status and
 * moduleDownloadStatus are public. The other six are private and, within this class, are read only
 * by equals, hashCode and toString.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class GetCombinedDownloadSessionStatusResponse constructor(
    @SerializedName("sessionId")
    val sessionId: Int?,
    @SerializedName("rnSessionId")
    private val rnSessionId: Int?,
    @SerializedName("moduleNames")
    private val moduleNames: List<String>?,
    @SerializedName("bundleNames")
    private val bundleNames: List<String>?,
    @SerializedName("status")
    val status: Int?,
    @SerializedName("moduleDownloadStatus")
    val moduleDownloadStatus: Int?,
    @SerializedName("bundleDownloadStatus")
    private val bundleDownloadStatus: Int?,
    @SerializedName("moduleDownloadErrorCode")
    private val moduleDownloadErrorCode: Int?,
    @SerializedName("bundleDownloadErrorMessage")
    private val bundleDownloadErrorMessage: String?,
) : JsonUtils()  {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return when (other) {
            is GetCombinedDownloadSessionStatusResponse -> {
                // All nine fields take part, and a null on one side matches only a null on the
                // other.
                sessionId == other.sessionId &&
                rnSessionId == other.rnSessionId &&
                moduleNames == other.moduleNames &&
                bundleNames == other.bundleNames &&
                status == other.status &&
                moduleDownloadStatus == other.moduleDownloadStatus &&
                bundleDownloadStatus == other.bundleDownloadStatus &&
                moduleDownloadErrorCode == other.moduleDownloadErrorCode &&
                bundleDownloadErrorMessage == other.bundleDownloadErrorMessage
            }
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Starts from sessionId and folds in the other eight fields in constructor order, with
        // each null adding 0. A response with only status 3 set hashes to 3 * 31^4 = 2770563.
        var result = sessionId?.hashCode() ?: 0
        result = 31 * result + (rnSessionId?.hashCode() ?: 0)
        result = 31 * result + (moduleNames?.hashCode() ?: 0)
        result = 31 * result + (bundleNames?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (moduleDownloadStatus?.hashCode() ?: 0)
        result = 31 * result + (bundleDownloadStatus?.hashCode() ?: 0)
        result = 31 * result + (moduleDownloadErrorCode?.hashCode() ?: 0)
        result = 31 * result + (bundleDownloadErrorMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints every field, including the private ones. Null fields appear as the text "null".
        return "DynamicFeaturesGetCombinedDownloadSessionStatusResponse(" +
            "sessionId=$sessionId, " +
            "rnSessionId=$rnSessionId, " +
            "moduleNames=$moduleNames, " +
            "bundleNames=$bundleNames, " +
            "status=$status, " +
            "moduleDownloadStatus=$moduleDownloadStatus, " +
            "bundleDownloadStatus=$bundleDownloadStatus, " +
            "moduleDownloadErrorCode=$moduleDownloadErrorCode, " +
            "bundleDownloadErrorMessage=$bundleDownloadErrorMessage)"
    }
}
