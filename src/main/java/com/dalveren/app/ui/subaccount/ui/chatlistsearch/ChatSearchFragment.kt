package com.dalveren.app.ui.subaccount.ui.chatlistsearch

import android.os.Bundle
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.ui.subaccount.domain.interactor.FilterType
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class ChatSearchFragment : BaseActivity2(), Provider2<ChatView> {

    private lateinit var component: ChatView

    @JvmField
    var filterType: Int = FilterType.None.ordinal
    @JvmField
    var query: String = ""

    override fun get(): ChatView {
        return component
    }

    override fun injectComponent(component: UserComponent) {
        this.component = ChatComponentImpl.builder().reactComponent(ReactApplication.get().getReactComponent()).activity(ActivityModule(this)).build()
        this.component.inject(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setMainView(ChatSearchListView.build(this, query, filterType))
    }

    override fun configureActionBar(config: ActionBarController.ActionBarConfig) {
        config.addOption(ActionBarController.OPTION_SEARCH_OPEN)
        config.addOption(ActionBarController.OPTION_LEAVE_ON_HOME)
        config.setSearchPlaceholder(
            ResourceHelper.getString(R.string.sp_label_search))
        config.setSearchText(this.query)
    }
}
