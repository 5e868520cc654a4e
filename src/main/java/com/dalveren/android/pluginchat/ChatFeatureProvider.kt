package com.dalveren.android.pluginchat

import android.app.Application
import com.dalveren.base.BaseFeatureProvider
import com.dalveren.plugins.chat.angbao.ui.AngbaoMessageHandler
import com.dalveren.plugins.chat.cointransfer.ui.CoinTransferChatProvider
import com.dalveren.plugins.chat.imagetext.ImageTextChatProvider
import com.dalveren.plugins.chat.moneytransfer.ui.MoneyTransferChatHandler
import com.dalveren.plugins.chat.ponds.ui.bot.BotOptionChatProvider
import com.dalveren.plugins.chat.ponds.ui.reply.ReplyOptionChatProvider
import com.dalveren.sdk.modules.chat.ChatManager

/**
 * The chat plug-in, created by name at the application's start (the chat feature group): hands the
 * chat its message types (money transfer 1021, coin transfer 1022, angbao 1023, bot options 1051,
 * the picked option 1052, image with text 1061), which the chat screens look up by type.
 */
class ChatFeatureProvider : BaseFeatureProvider() {

    override fun init(app: Application) {
        super.init(app)
        val chatManager = ChatManager.getInstance()
        chatManager.registerHandler(MoneyTransferChatHandler())
        chatManager.registerHandler(CoinTransferChatProvider())
        chatManager.registerHandler(AngbaoMessageHandler())
        chatManager.registerHandler(BotOptionChatProvider())
        chatManager.registerHandler(ReplyOptionChatProvider())
        chatManager.registerHandler(ImageTextChatProvider())
    }
}
