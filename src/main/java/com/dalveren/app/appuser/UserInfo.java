package com.dalveren.app.appuser;

import android.text.TextUtils;

import okio.ByteString;

/**
 * The signed-in user as the app keeps it (LoginStore saves and loads it). A user id of 0 means
 * nobody is signed in. The notification and e-mail settings are bits of pnOption, the one value
 * the server takes back (SetUserInfo.pn_option).
 */
public class UserInfo {
    /** Login types as the login processors pass them (LoginResultHandler.completeLogin). */
    public static final int LOGIN_FACEBOOK = 0;
    public static final int LOGIN_PASSWORD = 1;
    public static final int LOGIN_VCODE = 2;
    /** The one type no processor in the tree names: the LINE login. */
    public static final int LOGIN_LINE = 3;
    public static final int LOGIN_GOOGLE = 4;
    public static final int LOGIN_APPLE = 5;

    /** Bits of pnOption. */
    static final int NOTI_ALL = 0;
    static final int NOTI_CHAT = 1;
    static final int NOTI_ACTIVITY = 2;
    static final int NOTI_ACTION_REQUIRED = 3;
    static final int NOTI_SMART = 4;
    static final int NOTI_WALLET = 5;
    static final int NOTI_OOS = 6;
    static final int NOTI_PERSONAL_CONTENT = 7;
    static final int NOTI_RATING = 8;
    static final int NOTI_PROMOTION = 9;
    static final int NOTI_FOOD = 10;
    static final int NOTI_FEED_LIKED = 11;
    static final int NOTI_FEED_MENTIONED = 12;
    static final int NOTI_FEED_COMMENTED = 13;
    static final int EMAIL_ALL = 14;
    static final int EMAIL_PERSONALISED = 15;
    static final int EMAIL_ORDER = 16;
    static final int EMAIL_NEWS = 17;
    static final int EMAIL_LIST = 18;

    private int userId;
    private int shopId;
    private String username = "";
    private String nickname = "";
    private String email = "";
    private String phone = "";
    private String token = "";
    private String vCodeToken = "";
    private String password = "";
    private boolean hasPassword;
    private String avatarId = "";
    private String portrait = "";
    private String country = "";
    private int userStatus;
    private boolean seller;
    private boolean phoneVerified;
    private boolean emailVerified;
    private boolean phonePublic;
    private long pnOption;
    private boolean holidayMode;
    private int holidayModeTime;
    private int walletSetting;
    private int buyerWalletProvider;
    /** The wallet provider as the server sent it; null when the account has no wallet. */
    public Integer buyerWalletProviderObj;
    private boolean wholesaleEnabled;
    private boolean autoTranslationEnabled;
    private int baCheckStatus;
    private int crossBorderOption;
    private int loginMethod = -1;
    private boolean fbLogin;
    private transient ByteString feedInfo;
    private transient ByteString liveAccountInfo;

    public boolean isLoggedIn() {
        return userId > 0;
    }

