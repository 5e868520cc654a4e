package com.dalveren.app.ui.setting.ForbiddenZone

import android.os.Bundle
import com.dalveren.addon.filepicker.FilePickerFactory
import com.dalveren.addon.permissions.PermissionService
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.application.lifecycle.LifecycleManager
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.data.store.LoginStore
import com.dalveren.app.manager.LoginSessionManager
import com.dalveren.app.network.http.api.FacebookGraphApi
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.SettingComponentImpl
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

/** Hosts the forbidden-zone menu ([ForbiddenZoneView]) and the settings graph it is injected from. */
open class ForbiddenZoneFragment : BaseActivity2(), Provider2<SettingComponent> {

    lateinit var settingComponent: SettingComponent
    lateinit var loginSessionManager: LoginSessionManager
    lateinit var facebookGraphApi: FacebookGraphApi
    lateinit var lifecycleManager: LifecycleManager
    lateinit var dataEventBus: NetworkEventBus
    lateinit var loginStore: LoginStore
    lateinit var permissionService: PermissionService
    lateinit var filePickerAddon: FilePickerFactory

    override fun get(): SettingComponent = settingComponent

    override fun injectComponent(component: UserComponent) {
        settingComponent = SettingComponentImpl.builder()
            .userComponent(component)
            .activityModule(ActivityModule(this))
            .build()
        settingComponent.inject(this)
    }

    override fun onCreateContent(bundle: Bundle?) {
        setMainView(ForbiddenZoneView(this))
    }

    override fun configureActionBar(config: ActionBarConfig?) {
        config?.apply {
            setType(1)
            setTitle(R.string.sp_forbidden_zone_title)
        }
    }
}
