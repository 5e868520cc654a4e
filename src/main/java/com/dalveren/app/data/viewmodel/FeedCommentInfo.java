package com.dalveren.app.data.viewmodel;

import com.dalveren.app.ui.common.MarginHolder;

import java.util.List;

/**
 * A view model the screens show, filled by DataMapper.
 */
public class FeedCommentInfo {
    private String userName;
    private int userId;
    private String nickName;
    private String userPortrait;
    private boolean ownerComment;
    private String displayString;
    private int commentingUserShopId;
    private String comment;
    private List<MarginHolder> mentioned;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    /** Marks the comment as the shop's own when its writer's shop is {@code shopId} (the item's shop). */
    public void setIsOwnerComment(int shopId) {
        this.ownerComment = shopId > 0 && commentingUserShopId == shopId;
    }

    public boolean isOwnerComment() {
        return ownerComment;
    }

    public String getDisplayString() {
        return displayString;
    }

    public int getCommentingUserShopId() {
        return commentingUserShopId;
    }

    public void setCommentingUserShopId(int commentingUserShopId) {
        this.commentingUserShopId = commentingUserShopId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<MarginHolder> getMentioned() {
        return mentioned;
    }

    public void setMentioned(List<MarginHolder> mentioned) {
        this.mentioned = mentioned;
    }

    private long cTime;

    public long getcTime() {
        return cTime;
    }

    public void setcTime(long cTime) {
        this.cTime = cTime;
    }
}
