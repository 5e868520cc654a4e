package com.dalveren.app.data.viewmodel.chat2;

/**
 * A view model the screens show, filled by DataMapper.
 */
public class ChatItem2 {
    private long pChatId;
    private int userId;
    private int unreadCount;
    private int offerCount;
    private String avatar;
    private boolean userBanned;
    private boolean userDeleted;
    private int previewStatus;
    private String previewText;
    private boolean maskedProfile;
    private String maskedUsername;
    private String username;
    private String displayName;
    private boolean shopOfficial;
    private boolean shopVerified;
    private String timestamp;
    private String searchKeyword;
    private int lastMsgTime;
    private long lastMsgId;
    private int userStatus;
    private int shopeeVerifiedFlag;
    private long itemId;
    private int shopId;
    private long orderId;

    public long getPChatId() {
        return pChatId;
    }

    public void setPChatId(long pChatId) {
        this.pChatId = pChatId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getOfferCount() {
        return offerCount;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isUserBanned() {
        return userBanned;
    }

    public boolean isUserDeleted() {
        return userDeleted;
    }

    public int getPreviewStatus() {
        return previewStatus;
    }

    public void setPreviewStatus(int previewStatus) {
        this.previewStatus = previewStatus;
    }

    public String getPreviewText() {
        return previewText;
    }

    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }

    public boolean isMaskedProfile() {
        return maskedProfile;
    }

    public String getMaskedUsername() {
        return maskedUsername;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isShopOfficial() {
        return shopOfficial;
    }

    public void setShopOfficial(boolean shopOfficial) {
        this.shopOfficial = shopOfficial;
    }

    public boolean isShopVerified() {
        return shopVerified;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public int getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(int lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getShopeeVerifiedFlag() {
        return shopeeVerifiedFlag;
    }

    public void setShopeeVerifiedFlag(int shopeeVerifiedFlag) {
        this.shopeeVerifiedFlag = shopeeVerifiedFlag;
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
}
