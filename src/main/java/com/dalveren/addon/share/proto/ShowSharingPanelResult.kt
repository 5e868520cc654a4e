/*
 * Gson model of the panel outcome. The controller builds it, and it is sent back unchanged to
 * either front end. The @field: target puts SerializedName on the private backing fields, which is
 * where Gson reads them when serialising.
 */
package com.dalveren.addon.share.proto

import com.google.gson.annotations.SerializedName

class ShowSharingPanelResult @JvmOverloads constructor(
    @field:SerializedName("status") private val status: Int = 0,
    @field:SerializedName("sharingAppID") private val sharingAppID: String? = null,
    @field:SerializedName("isAppAvailable") private val isAppAvailable: Boolean? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ShowSharingPanelResult) {
            return false
        }
        return status == other.status && sharingAppID == other.sharingAppID && isAppAvailable == other.isAppAvailable
    }

    override fun hashCode(): Int {
        // The hash seeds from status as is because it is a non-null Int. Worked example: status 1
        // with both other fields null gives 1, then 31, then 961.
        var result = status
        result = 31 * result + (sharingAppID?.hashCode() ?: 0)
        result = 31 * result + (isAppAvailable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShowSharingPanelResult(status=" +
                status +
                ", sharingAppID=" + sharingAppID +
                ", isAppAvailable=" + isAppAvailable +
                ")"
    }
}
