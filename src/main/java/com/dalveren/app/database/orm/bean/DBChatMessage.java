package com.dalveren.app.database.orm.bean;

import com.dalveren.app.network.NetworkRegister;
import com.dalveren.protocol.action.ChatSendOption;
import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored one-to-one chat message (ORMLite). Server messages are filled by
 * DataMapper.fillDbChatMessage; messages being sent are created locally with a request id and a
 * message id of 0 until the server answers. The content and the quoted/unsupported parts are kept as
 * raw proto bytes and decoded by ChatMessageMapper.
 */
@DatabaseTable(tableName = "sp_chat_message")
public class DBChatMessage {
    /** Bit in {@link #getFlags()}: the sender agreed to the cancel-order warning. */
    public static final int FLAG_COMPLY_CANCEL_ORDER_WARNING = 1;
    /** Bit in {@link #getFlags()}: the message is sent despite the cancel-order warning. */
    public static final int FLAG_FORCE_SEND_CANCEL_ORDER_WARNING = 2;

    @DatabaseField(columnName = "id", generatedId = true)
    private int generatedId;

    @DatabaseField(columnName = "requestId", index = true)
    private String requestId;

    @DatabaseField(columnName = "msgId", index = true)
    private long messageId;

    @DatabaseField(columnName = "chatId", index = true)
    private long chatId;

    @DatabaseField(columnName = "pchatId")
    private long pchatId;

    @DatabaseField(columnName = "fromUser")
    private int fromUserId;

    @DatabaseField(columnName = "toUser")
    private int toUserId;

    @DatabaseField(columnName = "shopId")
    private int shopId;

    @DatabaseField(columnName = "itemId")
    private long itemId;

    @DatabaseField(columnName = "modelId")
    private long modelId;

    @DatabaseField(columnName = "orderId")
    private long orderId;

    @DatabaseField(columnName = "timestamp")
    private int timestamp;

    @DatabaseField(columnName = "type")
    private int type;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private byte[] content;

    @DatabaseField(columnName = "textContent")
    private String textContent;

    @DatabaseField(columnName = "opt")
    private int opt;

    @DatabaseField(columnName = "msgSrc")
    private int msgSrc;

    @DatabaseField(columnName = "crmActivityId")
    private String crmActivityId;

    @DatabaseField(columnName = "unsupportedText", dataType = DataType.BYTE_ARRAY)
    private byte[] unsupportedText;

    @DatabaseField(columnName = "customPreviewText")
    private String customPreviewText;

    @DatabaseField(columnName = "quotedMessage", dataType = DataType.BYTE_ARRAY)
    private byte[] quotedMessage;

    @DatabaseField(columnName = "entryPoint")
    private int entryPoint;

    @DatabaseField(columnName = "scamOption")
    private int scamOption;

    @DatabaseField(columnName = "flags")
    private int flags;

    /** The send options chosen for this message (a serialized ChatSendOption), or null. */
    @DatabaseField(columnName = "sendOption", dataType = DataType.BYTE_ARRAY)
    private byte[] sendOption;

    @DatabaseField(columnName = "failReason")
    private String failReason;

    public int getGeneratedId() {
        return generatedId;
    }

    public void setGeneratedId(int generatedId) {
        this.generatedId = generatedId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public long getPchatId() {
        return pchatId;
    }

    public void setPchatId(long pchatId) {
        this.pchatId = pchatId;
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

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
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

    public byte[] getUnsupportedText() {
        return unsupportedText;
    }

    public void setUnsupportedText(byte[] unsupportedText) {
        this.unsupportedText = unsupportedText;
    }

    public String getCustomPreviewText() {
        return customPreviewText;
    }

    public void setCustomPreviewText(String customPreviewText) {
        this.customPreviewText = customPreviewText;
    }

    public byte[] getQuotedMessage() {
        return quotedMessage;
    }

    public void setQuotedMessage(byte[] quotedMessage) {
        this.quotedMessage = quotedMessage;
    }

    public int getEntryPoint() {
        return entryPoint;
    }

    public void setEntryPoint(int entryPoint) {
        this.entryPoint = entryPoint;
    }

    public int getScamOption() {
        return scamOption;
    }

    public void setScamOption(int scamOption) {
        this.scamOption = scamOption;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public byte[] getSendOption() {
        return sendOption;
    }

    public void setSendOption(byte[] sendOption) {
        this.sendOption = sendOption;
    }

    /** Why sending failed, shown under a failed message; null when it did not fail. */
    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    /** Server message id; the same value as {@link #getMessageId()}. */
    public long getMsgId() {
        return messageId;
    }

    /** The sender's user id; the same value as {@link #getFromUserId()}. */
    public int getFromUser() {
        return fromUserId;
    }

    public void setFromUser(int fromUser) {
        this.fromUserId = fromUser;
    }

    /** The receiver's user id; the same value as {@link #getToUserId()}. */
    public int getToUser() {
        return toUserId;
    }

    public void setToUser(int toUser) {
        this.toUserId = toUser;
    }

    /** Sets the sender's user id, as {@link #setFromUserId(int)}. */
    public void setUserId(int userId) {
        this.fromUserId = userId;
    }

    /** The send status the chat screen shows; it is the stored status. */
    public int getSendStatus() {
        return status;
    }

    /**
     * The send options of a message: the stored options when the user chose them (as for a
     * cancel-order warning), otherwise built from its flag bits.
     */
    public static ChatSendOption buildSendOptions(DBChatMessage message) {
        byte[] stored = message.getSendOption();
        if (stored != null && stored.length > 0) {
            try {
                return NetworkRegister.WIRE.parseFrom(stored, 0, stored.length, ChatSendOption.class);
            } catch (Exception e) {
                Logger2.d(e);
            }
        }
        int flags = message.getFlags();
        return new ChatSendOption.Builder()
                .comply_cancelorder_warning((flags & FLAG_COMPLY_CANCEL_ORDER_WARNING) != 0)
                .force_send_cancelorder_warning((flags & FLAG_FORCE_SEND_CANCEL_ORDER_WARNING) != 0)
                .build();
    }
}
