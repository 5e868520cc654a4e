/*
 * Supplies a single page, a HOME_BUYER NotificationListView with no tab header, for the
 * notification tab when the seller tab is off.
 */
package com.dalveren.app.ui.notification.actionbox2.view

import android.content.Context
import com.ixtefen.android.uikit.tab.TabAdapter
import com.ixtefen.android.uikit.tab.cell.TabCell
import com.ixtefen.android.uikit.tab.cell.TabHeaderCell
import com.dalveren.app.ui.notification.NotificationListType
import com.dalveren.app.ui.notification.NotificationListView

class SingleTabAdapter : TabAdapter() {

    override fun getCount() = 1

    override fun getContentView(context: Context, i: Int): TabCell = NotificationListView(
        context,
        NotificationListType.HOME_BUYER,
    ).apply { onFinishInflate() }

    override fun onInit(context: Context) {}

    override fun getHeaderView(context: Context, i: Int): TabHeaderCell? = null
}
