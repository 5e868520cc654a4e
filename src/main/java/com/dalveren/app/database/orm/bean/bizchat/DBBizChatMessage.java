package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored message of a business chat (a conversation with a business such as a food merchant),
 * one row per message. Server messages are filled by BizChatMessageConverter.copyProtoToDbObject;
 * messages being sent are stored first with a request id (status 1) and a server message id of 0.
 * The content is the raw proto payload of the message type.
 */
@DatabaseTable(tableName = "sp_biz_chat_message")
public class DBBizChatMessage {
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    @DatabaseField(columnName = "requestId", index = true)
    private String requestId;

    @DatabaseField(columnName = "chat_message_id", index = true)
    private long messageId;

    @DatabaseField(columnName = "conv_id", index = true)
    private long convId;

    @DatabaseField(columnName = "biz_id")
    private int bizId;

    @DatabaseField(columnName = "type")
    private int type;

    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private byte[] content;

    @DatabaseField(columnName = "from_user_id")
    private int fromUserId;

    @DatabaseField(columnName = "to_user_id")
    private int toUserId;

    @DatabaseField(columnName = "timestamp")
    private int timestamp;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "opt")
    private int opt;

    @DatabaseField(columnName = "unsupported_message_text", dataType = DataType.BYTE_ARRAY)
    private byte[] unsupportedMessageText;

    @DatabaseField(columnName = "custom_preview_text")
    private String customPreviewText;

    @DatabaseField(columnName = "error_text")
    private String errorText;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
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

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public byte[] getUnsupportedMessageText() {
        return unsupportedMessageText;
    }

    public void setUnsupportedMessageText(byte[] unsupportedMessageText) {
        this.unsupportedMessageText = unsupportedMessageText;
    }

    public String getCustomPreviewText() {
        return customPreviewText;
    }

    public void setCustomPreviewText(String customPreviewText) {
        this.customPreviewText = customPreviewText;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /** The server message id, as the message queries name it. */
    public long getChatMessageId() {
        return messageId;
    }

    /** The conversation id; the chat the message belongs to. */
    public long getChatId() {
        return convId;
    }

    public void setChatId(long chatId) {
        this.convId = chatId;
    }

    public long getConversationId() {
        return convId;
    }

    /** The kind of business chat, which is its business id. */
    public void setChatType(int chatType) {
        this.bizId = chatType;
    }

    /** The send status the chat screen shows; it is the stored status. */
    public int getSendStatus() {
        return status;
    }

    /** Sets the error shown under a message that failed to send. */
    public void setErrorMessage(String errorMessage) {
        this.errorText = errorMessage;
    }
}
