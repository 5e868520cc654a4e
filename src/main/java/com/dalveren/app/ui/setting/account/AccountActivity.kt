package com.dalveren.app.ui.setting.account

import android.content.Intent
import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig
import com.dalveren.app.ui.auth.password.SetNewPasswordActivity_
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.SettingComponentImpl
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

/** Hosts the "Account & security" page. */
open class AccountActivity : BaseActivity2(), Provider2<SettingComponent> {

    lateinit var navigator: Navigator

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
        setMainView(AccountView(this))
    }

    override fun configureActionBar(config: ActionBarConfig?) {
        config?.apply {
            setType(1)
            setTitle(R.string.sp_account_and_security)
        }
    }

    override fun getScreenName(): String = "account_security"

    /** The current password checked (handed back as "password"): the new-password page changes it. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CHECK_PASSWORD && resultCode == RESULT_OK) {
            SetNewPasswordActivity_.intent(this).withOldPassword(data?.getStringExtra("password")).start()
        }
    }

    companion object {
        const val CHECK_PASSWORD = 1
    }
}
