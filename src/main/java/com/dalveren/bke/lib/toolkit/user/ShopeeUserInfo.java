package com.dalveren.bke.lib.toolkit.user;

/**
 * The shop account the bank account is opened from: its user id, name, avatar, phone, e-mail and
 * state, as the host app hands them over. The phone is the one the bank flows use.
 */
public class ShopeeUserInfo {

    private final String userId;
    private final String userName;
    private final String avatar;
    private String phone;
    private final String email;
    private final ShopeeUserStatus status;

    public ShopeeUserInfo(String userId, String userName, String avatar, String phone, String email,
                          ShopeeUserStatus status) {
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
        this.phone = phone;
        this.email = email;
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public ShopeeUserStatus getStatus() {
        return status;
    }
}
