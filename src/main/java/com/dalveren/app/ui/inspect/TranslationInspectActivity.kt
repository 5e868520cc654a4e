package com.dalveren.app.ui.inspect

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.internal.m
import com.dalveren.app.activity.ActivityComponent
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.AppUserComponent
import com.dalveren.app.ui.base.BaseActivity2
import java.util.Objects

class TranslationInspectActivity : BaseActivity2() {
    /**
     * Builds an ActivityComponent for this activity and copies its dependencies into the base
     * class fields.
     */
    override fun injectComponent(appUserComponent: AppUserComponent) {
        val builder = ActivityComponent.builder()
        builder.appUserComponent = appUserComponent
        builder.activityModule = ActivityModule(this, this)
        val activityComponent = builder.build() as ActivityComponent

        // Component methods not marked @Nullable are checked here, so a null fails at once with
        // this message instead of later when the field is used.
        eventBus = Objects.requireNonNull(
            activityComponent.appUserComponent.eventBus(),
            "Cannot return null from a non-@Nullable component method",
        )
        uiHelper = Objects.requireNonNull(
            activityComponent.appUserComponent.uiHelper(),
            "Cannot return null from a non-@Nullable component method",
        )
        lifecycleManager = Objects.requireNonNull(
            activityComponent.appUserComponent.lifecycleManager(),
            "Cannot return null from a non-@Nullable component method",
        )
        // Provider results are assigned without a null check, unlike the appUserComponent calls.
        progressHelper = activityComponent.progressHelperProvider.get()
        Objects.requireNonNull(
            activityComponent.appUserComponent.deviceStore(),
            "Cannot return null from a non-@Nullable component method",
        )
        userInfo = Objects.requireNonNull(
            activityComponent.appUserComponent.userInfo(),
            "Cannot return null from a non-@Nullable component method",
        )
        navigator = activityComponent.navigatorProvider.get()
        alertHelper = activityComponent.alertHelperProvider.get()
        Objects.requireNonNull(
            activityComponent.appUserComponent.loginStore(),
            "Cannot return null from a non-@Nullable component method",
        )
        tracker = Objects.requireNonNull(
            activityComponent.appUserComponent.tracker(),
            "Cannot return null from a non-@Nullable component method",
        )
        permissionHelper = activityComponent.permissionHelperProvider.get()
        settingStore = Objects.requireNonNull(
            activityComponent.appUserComponent.settingStore(),
            "Cannot return null from a non-@Nullable component method",
        )
    }

    /**
     * No action bar; the whole screen is the SearchBarView set in initContentView.
     */
    override fun hasActionBar(): Boolean {
        return false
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
                setOnClickListener(m(this@SearchBarView, 5))
            }

            // Children stack top to bottom in the order added: input, button, then result text.
            orientation = VERTICAL
            addView(searchInput)
            addView(searchButton)
            addView(resultView)
        }
    }

}
