package com.dalveren.app.data.viewmodel;

import com.dalveren.protocol.shop.ShopCover;

import java.util.List;

/**
 * A shop with its owner's account as the shop and profile screens show them.
 */
public class ShopDetail {
    private String phone;
    private int itemCount;
    private boolean showFullAddress;
    private boolean seller;
    private String shopAutoMsg;
    private int shopId;
    private int bankStatus;
    private int userId;
    private String shopName;
    private int userInited;
    private int maxImageCount;
    private boolean hasOfflinePayment;
    private int offerStatus;
    private List<String> images;
    private double ratingStar;
    private List<ShopCover> shopCovers;
    private int shopeeVerifiedFlag;
    private String defaultItemLogisticInfo;
    private String displayShippingFee;
    private boolean mall;
    private boolean phoneVerified;
    private String userName;
    private String portrait;
    private String cover;
    private int followersCount;
    private int followingCount;
    private boolean emailVerified;
    private String fBId;
    private int[] rating;
    private float score;
    private boolean followed;
    private String description;
    private double latitude;
    private double longitude;
    private String place;
    private int cTime;
    private int likedCount;
    private String bankAccount;
    private String bankNo;
    private int birthdayTimeStamp;
    private boolean invisibleToContact;
    private int gender;
    private boolean holidayModeOn;
    private boolean editableUsername;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public boolean isShowFullAddress() {
        return showFullAddress;
    }

    public void setShowFullAddress(boolean showFullAddress) {
        this.showFullAddress = showFullAddress;
    }

    public boolean isSeller() {
        return seller;
    }

    public void setSeller(boolean seller) {
        this.seller = seller;
    }

    public String getShopAutoMsg() {
        return shopAutoMsg;
    }

    public void setShopAutoMsg(String shopAutoMsg) {
        this.shopAutoMsg = shopAutoMsg;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getBankStatus() {
        return bankStatus;
    }

    public void setBankStatus(int bankStatus) {
        this.bankStatus = bankStatus;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getUserInited() {
        return userInited;
    }

    public void setUserInited(int userInited) {
        this.userInited = userInited;
    }

    public int getMaxImageCount() {
        return maxImageCount;
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    public boolean getHasOfflinePayment() {
        return hasOfflinePayment;
    }

    public void setHasOfflinePayment(boolean hasOfflinePayment) {
        this.hasOfflinePayment = hasOfflinePayment;
    }

    public int getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(int offerStatus) {
        this.offerStatus = offerStatus;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public double getRatingStar() {
        return ratingStar;
    }

    public void setRatingStar(double ratingStar) {
        this.ratingStar = ratingStar;
    }

    public List<ShopCover> getShopCovers() {
        return shopCovers;
    }

    public void setShopCovers(List<ShopCover> shopCovers) {
        this.shopCovers = shopCovers;
    }

    public int getShopeeVerifiedFlag() {
        return shopeeVerifiedFlag;
    }

    public void setShopeeVerifiedFlag(int shopeeVerifiedFlag) {
        this.shopeeVerifiedFlag = shopeeVerifiedFlag;
    }

    public String getDefaultItemLogisticInfo() {
        return defaultItemLogisticInfo;
    }

    public void setDefaultItemLogisticInfo(String defaultItemLogisticInfo) {
        this.defaultItemLogisticInfo = defaultItemLogisticInfo;
    }

    public String getDisplayShippingFee() {
        return displayShippingFee;
    }

    public void setDisplayShippingFee(String displayShippingFee) {
        this.displayShippingFee = displayShippingFee;
    }

    public boolean getMall() {
        return mall;
    }

    public void setMall(boolean mall) {
        this.mall = mall;
    }

    public boolean getPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public boolean getEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getFBId() {
        return fBId;
    }

    public void setFBId(String fBId) {
        this.fBId = fBId;
    }

    public int[] getRating() {
        return rating;
    }

    public void setRating(int[] rating) {
        this.rating = rating;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public boolean getFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getCTime() {
        return cTime;
    }

    public void setCTime(int cTime) {
        this.cTime = cTime;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public int getBirthdayTimeStamp() {
        return birthdayTimeStamp;
    }

    public void setBirthdayTimeStamp(int birthdayTimeStamp) {
        this.birthdayTimeStamp = birthdayTimeStamp;
    }

    public boolean getInvisibleToContact() {
        return invisibleToContact;
    }

    public void setInvisibleToContact(boolean invisibleToContact) {
        this.invisibleToContact = invisibleToContact;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean getHolidayModeOn() {
        return holidayModeOn;
    }

    public void setHolidayModeOn(boolean holidayModeOn) {
        this.holidayModeOn = holidayModeOn;
    }

    public boolean getEditableUsername() {
        return editableUsername;
    }

    public void setEditableUsername(boolean editableUsername) {
        this.editableUsername = editableUsername;
    }

    private boolean phonePublic;
    private boolean shopAutoMsgOn;
    private boolean chatDisabled;
    private boolean feedsPrivate;
    private boolean likesPrivate;
    private boolean descriptionBanned;

    public boolean isPhonePublic() { return phonePublic; }
    public void setIsPhonePublic(boolean phonePublic) { this.phonePublic = phonePublic; }
    public boolean isShopAutoMsgOn() { return shopAutoMsgOn; }
    public void setIsShopAutoMsgOn(boolean on) { this.shopAutoMsgOn = on; }
    public boolean isChatDisabled() { return chatDisabled; }
    public void setIsChatDisabled(boolean disabled) { this.chatDisabled = disabled; }
    public boolean isFeedsPrivate() { return feedsPrivate; }
    public void setIsFeedsPrivate(boolean feedsPrivate) { this.feedsPrivate = feedsPrivate; }
    public boolean isLikesPrivate() { return likesPrivate; }
    public void setIsLikesPrivate(boolean likesPrivate) { this.likesPrivate = likesPrivate; }
    public boolean isDescriptionBanned() { return descriptionBanned; }
    public void setIsDescriptionBanned(boolean banned) { this.descriptionBanned = banned; }

    /** The shop takes offers unless the server disabled them (offer status 0: enabled). */
    public boolean isOfferEnabled() {
        return offerStatus == 0;
    }

    public boolean isOnHoliday() {
        return holidayModeOn;
    }

    /** The bank account number with all but its last four digits hidden. */
    public String getBankNoSecret() {
        if (bankNo == null || bankNo.length() <= 4) {
            return bankNo;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bankNo.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(bankNo.substring(bankNo.length() - 4)).toString();
    }
}
