package com.dalveren.app.data.viewmodel;

/**
 * A user in a list (contacts, search results, comments): name, picture, shop, follow and block state.
 */
public class UserBriefInfo {
    private int userId;
    private int shopId;
    private String userName;
    private String matchKeyword;
    private String nickName;
    private String portrait;
    private int score;
    private int productCnt;
    private boolean followed;
    private boolean hideFollow;
    private int shopeeVerified;
    private boolean officialShop;
    private int status;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMatchKeyword() {
        return matchKeyword;
    }

    public void setMatchKeyword(String matchKeyword) {
        this.matchKeyword = matchKeyword;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getProductCnt() {
        return productCnt;
    }

    public void setProductCnt(int productCnt) {
        this.productCnt = productCnt;
    }

    /** Whether the row shows no follow button (a list of commenters or blocked users hides it). */
    public boolean hideFollow() {
        return hideFollow;
    }

    public void hideFollow(boolean hide) {
        this.hideFollow = hide;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getShopeeVerified() {
        return shopeeVerified;
    }

    public void setShopeeVerified(int shopeeVerified) {
        this.shopeeVerified = shopeeVerified;
    }

    public boolean getOfficialShop() {
        return officialShop;
    }

    public void setOfficialShop(boolean officialShop) {
        this.officialShop = officialShop;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Account statuses: 0 deleted, 1 normal, 2 banned. */
    private static final int STATUS_DELETED = 0;
    private static final int STATUS_BANNED = 2;

    private boolean masked;
    private boolean chatBlocked;

    public boolean isMasked() {
        return masked;
    }

    public void setIsMasked(boolean masked) {
        this.masked = masked;
    }

    public boolean isChatBlocked() {
        return chatBlocked;
    }

    public void setIsChatBlocked(boolean chatBlocked) {
        this.chatBlocked = chatBlocked;
    }

    public boolean isUserDeleted() {
        return status == STATUS_DELETED;
    }

    public boolean isUserBanned() {
        return status == STATUS_BANNED;
    }
}
