/*
 * Hosts the chat history screen: injectComponent builds a ChatComponent and injects the activity,
 * and onCreateContent then sets a ChatHistoryView2, built from toUserId and historyMessageIds, as
 * the main view. The component is exposed through Provider2, so views created with this activity
 * as their context can inject themselves.
 */
package com.dalveren.app.ui.chat2.chathistory

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat.DaggerChatComponent
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import org.androidannotations.annotations.EActivity

@EActivity
open class ChatHistoryActivity: BaseActivity2(), Provider2<ChatComponent> {

    /**
     * Target user id passed to the view; it stays 0 unless it is assigned before onCreateContent
     * runs.
     */
    @JvmField
    var toUserId: Int = 0
    /**
     * Message ids the history view starts from; if nothing is assigned, the view gets an empty
     * list.
     */
    @JvmField
    var historyMessageIds: ArrayList<Long> = arrayListOf()

    private lateinit var chatComponent: ChatComponent

    /**
     * Valid only after injectComponent; ChatHistoryView's constructor calls this, so the view must be
     * built afterwards.
     */
    override fun get(): ChatComponent {
        return chatComponent
    }

    override fun injectComponent(component: UserComponent?) {
        // Combines the application-wide reactComponent with an ActivityModule for this activity,
        // and must finish before get() is called.
        chatComponent = DaggerChatComponent.builder()
            .reactComponent(ReactApplication.get().reactComponent)
            .activity(ActivityModule(this))
            .build()
        chatComponent.inject(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val view = ChatHistoryView2.build(this, historyMessageIds, toUserId)
        setMainView(view)
    }


    override fun configureActionBar(builder: ActionBarController.ActionBarConfig) {
        builder.setType(1)
        builder.setTitle(R.string.sp_chat_history)
        builder.setIconType(0)
        builder.setHomeIcon(R.drawable.ic_chat_close)
    }

    override fun getScreenName(): String {
        return "ChatHistory"
    }


}
