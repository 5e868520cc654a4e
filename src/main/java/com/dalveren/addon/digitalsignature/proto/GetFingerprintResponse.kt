/*
 * Holds one fingerprint string under the Gson key fingerprint, and compares and hashes instances
 * by that field alone.
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class GetFingerprintResponse(@SerializedName("fingerprint") private val fingerprint: String) : JsonUtils() {
    override fun equals(other: Any?): Boolean {
        return this === other || other is GetFingerprintResponse && fingerprint == other.fingerprint
    }

    override fun hashCode(): Int {
        return fingerprint.hashCode()
    }

    /**
     * The label carries a DigitalSignature prefix that the class name lacks.
     */
    override fun toString(): String {
        return "DigitalSignatureGetFingerprintResponse(fingerprint=$fingerprint)"
    }
}
