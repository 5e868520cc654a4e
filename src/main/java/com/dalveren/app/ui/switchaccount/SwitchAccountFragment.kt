/*
 * Hosts the switch-account screen as an activity and supplies its dependency component.
 * injectComponent builds the switch-account component from the user component, injects this
 * activity and keeps the component for get(). The view built in onCreateContent receives this
 * activity as its context and calls get() in its constructor, so switchAccountComponent must
 * already be set by then, or reading the lateinit throws. Leaving the page resets the activity
 * helper and restarts the app on the "me" tab with the switched-account label.
 */
package com.dalveren.app.ui.switchaccount

import android.os.Bundle
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.ComponentProvider
import com.dalveren.co.R

open class SwitchAccountFragment : BaseActivity2(), ComponentProvider<SwitchAccountComponentContract> {
    private lateinit var switchAccountComponent: SwitchAccountComponentContract
    @JvmField
    var showBackButton: Boolean? = false

    override fun get(): SwitchAccountComponentContract {
        return switchAccountComponent
    }

    override fun injectComponent(component: UserComponent) {
        val accountComponent = SwitchAccountComponent.builder()
                .setUserComponent(component)
                .setActivity(ActivityModule(this))
                .build()
        accountComponent.injectSwitchAccountFragment(this)
        switchAccountComponent = accountComponent
    }

    override fun onLeavePage() {
        getActivityHelper().reset()

        ShopeeApplication.restartToTab(false, "me", ResourceHelper.string(R.string.sp_label_switched_account), null)
    }

    override fun onCreateContent(bundle: Bundle?) {
        // A null showBackButton is treated as false.
        setMainView(SwitchAccountViewBuilder.build(this, showBackButton ?: false))
    }

    override fun configureActionBar(builder: ActionBarController.ActionBarConfig) {
        builder.setType(1)
        builder.setStyle(0)
        builder.setTitle(R.string.sp_switch_account_page_title)
    }
}
