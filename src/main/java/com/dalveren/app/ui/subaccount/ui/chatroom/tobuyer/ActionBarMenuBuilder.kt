/*
 * Builds the dropdown menu of chat actions for a buyer conversation, choosing entries from the
 * chat's status string. Each entry pairs a RightItemMessage with the label resource and an icon.
 * The message carries a "button" type, an action name and the localized label. All entries go into
 * one DropDownBuilder, which is returned to the caller.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.actionbar.DropDownMenu
import com.dalveren.app.web.protocol.RightItemMessage

class ActionBarMenuBuilder {

    fun buildActions(
        chatStatus: String?
    ): DropDownMenu.DropDownBuilder {

        val actionBar = DropDownMenu.DropDownBuilder()

        // Only the exact string "activated" takes this branch, which adds close and then transfer.
        // A null or any other status falls to the single restart entry, so an active chat gets
        // three items and any other chat gets two.
        if (chatStatus == "activated") {

            var message = RightItemMessage(
                "button",
                "close",
                ResourceHelper.getString(com.dalveren.co.R.string.sp_label_close_conversation)
            )

            actionBar.addItem(
                DropDownMenu.DropDownItem(
                    4,
                    com.dalveren.co.R.string.sp_label_close_conversation,
                    message,
                    com.dalveren.co.R.drawable.ic_chat_action_conv_close
                )
            )

            message = RightItemMessage(
                "button",
                "transfer",
                ResourceHelper.getString(com.dalveren.co.R.string.sp_label_transfer_conversation)
            )

            actionBar.addItem(
                DropDownMenu.DropDownItem(
                    4,
                    com.dalveren.co.R.string.sp_label_transfer_conversation,
                    message,
                    com.dalveren.co.R.drawable.ic_chat_action_conv_transfer
                )
            )

        } else {
            val message = RightItemMessage(
                "button",
                "restart",
                ResourceHelper.getString(com.dalveren.co.R.string.sp_label_restart_conversation)
            )

            actionBar.addItem(
                DropDownMenu.DropDownItem(
                    4,
                    com.dalveren.co.R.string.sp_label_restart_conversation,
                    message,
                    com.dalveren.co.R.drawable.ic_chat_message
                )
            )
        }

        // chat search
        run {
            // Search is added after the status entries in both cases, so it is always the last
            // item. For example, a null status gives restart followed by search.
            val message = RightItemMessage(
                "button",
                "search",
                ResourceHelper.getString(com.dalveren.co.R.string.sp_label_search)
            )
            actionBar.addItem(
                DropDownMenu.DropDownItem(
                    4,
                    com.dalveren.co.R.string.sp_label_search,
                    message,
                    com.dalveren.co.R.drawable.com_ixtefen_shopee_ic_search
                )
            )
        }

        return actionBar
    }
}
