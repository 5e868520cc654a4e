/*
 * Holds one soft token string under the Gson key softToken, and compares and hashes instances by
 * that field alone.
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class GetSoftTokenResponse(
        @SerializedName("softToken") private val softToken: String
) : JsonUtils() {
    override fun equals(other: Any?): Boolean {
        return this === other || other is GetSoftTokenResponse && softToken == other.softToken
    }

    override fun hashCode(): Int {
        return softToken.hashCode()
    }

    /**
     * The token value itself appears in the text, so logging this object writes out the token.
     */
    override fun toString(): String {
        return "DigitalSignatureGetSoftTokenResponse(softToken=$softToken)"
    }
}
