/*
 * Gson-mapped transfer status details for one message; translatedText picks the status label for
 * the app's configured channel.
 */
package com.dalveren.plugins.chat.cointransfer.data

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.chat.moneytransfer.data.ChatDisplayText
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.bean.BaseBean

data class ChatGetCoinTransferDetails(
    @SerializedName("transaction_id")
    val transactionId: String?,
    @SerializedName("transaction_status")
    val transactionStatus: Int,
    @SerializedName("is_final")
    val isFinal: Boolean,
    @SerializedName("transaction_status_display_text")
    val transactionStatusDisplayText: ChatDisplayText?
) : BaseBean() {

    /**
     * Returns the first translated entry whose language equals the app config channel, or else the
     * untranslated text. It is null when there is no display text.
     */
    val translatedText: String?
        get() {
            val sdkLanguage = ShopeeSdk.getModules().application.appConfig.channel
            val data = this.transactionStatusDisplayText
            val translated = data?.translatedText?.find { it.language == sdkLanguage }
            if (translated != null) return translated.text
            return this.transactionStatusDisplayText?.text
        }
}
