/*
 * Carries a nullable uid read from the JSON key uid; the setter is private, so code outside the
 * class cannot assign it.
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class GetSoftTokenRequest : JsonUtils() {
    @SerializedName("uid")
    var uid: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        return this === other || other is GetSoftTokenRequest && uid == other.uid
    }

    override fun hashCode(): Int {
        // A null uid hashes to 0, which keeps this consistent with equals treating two null uids
        // as equal.
        return uid?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DigitalSignatureGetSoftTokenRequest(uId=$uid)"
    }
}
