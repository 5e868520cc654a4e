package com.dalveren.app.ui.setting

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

/** Hosts the settings page and the settings graph its rows are injected from. */
open class SettingActivity : BaseActivity2(), Provider2<SettingComponent> {

    lateinit var settingComponent: SettingComponent

    override fun get(): SettingComponent = settingComponent

    override fun injectComponent(component: UserComponent) {
        settingComponent = SettingComponentImpl.builder()
            .userComponent(component)
            .activityModule(ActivityModule(this))
            .build()
        settingComponent.inject(this)
    }

    override fun onCreateContent(bundle: Bundle?) {
        setMainView(SettingView(this))
    }

    override fun configureActionBar(config: ActionBarConfig?) {
        config?.apply {
            setType(1)
            setTitle(R.string.sp_settings)
        }
    }

    override fun getScreenName(): String = "setting"
}
