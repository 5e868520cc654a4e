/*
 * Initialisation hook that stores the application and the plugin context in ChatBotGlobals. When
 * ChatModule's chat object exists, it also installs a SipProvider built on the application.
 */
package com.dalveren.sz.chatbotbase.provider

import android.app.Application
import com.dalveren.base.BaseProvider
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.sz.chatbotbase.ChatBotGlobals
import com.dalveren.sz.chatbotbase.sip.provider.SipProvider

class ChatBotBaseProvider: BaseProvider() {

    override fun init(app: Application) {
        super.init(app)
        val applicationContext = app
        val baseContext = pluginContext
        ChatBotGlobals.app = applicationContext
        ChatBotGlobals.baseContext = baseContext

        // sip
        ChatModule.getInstance().chat?.let {
            // Runs only when chat is non-null; otherwise no SIP provider is set.
            it.setSipProvider(SipProvider(applicationContext))
        }
    }

}
