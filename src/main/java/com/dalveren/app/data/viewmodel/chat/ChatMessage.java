package com.dalveren.app.data.viewmodel.chat;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalveren.app.R;
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.ChatMessageItem;
import com.dalveren.protocol.shop.ChatGeneralText;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;

import java.util.Objects;

/**
 * One message of a chat as the chat screens show it. ChatMessageMapper builds it from a stored
 * DBChatMessage (DataMapper.fillChatMessage copies the common fields), the sub-account and biz chat
 * mappers from their own records. Subclasses add the payload of a message type (image, product,
 * offer, order ...); a plain ChatMessage carries text.
 *
 * <p>{@link #getOpt()} holds the server's option bits, read by the censorship and offer checks.
 */
public class ChatMessage implements Cloneable, ChatMessageItem {
    /** Option bit: the text hit the blacklist and was not delivered. */
    public static final int OPT_BLACKLIST_CENSORED = 1;
    /** Option bit: the text was matched by the whitelist, so its links are not made tappable. */
    public static final int OPT_WHITELIST_CENSORED = 1 << 1;
    /** Option bit: the product card offers the make-offer and buy-now buttons. */
    public static final int OPT_OFFER_AND_BUY_ENABLED = 1 << 2;
    /** Option bit: the seller does not take offers on the product. */
    public static final int OPT_DISALLOW_NEGOTIATE = 1 << 3;

    /** Region of this build; region-specific cells check it. */
    private static final String REGION = "CO";

    private int type;
    private String text;
    private String hintText;
    private String textContent;
    private int time;
    private int sendStatus;
    private String requestId;
    private String linkUrl;
    private long messageId;
    private long pchatId;
    private long chatId;
    private long convId;
    private int bizId;
    private int shopId;
    private long itemId;
    private long orderId;
    private long modelId;
    private int fromUserId;
    private int toUserId;
    private String fromUserName;
    private String fromUserAvatar;
    private String generatedId;
    private int opt;
    private int scamOption;
    private int msgSrc;
    private String crmActivityId;
    private String customPreviewText;
    private ChatGeneralText unsupportedText;
    private boolean remote;
    private boolean systemMessage;
    private boolean deleted;
    private ChatMessageTranslationInfo translationInfo;
    private boolean translationViewExpanded;
    private ChatMessageHighlightInfo highlightInfo;
    private ChatQuoteInfo quotedMessage;
    /** Payload a cell needs beyond the fields: a web message's URL, a product card's item. */
    private Object data;
    /** A notification's text with its format marks, as the notification cell formats it. */
    private String textFormatted;
    /** The feedback icons under a message ({@code ChatMessageFeedbackDisplay}'s values; 0: none). */
    private int feedbackDisplayOption;
    public ChatMessage() {
    }

    public int getFeedbackDisplayOption() {
        return feedbackDisplayOption;
    }

