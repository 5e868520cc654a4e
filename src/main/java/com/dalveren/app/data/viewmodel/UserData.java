package com.dalveren.app.data.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;

/**
 * A user as the chat and order screens show them: name, picture, shop, status. The sign-up pages
 * hand it on to the next page as an extra.
 */
public class UserData implements Parcelable {
    private String userName;
    private String portrait;
    private int userId;
    private int shopId;
    private String phoneNumber;
    private int userStatus;
    private boolean phonePublic;
    private int lastLogin;
    private int lastLogout;
    private boolean isUserActive;
    private boolean holidayModeOn;
    private boolean autoTranslationEnabled;
    private boolean isMaskedProfile;
    private String maskedUsername;
    private String contactDisplayName;

    public UserData() {
    }

    protected UserData(Parcel in) {
        userName = in.readString();
        portrait = in.readString();
        userId = in.readInt();
        shopId = in.readInt();
        phoneNumber = in.readString();
        userStatus = in.readInt();
        phonePublic = in.readByte() != 0;
        lastLogin = in.readInt();
        lastLogout = in.readInt();
        isUserActive = in.readByte() != 0;
        holidayModeOn = in.readByte() != 0;
        autoTranslationEnabled = in.readByte() != 0;
        isMaskedProfile = in.readByte() != 0;
        maskedUsername = in.readString();
        contactDisplayName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(portrait);
        dest.writeInt(userId);
        dest.writeInt(shopId);
        dest.writeString(phoneNumber);
        dest.writeInt(userStatus);
        dest.writeByte((byte) (phonePublic ? 1 : 0));
        dest.writeInt(lastLogin);
        dest.writeInt(lastLogout);
        dest.writeByte((byte) (isUserActive ? 1 : 0));
        dest.writeByte((byte) (holidayModeOn ? 1 : 0));
        dest.writeByte((byte) (autoTranslationEnabled ? 1 : 0));
        dest.writeByte((byte) (isMaskedProfile ? 1 : 0));
        dest.writeString(maskedUsername);
        dest.writeString(contactDisplayName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public boolean getPhonePublic() {
        return phonePublic;
    }

    public void setPhonePublic(boolean phonePublic) {
        this.phonePublic = phonePublic;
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

    public boolean getIsUserActive() {
        return isUserActive;
    }

    public void setIsUserActive(boolean isUserActive) {
        this.isUserActive = isUserActive;
    }

    public boolean getHolidayModeOn() {
        return holidayModeOn;
    }

    public void setHolidayModeOn(boolean holidayModeOn) {
        this.holidayModeOn = holidayModeOn;
    }

    public boolean getAutoTranslationEnabled() {
        return autoTranslationEnabled;
    }

    public void setAutoTranslationEnabled(boolean autoTranslationEnabled) {
        this.autoTranslationEnabled = autoTranslationEnabled;
    }

    public boolean getIsMaskedProfile() {
        return isMaskedProfile;
    }

    public void setIsMaskedProfile(boolean isMaskedProfile) {
        this.isMaskedProfile = isMaskedProfile;
    }

    public String getMaskedUsername() {
        return maskedUsername;
    }

    public void setMaskedUsername(String maskedUsername) {
        this.maskedUsername = maskedUsername;
    }

    public String getContactDisplayName() {
        return contactDisplayName;
    }

    public void setContactDisplayName(String contactDisplayName) {
        this.contactDisplayName = contactDisplayName;
    }

    /** Account statuses: 0 deleted, 1 normal, 2 banned, 3 frozen. */
    private static final int STATUS_DELETED = 0;
    private static final int STATUS_BANNED = 2;
    private static final int STATUS_FROZEN = 3;

    /** Whether this is the signed-in user. */
    public boolean isMe() {
        UserInfo me = ShopeeApplication.get().getUserInfo();
        return me != null && me.isLoggedIn() && me.getUserId() == userId;
    }

    public boolean isUserFrozenOrBanned() {
        return userStatus == STATUS_BANNED || userStatus == STATUS_FROZEN;
    }

    /** Whether the account is gone for chatting: deleted or banned. */
    public boolean isUserDeletedOrBanned() {
        return userStatus == STATUS_DELETED || userStatus == STATUS_BANNED;
    }
}
