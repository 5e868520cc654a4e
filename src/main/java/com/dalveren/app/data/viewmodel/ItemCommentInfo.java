package com.dalveren.app.data.viewmodel;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;

import java.util.List;

/**
 * A view model the screens show, filled by DataMapper.
 */
public class ItemCommentInfo implements Cloneable {
    private List<String> images;
    private int ratingStar;
    private int shopId;
    private long cmtId;
    private long itemId;
    private int userId;
    private String userPortrait;
    private boolean anonymous;
    private boolean ownerComment;
    private String userName;
    private int cTime;
    private String variationName;
    private String displayString;
    private boolean buyerComment;
    private boolean myComment;
    private int editableDate;
    private String nickName;
    private int commentingUserShopId;
    private long orderId;
    private long modelId;
    private int rating;
    private String comment;
    private int status;
    private byte[] mentioned;
    private int commentListType;
    private int editable;
    private boolean hidden;
    private long snapshotId;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getRatingStar() {
        return ratingStar;
    }

    public void setRatingStar(int ratingStar) {
        this.ratingStar = ratingStar;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public long getCmtId() {
        return cmtId;
    }

    public void setCmtId(long cmtId) {
        this.cmtId = cmtId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    /** Marks the comment as the shop's own when its writer's shop is {@code shopId} (the item's shop). */
    public void setIsOwnerComment(int shopId) {
        this.ownerComment = shopId > 0 && commentingUserShopId == shopId;
    }

    public boolean isOwnerComment() {
        return ownerComment;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getCTime() {
        return cTime;
    }

    public void setCTime(int cTime) {
        this.cTime = cTime;
    }

    public String getVariationName() {
        return variationName;
    }

    public void setVariationName(String variationName) {
        this.variationName = variationName;
    }

    /** Whether the writer may still change the rating: it is editable and its editable date is not past. */
    public boolean canChangeRating() {
        return editable > 0 && BBTimeHelper.now() < editableDate;
    }

    /** Whether the one change the rating allows is used up (the server marks it not editable). */
    public boolean hasAlreadyRated() {
        return editable <= 0;
    }

    /** A copy of the comment (the rating image pages give each copy one image of its own). */
    public ItemCommentInfo getCopy() {
        try {
            return (ItemCommentInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The text shown: the comment as written, unless a formatted text was given. */
    public String getDisplayString() {
        return displayString != null ? displayString : comment;
    }

    public boolean isBuyerComment() {
        return buyerComment;
    }

    public boolean isMyComment() {
        return myComment;
    }

    /** Whether the given user wrote this comment. */
    public boolean isMyComment(int userId) {
        return this.userId == userId;
    }

    public int getEditableDate() {
        return editableDate;
    }

    public void setEditableDate(int editableDate) {
        this.editableDate = editableDate;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getCommentingUserShopId() {
        return commentingUserShopId;
    }

    public void setCommentingUserShopId(int commentingUserShopId) {
        this.commentingUserShopId = commentingUserShopId;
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

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public byte[] getMentioned() {
        return mentioned;
    }

    public void setMentioned(byte[] mentioned) {
        this.mentioned = mentioned;
    }

    public int getCommentListType() {
        return commentListType;
    }

    public void setCommentListType(int commentListType) {
        this.commentListType = commentListType;
    }

    public int getEditable() {
        return editable;
    }

    public void setEditable(int editable) {
        this.editable = editable;
    }

    public boolean getHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public long getSnapshotId() {
        return snapshotId;
    }

    public void setSnapshotId(long snapshotId) {
        this.snapshotId = snapshotId;
    }
}