    public void setFeedbackDisplayOption(int feedbackDisplayOption) {
        this.feedbackDisplayOption = feedbackDisplayOption;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextFormatted() {
        return textFormatted;
    }

    public void setTextFormatted(String textFormatted) {
        this.textFormatted = textFormatted;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getPchatId() {
        return pchatId;
    }

    public void setPchatId(long pchatId) {
        this.pchatId = pchatId;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public long getConvId() {
        return convId;
    }

    public void setConvId(long convId) {
        this.convId = convId;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(int fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getToUserId() {
        return toUserId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public String getGeneratedId() {
        return generatedId;
    }

    public void setGeneratedId(String generatedId) {
        this.generatedId = generatedId;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public int getScamOption() {
        return scamOption;
    }

    public void setScamOption(int scamOption) {
        this.scamOption = scamOption;
    }

    public int getMsgSrc() {
        return msgSrc;
    }

    public void setMsgSrc(int msgSrc) {
        this.msgSrc = msgSrc;
    }

    public String getCrmActivityId() {
        return crmActivityId;
    }

    public void setCrmActivityId(String crmActivityId) {
        this.crmActivityId = crmActivityId;
    }

    public String getCustomPreviewText() {
        return customPreviewText;
    }

    public void setCustomPreviewText(String customPreviewText) {
        this.customPreviewText = customPreviewText;
    }

    public void setUnsupportedText(ChatGeneralText unsupportedText) {
        this.unsupportedText = unsupportedText;
    }

    public boolean isRemote() {
        return remote;
    }

    public void setRemote(boolean remote) {
        this.remote = remote;
    }

    public boolean isSystemMessage() {
        return systemMessage;
    }

    public void setSystemMessage(boolean systemMessage) {
        this.systemMessage = systemMessage;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public ChatMessageTranslationInfo getTranslationInfo() {
        return translationInfo;
    }

    public void setTranslationInfo(ChatMessageTranslationInfo translationInfo) {
        this.translationInfo = translationInfo;
    }

    public boolean isTranslationViewExpanded() {
        return translationViewExpanded;
    }

    public void setTranslationViewExpanded(boolean translationViewExpanded) {
        this.translationViewExpanded = translationViewExpanded;
    }

    public ChatMessageHighlightInfo getHighlightInfo() {
        return highlightInfo;
    }

    public void setHighlightInfo(ChatMessageHighlightInfo highlightInfo) {
        this.highlightInfo = highlightInfo;
    }

    public ChatQuoteInfo getQuotedMessage() {
        return quotedMessage;
    }

    public void setQuotedMessage(ChatQuoteInfo quotedMessage) {
        this.quotedMessage = quotedMessage;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** True for a message of the chat SDK, which ChatSdkMessage carries. */
    public boolean isGenericMessage() {
        return this instanceof ChatSdkMessage;
    }

    /** True when the message replies to (quotes) another message. */
    public boolean isQuoteMessage() {
        return quotedMessage != null;
    }

    /** True when a translation of the text is available. */
    public boolean isTranslationAvailable() {
        return translationInfo != null;
    }

    public boolean isBlacklistCensored() {
        return (opt & OPT_BLACKLIST_CENSORED) != 0;
    }

    public boolean isWhitelistCensored() {
        return (opt & OPT_WHITELIST_CENSORED) != 0;
    }

    public boolean isOfferAndBuyEnabled() {
        return (opt & OPT_OFFER_AND_BUY_ENABLED) != 0;
    }

    public boolean isDisallowNegotiate() {
        return (opt & OPT_DISALLOW_NEGOTIATE) != 0;
    }

    /**
     * True for the messages of a shop's FAQ: the FAQ card (type 10), a question picked from it
     * (11), the buyer's feedback on an answer (13) and a bundle of earlier FAQ messages (17).
     */
    public boolean isFaqMessage() {
        return type == 10 || type == 11 || type == 13 || type == 17;
    }

    /**
     * True for the FAQ bot's own prompts: "was this answer helpful" (type 12), "question not
     * supported" (14) and the offer to reach an agent (15).
     */
    public boolean isBotMessage() {
        return type == 12 || type == 14 || type == 15;
    }

    /**
     * The day the message was sent, as the chat's date headers show it; null while the message
     * has no time.
     */
    public String getSendingDate() {
        return time > 0 ? BBTimeHelper.formatDate(time, REGION) : null;
    }

    /** True in the TW region, where product and order cards show a "sent" label. */
    public boolean isTW() {
        return "TW".equals(REGION);
    }

    /** True for an own message the server refused (send status 4, shown with its error text). */
    public boolean hasServerError() {
        return !remote && sendStatus == 4;
    }

    /** True when the message was sent from the shop with this id. */
    public boolean isMyShop(int myShopId) {
        return myShopId > 0 && shopId == myShopId;
    }

    /** True when the chat search focuses on this message. */
    public boolean isHighlightFocusedMessage() {
        return highlightInfo != null && highlightInfo.getFocusMessageId() != null
                && highlightInfo.getFocusMessageId() == messageId;
    }

    /**
     * True when this message is focused after a jump from a reply to it: a focus with no search
     * keyword.
     */
    public boolean isHighlightReplyFocusedMessage() {
        return isHighlightFocusedMessage() && TextUtils.isEmpty(highlightInfo.getKeyword());
    }

    /** True when the message belongs to the biz chat conversation with this id. */
    public boolean isForThisBizChat(long conversationId) {
        return convId == conversationId;
    }

    /** True when the message belongs to this sub-account conversation of this business. */
    public boolean isForThisSubAccountChat(long conversationId, int conversationBizId) {
        return convId == conversationId && bizId == conversationBizId;
    }

    /** The chat list preview: the server's custom preview text when given, otherwise the text. */
    public String getPreviewText() {
        return !TextUtils.isEmpty(customPreviewText) ? customPreviewText : text;
    }

    /** The server's localised fallback for a message type the app cannot show. */
    public ChatGeneralText getUnsupportedText() {
        return unsupportedText;
    }

    /**
     * The text shown for a message the app cannot show, in the given language. The server fallback
     * carries no per-language text, so the app's own "update the app" text is used.
     */
    public String getUnsupportedText(String language) {
        return ResourceHelper.getString(R.string.sp_chat_msg_unsupported);
    }

    /** Server id of the message, as the sub-account message list looks rows up; 0 until sent. */
    @Override
    public long getChatMessageId() {
        return messageId;
    }

    /**
     * Diff id of the row: a padding row's generated id, else the request id a message keeps from
     * sending to delivery, else the server id.
     */
    @NonNull
    @Override
    public String getChatMessageDiffId() {
        if (!TextUtils.isEmpty(generatedId)) {
            return generatedId;
        }
        if (!TextUtils.isEmpty(requestId)) {
            return requestId;
        }
        return String.valueOf(messageId);
    }

    @NonNull
    @Override
    public ChatMessage clone() {
        try {
            return (ChatMessage) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Two messages are equal when everything a cell shows of them is: identity (ids), status,
     * time, text, a card's data, options and the highlight/translation/quote state. Cells are only
     * redrawn for messages that are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatMessage)) {
            return false;
        }
        ChatMessage that = (ChatMessage) o;
        return type == that.type && time == that.time && sendStatus == that.sendStatus
                && messageId == that.messageId && chatId == that.chatId && convId == that.convId
                && opt == that.opt && remote == that.remote && deleted == that.deleted
                && feedbackDisplayOption == that.feedbackDisplayOption
                && translationViewExpanded == that.translationViewExpanded
                && Objects.equals(requestId, that.requestId)
                && Objects.equals(generatedId, that.generatedId)
                && Objects.equals(text, that.text) && Objects.equals(data, that.data)
                && Objects.equals(fromUserName, that.fromUserName)
                && Objects.equals(fromUserAvatar, that.fromUserAvatar)
                && Objects.equals(translationInfo, that.translationInfo)
                && Objects.equals(highlightInfo, that.highlightInfo)
                && Objects.equals(quotedMessage, that.quotedMessage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, time, sendStatus, messageId, chatId, convId, opt, remote,
                requestId, generatedId, text);
    }
}
