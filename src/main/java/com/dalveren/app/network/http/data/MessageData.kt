package com.dalveren.app.network.http.data

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** A chat message as the chat search returns it: who sent it to whom, when (ns), and its content. */
data class MessageData(
    @SerializedName("message_id") val messageId: Long? = null,
    @SerializedName("conversation_id") val conversationId: Long? = null,
    @SerializedName("biz_id") val bizId: Int? = null,
    @SerializedName("sender_id") val senderId: Int? = null,
    @SerializedName("receiver_id") val receiverId: Int? = null,
    @SerializedName("is_receiver") val isReceiver: Boolean? = null,
    @SerializedName("create_time") val createTime: Long? = null,
    @SerializedName("content") val messageContent: MessageContent? = null,
) {
    /** The content; one part is set, by the kind of message. */
    data class MessageContent(
        @SerializedName("text") val text: Text? = null,
        @SerializedName("product") val product: JsonElement? = null,
        @SerializedName("order") val order: Order? = null,
        @SerializedName("faq_content") val faqContent: FaqContent? = null,
        @SerializedName("web_view") val webView: JsonElement? = null,
    )

    data class Text(@SerializedName("text") val text: String? = null)

    data class Order(@SerializedName("ordersn") val ordersn: String? = null)

    data class FaqContent(
        @SerializedName("faq") val faq: Faq? = null,
        @SerializedName("question") val question: Text? = null,
    )

    data class Faq(@SerializedName("opening") val opening: String? = null)
}
