/*
 * Mutable holder for one chat message, filled through setters and read through getters. It carries
 * display text, type and status, timing, a flag bit field and the decoded protobuf body.
 * ChatMessageView casts getBody() to its payload type when binding. It also keys per-message state
 * by getTimestamp(), so an entity is shared input between the chat views and whoever fills it.
 */
package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

public class MessageEntity {
    private String title;
    private String text;
    private String url;
    private Object extra;
    private int type;
    private int status;
    private int index;
    /**
     * Also the key ChatMessageView uses for per-message state. Changing it after binding makes
     * later getState calls look under a new key and miss the saved state.
     */
    private long timestamp;
    private int length;
    private boolean read;
    /**
     * Bit field; isSilent() reads only bit 0x20 of it, in this class.
     */
    private int flags;
    private long expireTime;
    private int retryCount = 0;
    /**
     * Held as Wire's Message base type. Consumers cast it to the concrete type their handler
     * expects, so it must match the entity's type.
     */
    private Message body;
    private boolean pinned;
    private long messageId;
    private String generatedId;
    private String crmActivityId;
    private boolean preview;

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getMessageId() {
        return messageId;
    }

    /** The seller campaign (CRM activity) a generated message was sent for; null for others. */
    public String getCrmActivityId() {
        return crmActivityId;
    }

    public void setCrmActivityId(String crmActivityId) {
        this.crmActivityId = crmActivityId;
    }

    /** True for a message shown as a preview before it is sent: its taps open nothing. */
    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setGeneratedId(String generatedId) {
        this.generatedId = generatedId;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSummary(String summary) {}

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLabel(String label) {}

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {}

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setSubtitle(String subtitle) {}

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAvatar(String avatar) {}

    /**
     * Stored as given, with no check that the body's class fits the entity's type.
     */
    public void setBody(Message body) {
        this.body = body;
    }

    public void setHint(String hint) {}

    public void setDeadline(long deadline) {}

    public void setGroupId(int groupId) {}

    public String getTitle() {
        return title;
    }

    public Message getBody() {
        return body;
    }

    public Object getExtra() {
        return extra;
    }

    public int getIndex() {
        return index;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getLength() {
        return length;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getUrl() {
        return url;
    }

    public int getPriority() {
        return 0;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isPinned() {
        return pinned;
    }

    /**
     * True only when flags is non-negative and bit 0x20 is set. For example, 0x21 (33) gives true
     * and 0x01 gives false. Any negative value gives false, such as -1, even though its 0x20 bit
     * is set.
     */
    public boolean isSilent() {
        return this.flags >= 0 && (this.flags & 0x20) != 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
