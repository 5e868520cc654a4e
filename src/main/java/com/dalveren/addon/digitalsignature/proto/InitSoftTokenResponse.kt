/*
 * Holds a success flag and a ret string under the Gson keys success and ret; equality and hash
 * cover both fields.
 */
package com.dalveren.addon.digitalsignature.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class InitSoftTokenResponse(
        @SerializedName("success") private val success: Boolean,
        @SerializedName("ret") private val ret: String
) : JsonUtils() {
    override fun equals(other: Any?): Boolean {
        return this === other || other is InitSoftTokenResponse && success == other.success && ret == other.ret
    }

    override fun hashCode(): Int {
        // With success false this is 0 * 31 plus the hash of ret, so it equals ret's own hash; a
        // true flag adds 31.
        return (if (success) 1 else 0) * 31 + ret.hashCode()
    }

    override fun toString(): String {
        return "DigitalSignatureInitSoftTokenResponse(success=$success, ret=$ret)"
    }
}
