package com.dalveren.app.ui.inspect

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.activity.UtilFactory
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.base.BaseMembersInjector
import com.dalveren.app.ui.common.LoadingOverlay

class TranslationInspectActivity : BaseActivity2() {
    /**
     * Takes the base screen's members from the user's graph (the graph this screen once built as
     * an ActivityComponent over the same user graph): event buses, lifecycle, loading overlay,
     * signed-in user, navigator, tracker and login store.
     */
    override fun injectComponent(userComponent: UserComponent) {
        BaseMembersInjector.injectDataEventBus(this, userComponent.dataEventBus())
        BaseMembersInjector.injectUiEventBus(this, userComponent.uiEventBus())
        BaseMembersInjector.injectLifeCycleManager(this, userComponent.appLifeCycleManager())
        BaseMembersInjector.injectLoadingOverlay(this, LoadingOverlay(this))
        BaseMembersInjector.injectUserInfo(this, userComponent.loggedInUser())
        BaseMembersInjector.injectNavigator(this, UtilFactory.create(ActivityModule(this)).get())
        BaseMembersInjector.injectTrackingHelper(this, userComponent.tracker())
        BaseMembersInjector.injectLoginStore(this, userComponent.loginStore())
    }

    /**
     * No action bar (the base's frame is left out); the whole screen is the SearchBarView set in
     * onCreateContent.
     */
    override fun usesCustomLayout(): Boolean {
        return true
    }

    override fun onCreateContent(bundle: Bundle?) {
        val searchBarView = SearchBarView(this)
        setContentView(searchBarView)
    }

    class SearchBarView(val activity: TranslationInspectActivity) : LinearLayout(activity) {
        val searchInput = EditText(context).apply { hint = "Enter Transify Key..." }
        val resultView = TextView(context)

        init {
            val searchButton = Button(context).apply {
                text = "Search"
                setOnClickListener { search() }
            }

            // Children stack top to bottom in the order added: input, button, then result text.
            orientation = VERTICAL
            addView(searchInput)
            addView(searchButton)
            addView(resultView)
        }

        /**
         * Shows the text the app holds under the typed key (the translation keys are the names of
         * the app's string resources), or says that no such key stands.
         */
        fun search() {
            val key = searchInput.text.toString().trim()
            val id = if (key.isEmpty()) 0 else resources.getIdentifier(key, "string", context.packageName)
            resultView.text = if (id != 0) resources.getString(id) else "No translation for \"$key\""
        }
    }

}
