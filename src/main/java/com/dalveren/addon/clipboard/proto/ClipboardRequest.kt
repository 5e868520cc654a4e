/*
 * Gson-bound request carrying the text to copy, with value equality over that single field.
 */
package com.dalveren.addon.clipboard.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class ClipboardRequest : JsonUtils() {
    @SerializedName("text")
    var text: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClipboardRequest) return false

        if (text != other.text) return false

        return true
    }

    /**
     * Null text hashes to 0, and equals treats two requests with null text as equal, so the two
     * stay consistent.
     */
    override fun hashCode(): Int {
        return text?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ClipboardRequest(text=$text)"
    }
}
