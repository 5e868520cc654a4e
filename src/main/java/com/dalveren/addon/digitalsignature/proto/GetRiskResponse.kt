/*
 * Wraps a list of SPSType values under the Gson key risk, and compares and hashes instances by
 * that list.
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils
import com.dalveren.sdk.spspdt.SPSType

class GetRiskResponse(
        @SerializedName("risk") private val risk: List<SPSType>
) : JsonUtils() {
    override fun equals(other: Any?): Boolean {
        return this === other || other is GetRiskResponse && risk == other.risk
    }

    /**
     * List hashing depends on element order, so the same values in another order usually hash
     * differently.
     */
    override fun hashCode(): Int {
        return risk.hashCode()
    }

    override fun toString(): String {
        return "DigitalSignatureGetRiskResponse(risk=$risk)"
    }
}