    public boolean isMyShop(long shopId) {
        return isLoggedIn() && this.shopId != 0 && this.shopId == shopId;
    }

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public int getShopId() { return shopId; }
    public void setShopId(int shopId) { this.shopId = shopId; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public boolean hasPhone() { return !TextUtils.isEmpty(phone); }
    public boolean hasEmail() { return !TextUtils.isEmpty(email); }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getVCodeToken() { return vCodeToken; }
    public void setVCodeToken(String vCodeToken) { this.vCodeToken = vCodeToken; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public boolean hasPassword() { return hasPassword; }
    public void setHasPassword(boolean hasPassword) { this.hasPassword = hasPassword; }
    /** Whether the last login response carried a password hash. */
    public boolean loginHasPassword() { return !TextUtils.isEmpty(password); }
    public String getAvatarId() { return avatarId; }
    public void setAvatarId(String avatarId) { this.avatarId = avatarId; }
    public String getPortrait() { return portrait; }
    public void setPortrait(String portrait) { this.portrait = portrait; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public int getUserStatus() { return userStatus; }
    public void setUserStatus(int userStatus) { this.userStatus = userStatus; }
    public boolean isSeller() { return seller; }
    public void setSeller(boolean seller) { this.seller = seller; }
    public boolean isPhoneVerified() { return phoneVerified; }
    public void setIsPhoneVerified(boolean phoneVerified) { this.phoneVerified = phoneVerified; }
    public boolean isEmailVerified() { return emailVerified; }
    public void setEmailVerified(boolean emailVerified) { this.emailVerified = emailVerified; }
    public boolean isPhonePublic() { return phonePublic; }
    public void setPhonePublic(boolean phonePublic) { this.phonePublic = phonePublic; }
    public long getPnOption() { return pnOption; }
    public void setPnOption(long pnOption) { this.pnOption = pnOption; }
    public boolean isHolidayMode() { return holidayMode; }
    public void setHolidayMode(boolean holidayMode) { this.holidayMode = holidayMode; }
    public int getHolidayModeTime() { return holidayModeTime; }
    public void setHolidayModeTime(int holidayModeTime) { this.holidayModeTime = holidayModeTime; }
    public int getWalletSetting() { return walletSetting; }
    public void setWalletSetting(int walletSetting) { this.walletSetting = walletSetting; }
    public boolean isWalletFeatureOn() { return walletSetting > 0; }
    public int getBuyerWalletProvider() { return buyerWalletProvider; }
    public void setBuyerWalletProvider(int buyerWalletProvider) { this.buyerWalletProvider = buyerWalletProvider; }
    public boolean isWholesaleEnabled() { return wholesaleEnabled; }
    public void setWholesaleEnabled(boolean wholesaleEnabled) { this.wholesaleEnabled = wholesaleEnabled; }
    public boolean isAutoTranslationEnabled() { return autoTranslationEnabled; }
    public void setAutoTranslationEnabled(boolean autoTranslationEnabled) { this.autoTranslationEnabled = autoTranslationEnabled; }
    public int getBACheckStatus() { return baCheckStatus; }
    public void setBACheckStatus(int baCheckStatus) { this.baCheckStatus = baCheckStatus; }
    public int getCrossBorderOption() { return crossBorderOption; }
    /** A cross-border seller: the account has a cross-border option set. */
    public boolean isCrossBorder() { return crossBorderOption > 0; }
    public void setCrossBorderOption(int crossBorderOption) { this.crossBorderOption = crossBorderOption; }
    public ByteString getFeedInfo() { return feedInfo; }
    public void setFeedInfo(ByteString feedInfo) { this.feedInfo = feedInfo; }
    public ByteString getLiveAccountInfo() { return liveAccountInfo; }
    public void setLiveAccountInfo(ByteString liveAccountInfo) { this.liveAccountInfo = liveAccountInfo; }

    public int getLoginMethod() { return loginMethod; }
    public void setLoginMethod(int loginMethod) { this.loginMethod = loginMethod; }
    /** Marks a Facebook login from the login type the processor completed with. */
    public void setFbLogin(int loginType) { this.fbLogin = loginType == LOGIN_FACEBOOK; }
    public boolean isFbLogin() { return fbLogin; }
    public boolean isGoogleLogin() { return loginMethod == LOGIN_GOOGLE; }
    public boolean isLineLogin() { return loginMethod == LOGIN_LINE; }

    private boolean bit(int bit) {
        return (pnOption & (1L << bit)) != 0;
    }

    private void setBit(int bit, boolean on) {
        pnOption = on ? pnOption | (1L << bit) : pnOption & ~(1L << bit);
    }

    public boolean isAllNotiOn() { return bit(NOTI_ALL); }
    public void toggleAllowAllNoti(boolean allow) { setBit(NOTI_ALL, allow); }
    public boolean isChatNotiOn() { return bit(NOTI_CHAT); }
    public void setChatsNotiOn(boolean on) { setBit(NOTI_CHAT, on); }
    public boolean isActivityNotiOn() { return bit(NOTI_ACTIVITY); }
    public void setActivityNotiOn(boolean on) { setBit(NOTI_ACTIVITY, on); }
    public boolean isActionRequiredNotiOn() { return bit(NOTI_ACTION_REQUIRED); }
    public void setActionRequiredNotiOn(boolean on) { setBit(NOTI_ACTION_REQUIRED, on); }
    public boolean isSmartNotiOn() { return bit(NOTI_SMART); }
    public void setSmartNotiOn(boolean on) { setBit(NOTI_SMART, on); }
    public boolean isWalletNotiOn() { return bit(NOTI_WALLET); }
    public void setWallet(boolean on) { setBit(NOTI_WALLET, on); }
    public boolean isOOSNotiOn() { return bit(NOTI_OOS); }
    public void setOOSNotiOn(boolean on) { setBit(NOTI_OOS, on); }
    public boolean isPersonalContentNotiOn() { return bit(NOTI_PERSONAL_CONTENT); }
    public void setNotiPersonalContent(boolean on) { setBit(NOTI_PERSONAL_CONTENT, on); }
    public boolean isNotiRatingOn() { return bit(NOTI_RATING); }
    public void setNotiRating(boolean on) { setBit(NOTI_RATING, on); }
    public boolean isShopeePromotionNotiOn() { return bit(NOTI_PROMOTION); }
    public void setNotiShopeePromotionOn(boolean on) { setBit(NOTI_PROMOTION, on); }
    public boolean isShopeeFoodNotiOn() { return bit(NOTI_FOOD); }
    public void setNotiShopeeFood(boolean on) { setBit(NOTI_FOOD, on); }
    public boolean isFeedLikedNotiOn() { return bit(NOTI_FEED_LIKED); }
    public void setNotiFeedLiked(boolean on) { setBit(NOTI_FEED_LIKED, on); }
    public boolean isFeedMentionedNotiOn() { return bit(NOTI_FEED_MENTIONED); }
    public void setNotiFeedMentioned(boolean on) { setBit(NOTI_FEED_MENTIONED, on); }
    public boolean isFeedCommentNotiOn() { return bit(NOTI_FEED_COMMENTED); }
    public void setNotiFeedCommented(boolean on) { setBit(NOTI_FEED_COMMENTED, on); }
    public boolean isAllEmailNotiOn() { return bit(EMAIL_ALL); }
    public void setEmailAllNoti(boolean on) { setBit(EMAIL_ALL, on); }
    public boolean isEmailPersonalizeOn() { return bit(EMAIL_PERSONALISED); }
    public void setEmailPersonalised(boolean on) { setBit(EMAIL_PERSONALISED, on); }
    public boolean isEmailOrderOn() { return bit(EMAIL_ORDER); }
    public void setEmailOrder(boolean on) { setBit(EMAIL_ORDER, on); }
    public boolean isEmailNewsOn() { return bit(EMAIL_NEWS); }
    public void setEmailNews(boolean on) { setBit(EMAIL_NEWS, on); }
    public boolean isEmailListOn() { return bit(EMAIL_LIST); }
    public void setEmailList(boolean on) { setBit(EMAIL_LIST, on); }
}
