package com.dalveren.app.web.protocol;

/**
 * Route data of PHOTO_RATING: the rated item and which of its rating photos to show first.
 * Absent numbers read as 0 and an absent withCommentsOnly as false.
 */
public class PhotoRatingPageData {
    private int shopID;
    private long itemID;
    private boolean withCommentsOnly;
    private int type;
    private int imageIndex;
    private int commentIndex;

    public int getShopID() {
        return shopID;
    }

    public long getItemID() {
        return itemID;
    }

    public boolean withCommentsOnly() {
        return withCommentsOnly;
    }

    public int getType() {
        return type;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public int getCommentIndex() {
        return commentIndex;
    }
}
