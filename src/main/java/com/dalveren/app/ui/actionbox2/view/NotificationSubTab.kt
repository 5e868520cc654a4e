/*
 * Two notification sub-tabs, each tied to a fixed index, a notification folder, a label string
 * resource and a tab cell view. NotificationTab uses index both as the pager page and as a
 * position in its header list, which is built in declaration order. Index must therefore stay
 * equal to each entry's position.
 */
package com.dalveren.app.ui.actionbox2.view

import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderItemBase
import com.dalveren.app.ui.actionbox2.notifolder.buyer.OrderUpdatesFolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.ShopeeUpdatesFolder
import com.dalveren.co.R

enum class NotificationSubTab(val index: Int) {
    MyNotification(0),
    SellerNotification(1);

    companion object {

        val count: Int
            get() = values().size

        /**
         * Scans the entries in order; an index with no match, such as 2, gives null.
         */
        fun fromIndex(index: Int): NotificationSubTab? {
            for (tabType in values()) {
                if (tabType.index == index) {
                    return tabType
                }
            }
            return null
        }
    }

    fun getNotiFolder(): NotiFolderItemBase {
        return when (this) {
            MyNotification -> {
                OrderUpdatesFolder
            }
            SellerNotification -> {
                ShopeeUpdatesFolder
            }
        }
    }

    fun getNameStringRes(): Int {
        return when (this) {
            MyNotification -> {
                R.string.sp_noti_buyer_tab_label
            }
            SellerNotification -> {
                R.string.sp_noti_seller_tab_label
            }
        }
    }

    fun getName(): String {
        // Resolves the label through ResourceHelper at the time of the call.
        return ResourceHelper.string(getNameStringRes())
    }

    /**
     * Builds a new cell on every call.
     */
    fun getView(context: Context): com.ixtefen.android.uikit.tab.cell.TabCell {
        return when (this) {
            MyNotification -> {
                return BuyerNotificationTabView.create(context)
            }
            SellerNotification -> {
                SellerNotificationTabView.create(context)
            }
        }
    }
}
