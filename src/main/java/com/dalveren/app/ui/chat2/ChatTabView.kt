package com.dalveren.app.ui.chat2

/**
 * What [ChatTabPresenter] shows on the chat list's tabs: the badges of the status tab and of the
 * action bar. [ChatTabContainer] is that view.
 */
interface ChatTabView {
    fun setActionBarTab(count: Int)

    fun showNewBadge()

    fun hideStatusBadge()

    fun updateBadge(hasPending: Boolean, count: Int)
}
