/*
 * Hosts the chat history screen. It builds the chat component, injects itself, and sets up an
 * action bar with a custom close icon as home. Its content is a view built from bizId and
 * historyMessageIds.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class ChatHistoryActivity : BaseActivity2(), Provider2<ChatView> {

    /**
     * onCreateContent reads these fields to build the view, so any value must be assigned before
     * content is created. Otherwise the empty list and zero are passed.
     */
    @JvmField
    var historyMessageIds = ArrayList<Long>()
    @JvmField
    var bizId = 0
    private lateinit var component: ChatView

    /**
     * Throws if called before injectComponent has assigned the lateinit component.
     */
    override fun get(): ChatView = component

    override fun injectComponent(userComponent: UserComponent) {
        component = ChatComponentImpl.builder()
            .reactComponent(ReactApplication.get().getReactComponent())
            .activity(ActivityModule(this))
            .build()
        component.inject(this)
    }

    override fun getScreenName(): String = "ChatHistory"

    override fun configureActionBar(config: ActionBarController.ActionBarConfig) {
        config.setType(1)
        config.setTitle(R.string.sp_chat_history)
        config.setIconType(ActionBarController.HOME_ICON_CUSTOM)
        config.setHomeIcon(R.drawable.ic_chat_close)
    }

    override fun onCreateContent(instance: Bundle?) {
        val view = ChatHistoryView2.create(this, bizId, historyMessageIds)
        setMainView(view)
    }
}
