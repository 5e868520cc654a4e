package com.dalveren.app.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the local database (ORMLite), filled by DataMapper from the server's protos.
 */
@DatabaseTable(tableName = "sp_user_info")
public class DBUserInfo {
    @DatabaseField(columnName = "updateTime")
    private int updateTime;

    @DatabaseField(columnName = "portrait")
    private String portrait;

    @DatabaseField(columnName = "emailVerified")
    private boolean emailVerified;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "username")
    private String username;

    @DatabaseField(columnName = "inited")
    private int inited;

    @DatabaseField(columnName = "phoneVerified")
    private boolean phoneVerified;

    @DatabaseField(columnName = "seller")
    private boolean seller;

    @DatabaseField(columnName = "phonePublic")
    private boolean phonePublic;

    @DatabaseField(columnName = "followingCount")
    private int followingCount;

    @DatabaseField(columnName = "fbId")
    private String fbId;

    @DatabaseField(columnName = "phone")
    private String phone;

    @DatabaseField(columnName = "likedCount")
    private int likedCount;

    @DatabaseField(columnName = "extInfo", dataType = DataType.BYTE_ARRAY)
    private byte[] extInfo;

    @DatabaseField(columnName = "bankStatus")
    private int bankStatus;

    @DatabaseField(columnName = "nickname")
    private String nickname;

    @DatabaseField(columnName = "user_id", id = true)
    private int userId;

    @DatabaseField(columnName = "country")
    private String country;

    @DatabaseField(columnName = "email")
    private String email;

    @DatabaseField(columnName = "shopId")
    private int shopId;

    @DatabaseField(columnName = "pnOption")
    private long pnOption;

    @DatabaseField(columnName = "lastLogin")
    private int lastLogin;

    @DatabaseField(columnName = "lastLogout")
    private int lastLogout;

    @DatabaseField(columnName = "remark")
    private String remark;

    @DatabaseField(columnName = "machineCode")
    private String machineCode;

    @DatabaseField(columnName = "deviceId", dataType = DataType.BYTE_ARRAY)
    private byte[] deviceId;

    @DatabaseField(columnName = "language")
    private String language;

    @DatabaseField(columnName = "appVersion")
    private int appVersion;

    @DatabaseField(columnName = "ctime")
    private int ctime;

    @DatabaseField(columnName = "mtime")
    private int mtime;

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getInited() {
        return inited;
    }

    public void setInited(int inited) {
        this.inited = inited;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public boolean isSeller() {
        return seller;
    }

    public void setSeller(boolean seller) {
        this.seller = seller;
    }

    public boolean isPhonePublic() {
        return phonePublic;
    }

    public void setPhonePublic(boolean phonePublic) {
        this.phonePublic = phonePublic;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public byte[] getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(byte[] extInfo) {
        this.extInfo = extInfo;
    }

    public int getBankStatus() {
        return bankStatus;
    }

    public void setBankStatus(int bankStatus) {
        this.bankStatus = bankStatus;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public long getPnOption() {
        return pnOption;
    }

    public void setPnOption(long pnOption) {
        this.pnOption = pnOption;
    }

    public int getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(int lastLogin) {
        this.lastLogin = lastLogin;
    }

    public int getLastLogout() {
        return lastLogout;
    }

    public void setLastLogout(int lastLogout) {
        this.lastLogout = lastLogout;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public byte[] getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(byte[] deviceId) {
        this.deviceId = deviceId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }

    public int getMtime() {
        return mtime;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    /** A row that knows only the user's id, until the user's data comes. */
    public static DBUserInfo fromUserId(int userId) {
        DBUserInfo row = new DBUserInfo();
        row.setUserId(userId);
        return row;
    }
}
