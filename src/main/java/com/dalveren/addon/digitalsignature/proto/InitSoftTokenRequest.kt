/*
 * Carries a nullable session id from the JSON key sessionId; the setter is private, so code
 * outside the class cannot assign it.
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class InitSoftTokenRequest : JsonUtils() {
    @SerializedName("sessionId")
    var sessionId: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        return this === other || other is InitSoftTokenRequest && sessionId == other.sessionId
    }

    /**
     * A null sessionId hashes to 0, matching equals where two null ids are equal.
     */
    override fun hashCode(): Int {
        return sessionId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DigitalSignatureInitSoftTokenRequest(sessionId=$sessionId)"
    }
}
