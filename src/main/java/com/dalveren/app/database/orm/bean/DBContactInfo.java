package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the local database (ORMLite), filled by DataMapper from the server's protos.
 */
@DatabaseTable(tableName = "sp_contact_info")
public class DBContactInfo {
    @DatabaseField(columnName = "avatar")
    private String avatar;

    @DatabaseField(columnName = "userId")
    private int userId;

    @DatabaseField(columnName = "username")
    private String username;

    @DatabaseField(columnName = "contactUsername")
    private String contactUsername;

    @DatabaseField(columnName = "following")
    private boolean following;

    @DatabaseField(columnName = "SHOP_ID")
    private int shopId;

    @DatabaseField(columnName = "portrait")
    private String portrait;

    @DatabaseField(columnName = "contactName")
    private String contactName;

    @DatabaseField(columnName = "followed")
    private boolean followed;

    @DatabaseField(columnName = "bizId")
    private int bizId;

    public String getAvatar() {
        return avatar;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContactUsername() {
        return contactUsername;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public boolean getFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }
}
