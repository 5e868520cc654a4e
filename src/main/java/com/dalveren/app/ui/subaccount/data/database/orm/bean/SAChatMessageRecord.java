/*
 * ORMLite-mapped row for one sub-account chat message, where each annotated field becomes a column
 * of the same table. The database generates the id, and conv_id, from_user and chat_message_id
 * carry indexes for lookups by conversation, sender and message. The accessors only read and write
 * fields, so callers must do any validation. Two booleans are stored as integer columns and the
 * message body is kept as raw bytes.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class SAChatMessageRecord {

    /**
     * generatedId makes ORMLite fill this in on insert. A new record holds 0 until it has been
     * created in the database.
     */
    @DatabaseField(
            columnName = "id",
            generatedId = true
    )
    private long id;

    /**
     * Indexed so that queries filtered by conversation avoid a full table scan.
     */
    @DatabaseField(
            columnName = "conv_id",
            index = true
    )
    private long convId;

    @DatabaseField(
            columnName = "from_user",
            index = true
    )
    private int fromUser;

    @DatabaseField(
            columnName = "type"
    )
    private int type;

    /**
     * Separate from the generated row id; this column is indexed for lookups by the chat message
     * id.
     */
    @DatabaseField(
            columnName = "chat_message_id",
            index = true
    )
    private long messageId;

    /**
     * The column default is the empty string, but the Java field on a new object still starts as
     * null until it is set or loaded.
     */
    @DatabaseField(
            columnName = "custom_preview_text",
            defaultValue = ""
    )
    private String customPreviewText;

    @DatabaseField(
            columnName = "request_id"
    )
    private String requestId;

    /**
     * Held as a 32-bit int, so any value passed to setTimestamp must fit in that range.
     */
    @DatabaseField(
            columnName = "timestamp"
    )
    private int timestamp;

    /**
     * Stored as a blob. getContent and setContent pass the same array reference, so changing the
     * array changes the record's content.
     */
    @DatabaseField(
            columnName = "content",
            dataType = DataType.BYTE_ARRAY
    )
    private byte[] content;

    @DatabaseField(
            columnName = "entry_point"
    )
    private int entryPoint;

    @DatabaseField(
            columnName = "status"
    )
    private int status;

    @DatabaseField(
            columnName = "error_content"
    )
    private String errorContent;

    @DatabaseField(
            columnName = "opt"
    )
    private int opt;

    /**
     * BOOLEAN_INTEGER stores true as 1 and false as 0 in the column.
     */
    @DatabaseField(
            columnName = "is_invisible_local",
            dataType = DataType.BOOLEAN_INTEGER
    )
    private boolean isInvisibleLocal;

    @DatabaseField(
            columnName = "biz_id"
    )
    private int bizId;

    /**
     * Also kept as 0 or 1; isReceiver reads it and setReceiver writes it.
     */
    @DatabaseField(
            columnName = "is_receiver",
            dataType = DataType.BOOLEAN_INTEGER
    )
    private boolean isReceiver;

    public final boolean isReceiver() {
        return this.isReceiver;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getBizId() {
        return this.bizId;
    }

    public final byte[] getContent() {
        return this.content;
    }

    public final long getConvId() {
        return this.convId;
    }


    public final String getCustomPreviewText() {
        return this.customPreviewText;
    }

    public final int getEntryPoint() {
        return this.entryPoint;
    }

    public final String getErrorContent() {
        return this.errorContent;
    }

    public final int getFromUser() {
        return this.fromUser;
    }

    public final long getId() {
        return this.id;
    }

    public final long getMessageId() {
        return this.messageId;
    }


    public final int getOpt() {
        return this.opt;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getTimestamp() {
        return this.timestamp;
    }

    public final int getType() {
        return this.type;
    }

    public final void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public final void setContent(byte[] content) {
        this.content = content;
    }

    public final void setConvId(long convId) {
        this.convId = convId;
    }

    public final void setCustomPreviewText(String customPreviewText) {
        this.customPreviewText = customPreviewText;
    }

    public final void setEntryPoint(int entryPoint) {
        this.entryPoint = entryPoint;
    }

    public final void setErrorContent(String errorContent) {
        this.errorContent = errorContent;
    }

    public final void setFromUser(int fromUser) {
        this.fromUser = fromUser;
    }

    /**
     * The getter drops the field's "is" prefix; it pairs with setInvisibleLocal.
     */
    public final boolean getInvisibleLocal() {
        return this.isInvisibleLocal;
    }

    public final void setInvisibleLocal(boolean isInvisibleLocal) {
        this.isInvisibleLocal = isInvisibleLocal;
    }

    public final void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public final void setOpt(int opt) {
        this.opt = opt;
    }

    public final void setReceiver(boolean isReceiver) {
        this.isReceiver = isReceiver;
    }
}
