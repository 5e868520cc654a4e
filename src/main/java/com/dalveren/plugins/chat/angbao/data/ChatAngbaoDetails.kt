/*
 * Gson-mapped status details for one angbao message, with a helper that picks the status text for
 * the app's configured channel.
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.chat.moneytransfer.data.ChatDisplayText
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.bean.BaseBean

data class ChatAngbaoDetails(
        @SerializedName("message_id") val messageId: String?,
        @SerializedName("angbao_id") val angbaoId: String?,
        @SerializedName("angbao_status") val angbaoStatus: Int,
        @SerializedName("is_final") val isFinal: Boolean,
        @SerializedName("angbao_status_display_text") val angbaoStatusDisplayText: ChatDisplayText?
) : BaseBean() {

    /**
     * Returns the first translation whose language equals the channel. If none matches, or there
     * are no translations, it falls back to the default text. It returns null when there is no
     * display text.
     */
    fun getTranslatedText(): String? {
        val channel = ShopeeSdk.getModules().application.appConfig.channel
        angbaoStatusDisplayText?.translatedText?.forEach {
            if (it.language == channel) return it.text
        }
        return angbaoStatusDisplayText?.text
    }

}
