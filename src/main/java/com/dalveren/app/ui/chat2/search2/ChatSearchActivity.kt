/*
 * Hosts the chat search screen. injectComponent builds the chat component, injects this activity
 * into it and keeps it for get to hand out. onCreateContent builds the result list from query and
 * filterType, then puts the same query into the action bar. The component is lateinit, so get
 * throws if it is called before injectComponent has run.
 */
package com.dalveren.app.ui.chat2.search2

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.domain.interactor.newi.SearchChatForQueryInteractor2
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.chat.ChatComponentImpl
import com.dalveren.app.ui.chat.ChatView
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class ChatSearchActivity : BaseActivity2(), Provider2<ChatView> {

    private lateinit var component: ChatView
    @JvmField
    var query = ""
    /**
     * Holds the filter as the enum's ordinal Int, not the enum value; the default is the ordinal
     * of None.
     */
    @JvmField
    var filterType = SearchChatForQueryInteractor2.FilterType.None.ordinal
    override fun get(): ChatView {
        return component
    }

    override fun injectComponent(userComponent: UserComponent?) {
        component = ChatComponentImpl
            .builder()
            .reactComponent(ReactApplication.get().reactComponent)
            .activity(ActivityModule(this))
            .build()
            .also {
                it.inject(this)
            }
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val view = ChatSearchListView.build(this, query, filterType)
        setMainView(view)
        // Keeps the action bar search field in step with the query the list was built from.
        searchActionBar().setQuery(query)
    }

    override fun configureActionBar(builder: ActionBarController.ActionBarConfig) {
        builder.apply {
            addOption(1)
            addOption(2)
            setSearchPlaceholder(com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_label_search))
            // The search text is filled from query, so query must be set before the action bar is
            // configured for the field to show it.
            setSearchText(query)
        }
    }
}
