/*
 * Base for the social account rows, holding the presenter and a settable subtitle. Subclasses
 * decide the label, the linking rules and the click handling, and the Facebook, Instagram and Line
 * rows reuse subtitle as their connected name.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts

import com.dalveren.app.ui.myaccount.SocialAccounts.cell.SocialAccountsItemView

abstract class SocialAccountItem(val presenter: SocialAccountsPresenter) {
    var subtitle: String? = null

    abstract fun getLabel(): String

    abstract fun isLinked(): Boolean

    abstract fun isAvailable(): Boolean

    abstract fun canUnlink(): Boolean

    abstract fun getActionListener(): SocialAccountsItemView.ActionListener

    abstract fun getConnectedName(): String?
}
