/*
 * Holds one user's profile as a Gson-mapped data object, with each field bound to a JSON key
 * through @SerializedName. The getters turn a null or empty string into "", except for
 * biometricEnable, which is returned as stored, and for the numeric and boolean fields. The getter
 * for cyCode also fills the field from SdkConfig when it is empty. merge compares this object with
 * another IUserInfo field by field, overwrites each value that differs and reports whether any
 * changed. copy overwrites every field without comparing, and clone builds a fresh User through
 * copy.
 */
package com.dalveren.bke.biz.user.base.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dalveren.bke.lib.log.Logger;
import com.dalveren.bke.lib.toolkit.SdkConfig;
import com.dalveren.bke.lib.toolkit.user.IUserInfo;

public class User implements IUserInfo {
    public final String STATUS_UN_ACCOUNT = "";

    /**
     * isOpendedAccount compares this value with the normalized client status, so a null or empty
     * clientStatus reads as "", the same value as STATUS_UN_ACCOUNT, and never counts as opened.
     */
    public final String STATUS_OPENED_ACCOUNT = "A";

    /**
     * Used as the log tag for every debug line written by merge.
     */
    public final String TAG = User.class.getSimpleName();

    @SerializedName("uid")
    public String userId;

    @SerializedName("phone")
    public String phoneNo;

    @SerializedName("fullName")
    public String userName;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("lastName")
    public String lastName;

    /**
     * These defaults stay in place when the JSON has no such key, because Gson builds the object
     * through the implicit no-arg constructor, which runs the field initializers.
     */
    @SerializedName(value = "sex")
    public String sex = "0";

    @SerializedName(value = "status")
    public String status = "1";

    @SerializedName("avatar")
    public String avatar;

    @SerializedName(value = "biometricEnable")
    public String biometricEnable;

    @SerializedName(value = "cyCode")
    public String cyCode;

    @SerializedName("email")
    public String email;

    @SerializedName(value = "clientStatus")
    public String clientStatus = null;

    @SerializedName(value = "accStatus")
    public String accStatus = null;

    @SerializedName("birthday")
    public String birthday;

    /**
     * The numeric and boolean fields start at 0 or false and are compared directly in merge, so a
     * value of 0 is treated like any other value and is never read as missing.
     */
    @SerializedName("shopeeUid")
    public long shopeeUid = 0L;

    @SerializedName("shopeeName")
    public String shopeeName;

    @SerializedName("shopeeAvatar")
    public String shopeeAvatar;

    @SerializedName("shopeePhone")
    public String shopeePhone;

    @SerializedName("shopeeEmail")
    public String shopeeEmail;

    @SerializedName("shopeeStatus")
    public int shopeeStatus = 0; // default = 0

    @SerializedName("shopeeLinkTime")
    public long shopeeLinkTime = 0;

    @SerializedName("loginTypes")
    public String loginTypes;

    @SerializedName("bindStatus")
    public int bindStatus;

    @SerializedName("contractStatus")
    public boolean contractStatus;

    @Override
    public String getUserId() {
        // Gives "" for both null and "". For example, userId = null returns "", and userId = "u1"
        // returns "u1"; most string getters below follow the same rule.
        return TextUtils.isEmpty(userId) ? "" : userId;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
        // This is the only setter with a side effect: the new id, even when null, is also passed
        // to Logger.reset. merge and copy assign userId directly and skip this call.
        Logger.reset(userId);
    }

    @Override
    public String getPhoneNo() {
        return TextUtils.isEmpty(phoneNo) ? "" : phoneNo;
    }

