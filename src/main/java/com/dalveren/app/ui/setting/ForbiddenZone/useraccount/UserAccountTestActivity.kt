/*
 * Hosts the user account test screen. It builds a SettingComponent from the user component and
 * this activity, hands it out through get(), and shows a UserAccountTestView as the whole content.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.useraccount

import android.content.Context
import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.SettingComponentImpl
import com.dalveren.app.util.Provider2

open class UserAccountTestActivity : BaseActivity2(), Provider2<SettingComponent> {

    /**
     * Being lateinit, it makes get() throw UninitializedPropertyAccessException if called before
     * injectComponent has assigned it.
     */
    private lateinit var settingComponent: SettingComponent

    private lateinit var rootView: UserAccountTestView

    override fun get(): SettingComponent {
        return settingComponent
    }

    override fun injectComponent(component: UserComponent) {
        val builder = SettingComponentImpl.builder()
        builder.userComponent(component)
        builder.activityModule(ActivityModule(this))
        settingComponent = builder.build()
        settingComponent.inject(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        // The view is built with this activity as its context.
        rootView = UserAccountTestView(this)
        setMainView(rootView)
    }

    override fun configureActionBar(builder: ActionBarController.ActionBarConfig) {
        builder.setType(1)
        builder.setTitle("User Account Test")
        builder.setStyle(0)
    }

    companion object {
        fun start(context: Context) {
            // Opens the screen through UserAccountActivity's builder with no extras.
            UserAccountActivity.builder(context).start()
        }
    }
}
