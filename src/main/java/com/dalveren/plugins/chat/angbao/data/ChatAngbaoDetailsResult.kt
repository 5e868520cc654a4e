/*
 * Pairs one message's result status with its angbao details.
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.chat.moneytransfer.data.ResultCommon

data class ChatAngbaoDetailsResult(
        @SerializedName("result") val result: ResultCommon?,
        @SerializedName("details") val details: ChatAngbaoDetails?
) {
    /**
     * A logic error code or missing details marks an error; a null result with details present
     * does not.
     */
    fun hasError(): Boolean {
        return result?.logicErrorCode != null || details == null
    }
}
