/*
 * Gson model of a share request. It holds the target app id and a payload kept as a raw
 * JsonElement, so the payload's shape is left to the controller. Both fields are vals initialised
 * to null, and Gson fills them by reflection when parsing. Either field stays null when its key is
 * absent.
 */
package com.dalveren.addon.share.proto

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

class SharingDataMessage {
    @SerializedName("sharingAppID")
    val sharingAppID: String? = null

    @SerializedName("sharingData")
    val sharingData: JsonElement? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SharingDataMessage) {
            return false
        }
        return sharingAppID == other.sharingAppID && sharingData == other.sharingData
    }

    override fun hashCode(): Int {
        // Each null field counts as 0, which matches equals, where two nulls compare equal.
        var result = sharingAppID?.hashCode() ?: 0
        result = 31 * result + (sharingData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SharingDataMessage(sharingAppID=$sharingAppID, sharingData=$sharingData)"
    }
}
