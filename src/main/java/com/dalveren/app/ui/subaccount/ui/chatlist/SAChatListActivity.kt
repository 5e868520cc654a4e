package com.dalveren.app.ui.subaccount.ui.chatlist

import android.os.Bundle
import android.widget.LinearLayout
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.base.EventBusActivity
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.ui.subaccount.ui.base.SubaccountChatTracker
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.DistributionStatusPresenter
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.Provider2

/**
 * The agent's (sub-account's) chat list: its own action bar with the agent's distribution status
 * and the search, above the filtered conversation list. The screen's chat component is handed to
 * the views it hosts through [Provider2]; the status is read and set through [presenter].
 */
open class SAChatListActivity : EventBusActivity(), Provider2<ChatView> {

    lateinit var appPreferences: FeatureToggleManager
    lateinit var loginManager: LoginSessionManager
    lateinit var presenter: DistributionStatusPresenter
    lateinit var navigator: Navigator

    /** A field only: the screen's base already answers getUserInfo(). */
    @JvmField
    var userInfo: UserInfo? = null

    private lateinit var component: ChatView
    private lateinit var actionbar: SAChatListActionbar
    private lateinit var listView: SAChatFilterListView

    override fun get(): ChatView = component

    override fun injectComponent(userComponent: UserComponent) {
        component = ChatComponentImpl.builder()
            .reactComponent(ReactApplication.get().reactComponent)
            .activity(ActivityModule(this))
            .build()
        component.inject(this)
    }

    /** The screen draws its own action bar. */
    override fun usesCustomLayout(): Boolean = true

    override fun onCreateContent(savedInstanceState: Bundle?) {
        actionbar = SAChatListActionbarView.build(this)
        actionbar.navigator = navigator
        actionbar.agentStatusUpdateListener = AgentStatusUpdateListener { presenter.setDistributionStatus(it) }
        listView = SAChatFilterListView2.build(this)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(actionbar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(listView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        setMainView(root)
        register(presenter)
        presenter.attach(this)
        presenter.fetchDistributionStatus()
        SubaccountChatTracker.trackPageView(PAGE_TYPE)
    }

    /** The agent's distribution status as the server has it. */
    fun setAgentStatus(status: String) {
        actionbar.setStatus(status)
    }

    override fun getScreenName(): String = "SAChatListScreen"

    private companion object {
        const val PAGE_TYPE = "subacc_chat"
    }
}
