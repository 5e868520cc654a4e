package com.dalveren.app.ui.auth.account

import com.dalveren.app.appuser.UserInfo

/** A social account was bound to or unbound from the user: [userInfo] is the account as the server now has it. */
data class AccountAuthEvent(val userInfo: UserInfo)
