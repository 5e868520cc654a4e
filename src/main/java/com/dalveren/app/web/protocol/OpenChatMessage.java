/*
 * Read-only payload for opening a chat, with shop, user, order and item ids, a prefilled message
 * and send options; private fields without setters are filled only by reflective deserialization.
 */
package com.dalveren.app.web.protocol;

public class OpenChatMessage {
    private int shopID;
    private int userID;
    private String message;
    private long orderID;
    private long itemID;
    private int entry;
    private int messageType;
    /**
     * With Gson's default naming the JSON key is isAutoSend, not autoSend, since fields, not
     * getters, are mapped.
     */
    private boolean isAutoSend;
    private String unsupportedMessageText;
    private boolean shouldUseFriendUsername;
    private String viewData;

    public int getShopID() {
        return shopID;
    }

    public int getUserID() {
        return userID;
    }

    public long getOrderID() {
        return orderID;
    }

    public long getItemID() {
        return itemID;
    }

    public String getMessage() {
        return message;
    }

    public int getEntry() {
        return entry;
    }

    public String getUnsupportedMessageText() {
        return unsupportedMessageText;
    }

    public int getMessageType() {
        return messageType;
    }

    public boolean isAutoSend() {
        return isAutoSend;
    }

    public boolean shouldUseFriendUsername() {
        return shouldUseFriendUsername;
    }

    public String getViewData() {
        return viewData;
    }
}
