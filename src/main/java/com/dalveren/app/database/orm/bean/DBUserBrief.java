package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the local database (ORMLite), filled by DataMapper from the server's protos.
 */
@DatabaseTable(tableName = "sp_user_brief")
public class DBUserBrief {
    @DatabaseField(columnName = "pinned")
    private boolean pinned;

    @DatabaseField(columnName = "userId", id = true)
    private int userId;

    @DatabaseField(columnName = "shopId")
    private int shopId;

    @DatabaseField(columnName = "username")
    private String username;

    @DatabaseField(columnName = "portrait")
    private String portrait;

    @DatabaseField(columnName = "score")
    private int score;

    @DatabaseField(columnName = "products")
    private int products;

    @DatabaseField(columnName = "nickname")
    private String nickname;

    @DatabaseField(columnName = "followed")
    private boolean followed;

    @DatabaseField(columnName = "shopeeVerifiedFlag")
    private int shopeeVerifiedFlag;

    @DatabaseField(columnName = "officialShop")
    private int officialShop;

    @DatabaseField(columnName = "phone")
    private String phone;

    @DatabaseField(columnName = "status")
    private int status;

    public boolean isPinned() {
        return pinned;
    }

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public int getProducts() {
        return products;
    }

    public void setProducts(int products) {
        this.products = products;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getShopeeVerifiedFlag() {
        return shopeeVerifiedFlag;
    }

    public void setShopeeVerifiedFlag(int shopeeVerifiedFlag) {
        this.shopeeVerifiedFlag = shopeeVerifiedFlag;
    }

    /** Stored as 1 (official) or 0. */
    public boolean getOfficialShop() {
        return officialShop == 1;
    }

    public void setOfficialShop(int officialShop) {
        this.officialShop = officialShop;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** A row that knows only the user's id, until the user's data comes. */
    public static DBUserBrief fromUserId(Integer userId) {
        DBUserBrief row = new DBUserBrief();
        row.setUserId(userId == null ? 0 : userId);
        return row;
    }
}
