/*
 * Hosts PerformanceSettingsView and supplies the SettingComponent that the view pulls from its
 * context. injectComponent builds that component from the user component and an ActivityModule for
 * this activity, injects the activity and keeps the component for get(). onCreateContent then
 * builds the view and sets it as the main content.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.performance

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.SettingComponentImpl
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ComponentProvider

open class PerformanceSettingsActivity : BaseActivity2(),
    ComponentProvider<SettingComponent> {
    lateinit var mComponent: SettingComponent
    override fun injectComponent(appComponent: UserComponent?) {
        mComponent = SettingComponentImpl.builder()
            .userComponent(appComponent)
            .activityModule(ActivityModule(this))
            .build()
        mComponent.inject(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        val view =
            PerformanceSettingsView_.build(this)
        setMainView(view)
    }

    /**
     * mComponent is lateinit, so calling this before injectComponent throws.
     */
    override fun get(): SettingComponent {
        return mComponent
    }

    override fun onBackPressed() {
        // The keyboard is hidden only after the default back handling has run.
        super.onBackPressed()
        KeyboardHelper.hideKeyboard(this)
    }

    override fun configureActionBar(config: ActionBarController.ActionBarConfig?) {
        config?.setStyle(1)
        config?.setTitle("Performance Settings")
        config?.setRightType(0)
    }
}
