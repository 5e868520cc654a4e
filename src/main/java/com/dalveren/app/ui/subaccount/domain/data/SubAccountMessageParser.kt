/*
 * Turns a stored buyer chat message into a view ChatMessage. parse first checks a blacklist of
 * types, then tries the parser registered for the type, then parseSdkMessage for SDK types, and
 * finally an unsupported placeholder; whichever wins, SAMessageMapper then copies the shared row
 * fields onto it. parseSdkMessage takes its handler from the ChatManager message cache and looks
 * up conversation data through the application component.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqFeedbackParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqHistoryParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FaqQuestionParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.FeedbackPromptParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.ImageInfoParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.LiveAgentParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.MessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.NotificationMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.OfferMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.OrderMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.ProductMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.StickerMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.TextMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.TextMessageParser2
import com.dalveren.app.ui.subaccount.domain.data.messageparser.VideoMessageParser
import com.dalveren.app.ui.subaccount.domain.data.messageparser.WebViewMessageParser
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.co.R
import com.dalveren.protocol.action.ChatMessageType
import com.dalveren.sdk.modules.app.userinfo.UserSession
import com.dalveren.sdk.modules.chat.ChatUserContext
import com.dalveren.sdk.modules.chat.MessageEntity
import com.dalveren.sdk.modules.chat.MessagePreviewBuilder
import com.dalveren.sdk.modules.chat.MessageTypeHandler
import com.dalveren.sdk.modules.chat.ChatManager
import com.squareup.wire.Message

object SubAccountMessageParser {

    private val imageTypes =
            listOf(ChatMessageType.MSG_TYPE_IMAGE_WITH_TEXT.value)

    private val moneyTypes =
            listOf(
                    ChatMessageType.MSG_TYPE_MONEY_TRANSFER.value,
                    ChatMessageType.MSG_TYPE_COIN_TRANSFER.value,
                    ChatMessageType.MSG_TYPE_ANGBAO.value
            )

    private val optionTypes =
            listOf(
                    ChatMessageType.MSG_TYPE_GENERAL_OPTION_PACK.value,
                    ChatMessageType.MSG_TYPE_SELECTED_GENERAL_OPTION.value
            )

    /**
     * these are the keys where FaqParser through LiveAgentParser are registered below, and key 17
     * is not in this list
     */
    private val extendedTypes = listOf(10, 11, 12, 13, 14, 15, 16)

    /**
     * the default blacklist of parse, holding every type in filteredTypes plus extendedTypes
     */
    private val allTypes = moneyTypes + optionTypes + extendedTypes + imageTypes

    /**
     * a narrower blacklist for callers: passing it lets types 10 to 16 reach their parsers while
     * money, option and image types still get the not-supported text
     */
    val filteredTypes = moneyTypes + optionTypes + imageTypes

    // parsers keyed by message type
    private val parsers = HashMap<Int, MessageParser>()

    /**
     * types 2 and 4 each get their own ProductMessageParser, and keys with no entry, such as 7, go
     * on to parseSdkMessage
     */
    init {
        parsers[0] = TextMessageParser()
        parsers[1] = ImageInfoParser()
        parsers[3] = OfferMessageParser()
        parsers[2] = ProductMessageParser()
        parsers[4] = ProductMessageParser()
        parsers[5] = OrderMessageParser()
        parsers[6] = StickerMessageParser()
        parsers[8] = WebViewMessageParser()

        parsers[10] = FaqParser()
        parsers[11] = FaqQuestionParser()
        parsers[12] = FeedbackPromptParser()
        parsers[13] = FaqFeedbackParser()
        // both use TextMessageParser2 with a fixed string resource, read once when this object is
        // first initialised
        parsers[14] =
                TextMessageParser2(ResourceHelper.string(R.string.sp_chat_msg_faq_unsupported))
        parsers[15] =
                TextMessageParser2(ResourceHelper.string(R.string.sp_chat_msg_faq_agent_promt))
        parsers[16] = LiveAgentParser()
        parsers[17] = FaqHistoryParser()

        parsers[18] = VideoMessageParser()
        parsers[9] = NotificationMessageParser()
    }

    private fun findConversationInfo(
        convId: Long
    ): BuyerConversationInfo? =
            ShopeeApplication.get()
                    .component
                    .subAccountConversationInfoStore()
                    .findBuyerConversationInfos(listOf(convId))
                    .firstOrNull()

    private fun findBuyerConversation(
        convId: Long
    ): BuyerConversation? =
            ShopeeApplication.get().component.saToBuyerConversationStore().getConversation(convId)

    /**
     * returns null, letting parse fall through, when the type is outside 1001 to 1999, no cache
     * entry or handler exists, or any step throws
     */
    fun parseSdkMessage(dbObject: BuyerChatMessage): ChatSdkMessage? {
        val msgType = dbObject.type
        // only SDK message types are handled here
        if (msgType < 1001 || msgType > 1999) {
            return null
        }

        try {
            val chatSdkMessage = ChatSdkMessage()
            val chatManager = ChatManager.getInstance()
            val bannerInfo = chatManager.messageCache.getEntry(msgType)
            val handler = bannerInfo?.handler ?: return null

            // the handler decodes the raw stored content into its message object
            val entity = handler.parseBytes(dbObject.content)
            val message = MessageEntity()
            message.body = entity
            val isOutGoing = !dbObject.isReceiver
            val conversationInfo = findConversationInfo(dbObject.convId)
            // preview builders get a user context built from the conversation's user id and name,
            // or a null session when no conversation info is found, other handlers give a plain
            // summary, and isOutGoing is the inverse of isReceiver
            val hintText = when {
                handler is MessagePreviewBuilder<*> -> {
                    val session = if (conversationInfo != null) {
                        UserSession.Builder().apply {
                            setRoleId(conversationInfo.userId)
                            setNickname(conversationInfo.userName)
                        }.build()
                    } else {
                        null
                    }
                    val userContext = ChatUserContext(session)
                    @Suppress("UNCHECKED_CAST")
                    (handler as MessagePreviewBuilder<Message>).buildPreview(entity, isOutGoing, userContext)
                }
                else -> {
                    @Suppress("UNCHECKED_CAST")
                    (handler as MessageTypeHandler<Message>).buildSummary(entity, isOutGoing)
                }
            }

            // only the option pack type carries the buyer conversation's maxOptionHideTime as
            // extra, null when that conversation is missing
            if (msgType == ChatMessageType.MSG_TYPE_GENERAL_OPTION_PACK.value) {
                val buyerConversation = findBuyerConversation(dbObject.convId)
                message.extra = buyerConversation?.maxOptionHideTime
            }

            chatSdkMessage.setSDKMessage(message)
            chatSdkMessage.type = dbObject.type
            // the same summary serves as both text and hintText
            chatSdkMessage.text = hintText
            chatSdkMessage.hintText = hintText

            return chatSdkMessage
        } catch (e: Exception) {
            return null
        }
    }

    private fun setNotSupported(message: ChatMessage) {
        message.apply {
            text = ResourceHelper.string(R.string.sp_label_chat_msg_is_not_supported)
            // type 0 is the key of TextMessageParser in the registry
            type = 0
        }
    }

    /**
     * same placeholder as in MessageParserRegistry
     */
    private fun setUnsupportedText(message: ChatMessage) {
        val component = ShopeeApplication.get().component
        message.text = message.getUnsupportedText(component.deviceStore().deviceId)
        // unsupported message type
        message.type = 10000
    }

    /**
     * with the default blacklist a stored type 11 is in extendedTypes, so it gets the
     * not-supported text although FaqQuestionParser is registered, while with filteredTypes it
     * reaches FaqQuestionParser
     */
    fun parse(dbObject: BuyerChatMessage, blackListedType: List<Int> = allTypes): ChatMessage {
        val message =
                if (blackListedType.contains(dbObject.type)) {
                    ChatMessage().apply(::setNotSupported)
                } else {
                    // a registered parser wins over the SDK path, and the placeholder with type
                    // 10000 is used only when both give null
                    parsers[dbObject.type]?.parse(dbObject)
                            ?: parseSdkMessage(dbObject)
                                    ?: ChatMessage().apply(::setUnsupportedText)
                }

        // copies the shared and buyer fields after parsing, leaving text and type from the chosen
        // branch
        SAMessageMapper.bindToChatMessage(dbObject, message)
        return message
    }
}
