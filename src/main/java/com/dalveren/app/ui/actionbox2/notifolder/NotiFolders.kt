package com.dalveren.app.ui.actionbox2.notifolder

import android.util.SparseArray
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ActionBoxProbeStore
import com.dalveren.app.data.store.ActivityIdStore
import com.dalveren.app.data.viewmodel.ActionRequiredCounter
import com.dalveren.app.data.viewmodel.ActivityCounter
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo
import com.dalveren.app.data.viewmodel.noti.NotiFolderInfo
import com.dalveren.app.ui.actionbox2.notifolder.buyer.ActivityFolder
import com.dalveren.app.ui.actionbox2.notifolder.buyer.BuyerNotifolder
import com.dalveren.app.ui.actionbox2.notifolder.seller.SellerFolder
import com.dalveren.app.util.client.ClientHelper.NotifFolderRegistry

/**
 * Folder lists are fetched once when the object is first used. Lookups return the first match,
 * searching buyer, then seller, then general folders.
 */
object NotiFolders {

    private val buyerFolders = NotifFolderRegistry.getBuyerFolders()

    private val sellerFolders = NotifFolderRegistry.getSellerFolders()

    private val generalFolders = NotifFolderRegistry.getAllFolders()

    private val allFolders = buyerFolders + sellerFolders + generalFolders

    init {
        // Touches the combined list once during initialization.
        allFolders.size
    }

    fun findFolderByType(type: Int): NotiFolderItemBase? {
        return allFolders.find { it.folderType == type }
    }

    fun findFolderByName(name: String?): NotiFolderItemBase? {
        // Null or empty names return null without scanning.
        if(name == null || name.isEmpty())
            return null
        return allFolders.find { it.routeName == name }
    }

    fun getAllFolders(): List<NotiFolderItemBase> {
        return allFolders
    }

    fun getBuyerFolders(): List<BuyerNotifolder>{
        return buyerFolders
    }

    /**
     * Caps the buyer total at 100, stopping at the first folder that reaches it. For example, 60
     * then 50 gives 100. Folder type 3 reads the activity counter and store, and the others read
     * the action ones.
     */
    fun getActionCount(actionsCounter: ActionRequiredCounter,
                       activityCounter: ActivityCounter,
                       actionIdStore: ActionBoxProbeStore,
                       activityIdStore: ActivityIdStore): Int {
        var count = 0
        for(folder in buyerFolders) {
            val itemCount = if(folder.folderType == 3) {
                folder.getUnreadCount(activityCounter, activityIdStore)
            } else {
                folder.getUnreadCount(actionsCounter, actionIdStore)
            }
            count += itemCount
            if(count >= 100) return 100
        }

        return count
    }

    /**
     * Same cap of 100 as the buyer count.
     */
    fun getSellerCount(actionsCounter: ActionRequiredCounter,
                       actionIdStore: ActionBoxProbeStore): Int {
        var count = 0
        for(folder in sellerFolders) {
            val itemCount = folder.getUnreadCount(actionsCounter, actionIdStore)

            count += itemCount
            if(count >= 100) return 100
        }

        return count
    }

    fun getSellerFolderList(): List<SellerFolder>{
        return sellerFolders
    }

    fun buildNotiBadgeInfo(
        actionsCounter: ActionRequiredCounter,
        activityCounter: ActivityCounter,
        actionIdStore: ActionBoxProbeStore,
        activityIdStore: ActivityIdStore,
        userInfo: UserInfo,
        info: NotiFolderInfo? = null): NotiBadgeInfo {

        val buyerCount = getActionCount(actionsCounter,
            activityCounter,
            actionIdStore,
            activityIdStore)
        val sellerCount = getSellerCount(actionsCounter, actionIdStore)
        // The seller count joins the total only for sellers, so the total can reach 200 when both
        // parts are capped.
        val totalCount = if(userInfo.isSeller) { buyerCount + sellerCount } else{ buyerCount }

        return NotiBadgeInfo(totalCount, buyerCount, sellerCount, info)
    }

    /**
     * Uncapped per-type counts for buyer and seller folders. A later folder with the same type
     * overwrites an earlier one.
     */
    fun buildBadgeCounts(
            actionsCounter: ActionRequiredCounter,
            activityCounter: ActivityCounter,
            actionIdStore: ActionBoxProbeStore,
            activityIdStore: ActivityIdStore
    ): SparseArray<Int>{

        val result = SparseArray<Int>()

        for(folder in (buyerFolders + sellerFolders)) {
            val count = if(folder.folderType == 3) {
                folder.getUnreadCount(activityCounter, activityIdStore)
            } else {
                folder.getUnreadCount(actionsCounter, actionIdStore)
            }
            result.put(folder.folderType, count)
        }
        return result
    }

    fun containsFolderType(type: Int): Boolean {
        // ActivityFolder never counts as contained, even when its type matches.
        return allFolders.any { it != ActivityFolder && it.folderType == type }
    }
}
