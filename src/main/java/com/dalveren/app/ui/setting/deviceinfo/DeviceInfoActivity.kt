/*
 * Hosts the device info screen. injectComponent builds a SettingComponent from the user component
 * and an ActivityModule for this activity, and get() serves it to DeviceInfoView, whose init
 * injects itself through its context. injectComponent therefore has to run before the view is
 * built in onCreateContent.
 */
package com.dalveren.app.ui.setting.deviceinfo

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.SettingComponentImpl
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

class DeviceInfoActivity : BaseActivity2(), Provider2<SettingComponent> {

    /**
     * Set only in injectComponent. Calling get() earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mComponent: SettingComponent

    override fun injectComponent(baseActivityComponent: UserComponent) {
        mComponent = SettingComponentImpl
            .builder()
            .userComponent(baseActivityComponent)
            .activityModule(ActivityModule(this))
            .build()
        // mComponent is assigned before this call, so anything injected here can already reach
        // get().
        mComponent.inject(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setContentView(DeviceInfoView_.build(this))
    }

    override fun configureActionBar(actionBar: ActionBarConfig?) {
        // With a null config, no type, title or style is applied.
        actionBar?.apply {
            setType(1)
            setTitle(R.string.sp_label_setting_device_info)
            setStyle(0)
        }
    }

    override fun get(): SettingComponent {
        return mComponent
    }
}