    @Override
    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    @Override
    public String getUserName() {
        return TextUtils.isEmpty(userName) ? "" : userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getFirstName() {
        return TextUtils.isEmpty(firstName) ? "" : firstName;
    }

    @Override
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getLastName() {
        return TextUtils.isEmpty(lastName) ? "" : lastName;
    }

    @Override
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String getSex() {
        return TextUtils.isEmpty(sex) ? "" : sex;
    }

    @Override
    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public String getStatus() {
        return TextUtils.isEmpty(status) ? "" : status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getAvatar() {
        return TextUtils.isEmpty(avatar) ? "" : avatar;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String getBiometricEnable() {
        // Unlike the other string getters, this can return null. merge still handles it, because
        // TextUtils.equals treats two nulls as equal.
        return biometricEnable;
    }

    @Override
    public void setBiometricEnable(String isEnable) {
        this.biometricEnable = isEnable;
    }

    @Override
    public String getCyCode() {
        // The getter writes to the field: when cyCode is empty it stores the configured country
        // code. Any caller of getCyCode, including merge and copy when they read another instance,
        // can therefore change that instance.
        if (TextUtils.isEmpty(cyCode)) {
            cyCode = SdkConfig.getInstance().getCountryCode();
        }
        // The second check is still needed because the configured country code can itself be null
        // or empty, and the result must become "".
        return TextUtils.isEmpty(cyCode) ? "" : cyCode;
    }

    @Override
    public void setCyCode(String cyCode) {
        this.cyCode = cyCode;
    }

    @Override
    public String getEmail() {
        return TextUtils.isEmpty(email) ? "" : email;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }


    @Override
    public String getClientStatus() {
        return TextUtils.isEmpty(clientStatus) ? "" : clientStatus;
    }

    @Override
    public void setClientStatus(String accStatus) {
        // The parameter is named accStatus, but the value goes into clientStatus. accStatus is
        // left unchanged.
        this.clientStatus = accStatus;
    }

    @Override
    public String getAccStatus() {
        return TextUtils.isEmpty(accStatus) ? "" : accStatus;
    }

    @Override
    public void setAccStatus(String accStatus) {
        this.accStatus = accStatus;
    }

    @Override
    public boolean isOpendedAccount() {
        // This is true only when the client status is exactly "A". For example, clientStatus =
        // null gives getClientStatus() = "", which is not equal to "A", so the result is false.
        return TextUtils.equals(STATUS_OPENED_ACCOUNT, getClientStatus());
    }

    @Override
    public String getBirthday() {
        return TextUtils.isEmpty(birthday) ? "" : birthday;
    }

    @Override
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public long getShopeeUid() {
        return shopeeUid;
    }

    @Override
    public void setShopeeUid(long shopeeUid) {
        this.shopeeUid = shopeeUid;
    }

    @Override
    public String getShopeeName() {
        return TextUtils.isEmpty(shopeeName) ? "" : shopeeName;
    }

    @Override
    public void setShopeeName(String shopeeName) {
        this.shopeeName = shopeeName;
    }

    @Override
    public String getShopeeAvatar() {
        return TextUtils.isEmpty(shopeeAvatar) ? "" : shopeeAvatar;
    }

    @Override
    public void setShopeeAvatar(String shopeeAvatar) {
        this.shopeeAvatar = shopeeAvatar;
    }

    @Override
    public String getShopeePhone() {
        return TextUtils.isEmpty(shopeePhone) ? "" : shopeePhone;
    }

    @Override
    public void setShopeePhone(String shopeePhone) {
        this.shopeePhone = shopeePhone;
    }

    @Override
    public String getShopeeEmail() {
        return TextUtils.isEmpty(shopeeEmail) ? "" : shopeeEmail;
    }

    @Override
    public void setShopeeEmail(String shopeeEmail) {
        this.shopeeEmail = shopeeEmail;
    }

    @Override
    public int getShopeeStatus() {
        return shopeeStatus;
    }

    @Override
    public void setShopeeStatus(int shopeeStatus) {
        this.shopeeStatus = shopeeStatus;
    }

    @Override
    public long getShopeeLinkTime() {
        return shopeeLinkTime;
    }

    @Override
    public void setShopeeLinkTime(long shopeeLinkTime) {
        this.shopeeLinkTime = shopeeLinkTime;
    }

    @Override
    public String getLoginTypes() {
        // Only null is replaced here. An empty string is returned as it is, which gives the same
        // "" result as the other getters.
        return loginTypes == null ? "" : loginTypes;
    }

    @Override
    public void setLoginTypes(String loginTypes) {
        this.loginTypes = loginTypes;
    }

    @Override
    public int getBindStatus() {
        return bindStatus;
    }

    @Override
    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    @Override
    public boolean getContractStatus() {
        return contractStatus;
    }

    @Override
    public void setContractStatus(boolean contractStatus) {
        this.contractStatus = contractStatus;
    }

    /**
     * TextUtils.equals treats null and "" as different. So if phoneNo is null and the incoming
     * getPhoneNo() returns "" (its normalized empty value), this returns true. phoneNo then
     * becomes "" and merge reports a change even though neither side had a real value.
     */
    private boolean needMerge(String oldData, String newData) {
        return !TextUtils.equals(oldData, newData);
    }

    /**
     * These overloads let merge use one call form for the boolean, long and int fields, comparing
     * them by value.
     */
    private boolean needMerge(boolean oldData, boolean newData) {
        return oldData != newData;
    }

    private boolean needMerge(long oldData, long newData) {
        return oldData != newData;
    }

    private boolean needMerge(int oldData, int newData) {
        return oldData != newData;
    }

    /**
     * merge data into user info(in memory)
     *
     * @param x the new user info
     * @return true is any param be changed.
     */
    @Override
    public boolean merge(IUserInfo x) {
        // The argument is written into the log through its toString. For a User, that output
        // leaves out the id, phone, email and the fields whose names start with shopee.
        Logger.debug(TAG, "call merge userinfo:" + x);
        if (x == null) {
            return false;
        }
        boolean modifyed = false;
        // The phone number is replaced by whatever the other object reports, including "". Merging
        // from an object with no phone number therefore clears it here.
        if (needMerge(phoneNo, x.getPhoneNo())) {
            Logger.debug(TAG, "update phoneNo");
            phoneNo = x.getPhoneNo();
            modifyed = true;
        }
        // userId is the only field guarded against empty input. An incoming empty id never clears
        // the current one, while a different non-empty id replaces it without going through
        // setUserId.
        if (!TextUtils.isEmpty(x.getUserId()) && needMerge(userId, x.getUserId())) {
            Logger.debug(TAG, "update userId");
            userId = x.getUserId();
            modifyed = true;
        }
        if (needMerge(userName, x.getUserName())) {
            Logger.debug(TAG, "update userName");
            userName = x.getUserName();
            modifyed = true;
        }
        if (needMerge(firstName, x.getFirstName())) {
            Logger.debug(TAG, "update firstName");
            firstName = x.getFirstName();
            modifyed = true;
        }
        if (needMerge(lastName, x.getLastName())) {
            Logger.debug(TAG, "update lastName");
            lastName = x.getLastName();
            modifyed = true;
        }
        if (needMerge(sex, x.getSex())) {
            Logger.debug(TAG, "update sex");
            sex = x.getSex();
            modifyed = true;
        }
        if (needMerge(status, x.getStatus())) {
            Logger.debug(TAG, "update status");
            status = x.getStatus();
            modifyed = true;
        }
        if (needMerge(email, x.getEmail())) {
            Logger.debug(TAG, "update email");
            email = x.getEmail();
            modifyed = true;
        }
        if (needMerge(avatar, x.getAvatar())) {
            Logger.debug(TAG, "update avatar");
            avatar = x.getAvatar();
            modifyed = true;
        }
        // The raw getter can hand back null, so merge can set biometricEnable back to null when
        // the other side has none.
        if (needMerge(biometricEnable, x.getBiometricEnable())) {
            Logger.debug(TAG, "update biometricEnable");
            biometricEnable = x.getBiometricEnable();
            modifyed = true;
        }
        // Reading x.getCyCode() may first fill x's own cyCode from SdkConfig. The value compared
        // here is then the configured code rather than an empty one.
        if (needMerge(cyCode, x.getCyCode())) {
            Logger.debug(TAG, "update cyCode");
            cyCode = x.getCyCode();
            modifyed = true;
        }
        if (needMerge(clientStatus, x.getClientStatus())) {
            Logger.debug(TAG, "update clientStatus");
            clientStatus = x.getClientStatus();
            modifyed = true;
        }
        if (needMerge(accStatus, x.getAccStatus())) {
            Logger.debug(TAG, "update accStatus");
            accStatus = x.getAccStatus();
            modifyed = true;
        }
        if (needMerge(birthday, x.getBirthday())) {
            Logger.debug(TAG, "update birthday");
            birthday = x.getBirthday();
            modifyed = true;
        }
        // For the long and int fields below, any difference overwrites the current value,
        // including a return to 0. For example, shopeeUid 42 merged with 0 becomes 0 and counts as
        // a change.
        if (needMerge(shopeeUid, x.getShopeeUid())) {
            Logger.debug(TAG, "update shopeeUid");
            shopeeUid = x.getShopeeUid();
            modifyed = true;
        }
        if (needMerge(shopeeName, x.getShopeeName())) {
            Logger.debug(TAG, "update shopeeName");
            shopeeName = x.getShopeeName();
            modifyed = true;
        }
        if (needMerge(shopeeAvatar, x.getShopeeAvatar())) {
            Logger.debug(TAG, "update shopeeAvatar");
            shopeeAvatar = x.getShopeeAvatar();
            modifyed = true;
        }
        if (needMerge(shopeePhone, x.getShopeePhone())) {
            Logger.debug(TAG, "update shopeePhone");
            shopeePhone = x.getShopeePhone();
            modifyed = true;
        }
        if (needMerge(shopeeEmail, x.getShopeeEmail())) {
            Logger.debug(TAG, "update shopeeEmail");
            shopeeEmail = x.getShopeeEmail();
            modifyed = true;
        }
        if (needMerge(shopeeStatus, x.getShopeeStatus())) {
            Logger.debug(TAG, "update shopeeStatus");
            shopeeStatus = x.getShopeeStatus();
            modifyed = true;
        }
        if (needMerge(shopeeLinkTime, x.getShopeeLinkTime())) {
            Logger.debug(TAG, "update shopeeLinkTime");
            shopeeLinkTime = x.getShopeeLinkTime();
            modifyed = true;
        }

        if (needMerge(loginTypes, x.getLoginTypes())) {
            Logger.debug(TAG, "update loginTypes");
            loginTypes = x.getLoginTypes();
            modifyed = true;
        }

        if (needMerge(bindStatus, x.getBindStatus())) {
            Logger.debug(TAG, "update bindStatus");
            bindStatus = x.getBindStatus();
            modifyed = true;
        }

        // This is the last field checked. Every comparison above runs even after an earlier one
        // set modifyed, so all differing fields are updated in a single call.
        if (needMerge(contractStatus, x.getContractStatus())) {
            Logger.debug(TAG, "update contractStatus");
            contractStatus = x.getContractStatus();
            modifyed = true;
        }

        // The flag is true if at least one field was replaced, and false when x is null or every
        // field already matched.
        return modifyed;
    }

    @Override
    public boolean save() {
        // This always reports success. Nothing here stores the object, so any change made by merge
        // stays in memory only.
        return true;
    }

    /**
     * Unlike merge, this overwrites every field unconditionally, including userId with an empty
     * value. The fields receive the source's normalized getter values, so null strings become ""
     * (biometricEnable excepted). A null argument leaves the object untouched.
     */
    public void copy(IUserInfo x) {
        if (x == null) {
            return;
        }
        this.phoneNo = x.getPhoneNo();
        this.userId = x.getUserId();
        this.userName = x.getUserName();
        this.firstName = x.getFirstName();
        this.lastName = x.getLastName();
        this.sex = x.getSex();
        this.status = x.getStatus();
        this.email = x.getEmail();
        this.avatar = x.getAvatar();
        this.biometricEnable = x.getBiometricEnable();
        // Reading x.getCyCode() can store the configured country code into the source object as
        // well as into this one.
        this.cyCode = x.getCyCode();
        this.clientStatus = x.getClientStatus();
        this.accStatus = x.getAccStatus();
        this.birthday = x.getBirthday();
        this.shopeeUid = x.getShopeeUid();
        this.shopeeName = x.getShopeeName();
        this.shopeeAvatar = x.getShopeeAvatar();
        this.shopeePhone = x.getShopeePhone();
        this.shopeeEmail = x.getShopeeEmail();
        this.shopeeStatus = x.getShopeeStatus();
        this.shopeeLinkTime = x.getShopeeLinkTime();
        this.loginTypes = x.getLoginTypes();
        this.bindStatus = x.getBindStatus();
        this.contractStatus = x.getContractStatus();
    }

    @Override
    public String toString() {
        // This prints only part of the profile. The id, phone number, email and the fields whose
        // names start with shopee are left out of the text.
        return "User{" +
                "userName='" + userName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", sex='" + sex + '\'' +
                ", status='" + status + '\'' +
                ", avatar='" + avatar + '\'' +
                ", biometricEnable='" + biometricEnable + '\'' +
                ", cyCode='" + cyCode + '\'' +
                ", clientStatus='" + clientStatus + '\'' +
                ", accStatus='" + accStatus + '\'' +
                ", birthday='" + birthday + '\'' +
                ", loginTypes='" + loginTypes + '\'' +
                '}';
    }

    /**
     * The new instance shares the same immutable String values as this one. Because copy reads
     * this.getCyCode(), cloning can also fill an empty cyCode on the original.
     */
    @Override public IUserInfo clone() {
        User userInfo = new User();
        userInfo.copy(this);
        return userInfo;
    }
}
