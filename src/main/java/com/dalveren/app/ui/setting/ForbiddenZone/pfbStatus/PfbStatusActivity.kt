/*
 * Hosts a PfbStatusView2 as its main view and, depending on the action string, starts a bundle
 * reload right away or clears the login first and then reloads. It builds a SettingComponent from
 * the user component, injects itself, and exposes that component through get. injectComponent has
 * to run before get is called, because mComponent is lateinit.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.SettingComponentImpl
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class PfbStatusActivity : BaseActivity2(), Provider2<SettingComponent> {

    lateinit var mComponent: SettingComponent
    lateinit var mView: PfbStatusView2
    @JvmField
    var action = ""

    override fun get(): SettingComponent {
        return mComponent
    }

    override fun injectComponent(userComponent: UserComponent) {
        mComponent = SettingComponentImpl.builder().userComponent(userComponent).activityModule(ActivityModule(this)).build()
        mComponent.inject(this);
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        mView = PfbStatusView2(this)
        setMainView(mView)
        // With the default empty action neither branch runs, so the view only shows its initial
        // status row.
        if(action == "reload") {
            mView.reloadBundle()
        }else if(action == "select") {
            // The null argument is unused; resetLoginAndReload reloads after a two-second delay.
            mView.resetLoginAndReload(null);
        }
    }


    override fun configureActionBar(t: ActionBarConfig?) {
        t?.let {
            it.setType(1)
            it.setTitle(R.string.sp_pfb_status_title)
            it.setRightType(0)
        }
    }
}
