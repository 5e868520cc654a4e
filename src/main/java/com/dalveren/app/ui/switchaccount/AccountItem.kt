/*
 * Holds one saved login for the list; isCurrent marks the signed-in user.
 */
package com.dalveren.app.ui.switchaccount

data class AccountItem(
    val userId: Int,
    val displayName: String,
    val avatarId: String?,
    val isCurrent: Boolean
) : SwitchAccountItem()
