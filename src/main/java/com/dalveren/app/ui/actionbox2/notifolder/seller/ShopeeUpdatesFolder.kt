/*
 * Seller updates folder singleton with folder type 24 that keeps SellerFolder's tab key but builds
 * no row and returns null from createFolderIntent. It overrides emptyMessage with ALT_KEY, a
 * string that differs from its tab name, and turns requestReadAll into a no-op, while isEnabled is
 * true.
 */
package com.dalveren.app.ui.actionbox2.notifolder.seller

import android.app.Activity
import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.app.ui.actionbox2.item.FolderItemView
import com.dalveren.co.R
import com.dalveren.navigator.routing.NavigationPath2

object ShopeeUpdatesFolder : SellerFolder() {
    private const val FOLDER_KEY = "seller_shopee_updates"
    private const val ALT_KEY = "shopee_updates"

    override fun getTabName(): String =
            FOLDER_KEY

    override val emptyMessage: String
        get() = ALT_KEY

    override val order: Int
        get() = R.string.sp_label_no_shopee_update_yet

    override val label: String
        get() = "ab_seller_shopee_updates"
    override val folderType: Int
        get() = 24
    override val iconRes: Int
        get() = R.string.sp_noti_seller_shopee_updates

    override val routeName: String
        get() = "seller_shopee_updates"

    /**
     * For a seller in HomeActivity, SellerFolder.createIntent selects the seller sub tab and then
     * yields this null.
     */
    override fun createFolderIntent(
        activity: Activity?, navigationPath: NavigationPath2?, data: JsonObject?, fromBackground: Boolean
    ) = null

    override fun requestReadAll() {
        // No-op for this folder.
    }

    override val isEnabled: Boolean
        get() = true

    override fun createView(context: Context): FolderItemView? = null
}
