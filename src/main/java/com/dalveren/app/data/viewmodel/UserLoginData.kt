package com.dalveren.app.data.viewmodel

/**
 * One account that logged in on this device, as the account switcher lists it: the user's id,
 * avatar and name, the login token kept for switching back without a password (empty once it was
 * cleared), whether the account has a password, its phone number, which id the user logged in with,
 * and when it last logged in (ms). Null fields are unknown; an update keeps the stored value then.
 */
data class UserLoginData(
    var userId: Int = 0,
    var avatarId: String? = null,
    var username: String? = null,
    var token: String? = null,
    var hasPassword: Boolean? = null,
    var phoneNumber: String? = null,
    var loginIdType: LoginIdType? = null,
    var lastLogin: Long = 0L
) {
    /** The id the user typed to log in. */
    enum class LoginIdType {
        EMAIL,
        PHONE,
        USERNAME
    }
}
