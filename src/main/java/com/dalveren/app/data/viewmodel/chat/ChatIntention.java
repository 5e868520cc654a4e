package com.dalveren.app.data.viewmodel.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a chat is about when it is opened or a message is sent: the item, shop and order the
 * conversation refers to (0 when none). Passed to the chat screen in its intent extras and sent
 * with chat messages. A chat opened from a link also carries the message to put in the chat (its
 * text, type, view data and the text shown where the type is unsupported).
 */
public class ChatIntention implements Parcelable {
    private long itemId;
    private int shopId;
    private long orderId;
    private String message;
    private int messageType;
    private String viewData;
    private String unsupportedMessageText;

    public ChatIntention(long itemId, int shopId, long orderId) {
        this.itemId = itemId;
        this.shopId = shopId;
        this.orderId = orderId;
    }

    public ChatIntention(long itemId, int shopId, long orderId, String message, int messageType,
            String viewData, String unsupportedMessageText) {
        this(itemId, shopId, orderId);
        this.message = message;
        this.messageType = messageType;
        this.viewData = viewData;
        this.unsupportedMessageText = unsupportedMessageText;
    }

    /** A copy of {@code other}, or an empty intention (all 0) when it is null. */
    public ChatIntention(ChatIntention other) {
        if (other != null) {
            this.itemId = other.itemId;
            this.shopId = other.shopId;
            this.orderId = other.orderId;
            this.message = other.message;
            this.messageType = other.messageType;
            this.viewData = other.viewData;
            this.unsupportedMessageText = other.unsupportedMessageText;
        }
    }

    private ChatIntention(Parcel in) {
        itemId = in.readLong();
        shopId = in.readInt();
        orderId = in.readLong();
        message = in.readString();
        messageType = in.readInt();
        viewData = in.readString();
        unsupportedMessageText = in.readString();
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getViewData() {
        return viewData;
    }

    public String getUnsupportedMessageText() {
        return unsupportedMessageText;
    }

    /** Makes this an empty intention (as the copy of null). */
    public void clear() {
        itemId = 0;
        shopId = 0;
        orderId = 0;
        message = null;
        messageType = 0;
        viewData = null;
        unsupportedMessageText = null;
    }

    /** True when the chat refers to no item and no order. */
    public boolean isEmpty() {
        return itemId <= 0 && orderId <= 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(itemId);
        dest.writeInt(shopId);
        dest.writeLong(orderId);
        dest.writeString(message);
        dest.writeInt(messageType);
        dest.writeString(viewData);
        dest.writeString(unsupportedMessageText);
    }

    public static final Creator<ChatIntention> CREATOR = new Creator<ChatIntention>() {
        @Override
        public ChatIntention createFromParcel(Parcel in) {
            return new ChatIntention(in);
        }

        @Override
        public ChatIntention[] newArray(int size) {
            return new ChatIntention[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChatIntention)) {
            return false;
        }
        ChatIntention that = (ChatIntention) o;
        return itemId == that.itemId && shopId == that.shopId && orderId == that.orderId;
    }

    @Override
    public int hashCode() {
        int result = (int) (itemId ^ (itemId >>> 32));
        result = 31 * result + shopId;
        result = 31 * result + (int) (orderId ^ (orderId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ChatIntention{itemId=" + itemId + ", shopId=" + shopId + ", orderId=" + orderId + "}";
    }
}
