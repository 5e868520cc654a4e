/*
 * Hosts a settings screen for reading stored values. It builds a SettingComponent bound to this
 * activity, injects itself, and exposes that component through get() so that objects created from
 * this context can inject from it. The content comes from DataStoreInspectorViewImpl.create, and
 * the action bar is given type 2, a title and a visible icon.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.os.Bundle
import android.view.View
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.SettingComponentImpl
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.Provider2

open class DataStoreInspectorActivity : BaseActivity2(), Provider2<SettingComponent> {

    /**
     * Assigned only in injectComponent; because it is lateinit, get() throws if it is called
     * before that.
     */
    lateinit var mComponent: SettingComponent

    override fun get(): SettingComponent {
        return mComponent
    }

    override fun injectComponent(appComponent: UserComponent) {
        mComponent =
            SettingComponentImpl.builder().userComponent(appComponent)
                .activityModule(ActivityModule(this)).build()
        mComponent.inject(this)
    }

    override fun configureActionBar(actionBarConfig: ActionBarConfig?) {
        actionBarConfig?.apply {
            setType(2)
            actionBarConfig?.apply {
                setTitle("DataStore Inspector")
                actionBarConfig?.apply {
                    setIconVisibility(View.VISIBLE)
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        KeyboardHelper.hideKeyboard(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setContentView(DataStoreInspectorViewImpl.create(this))
    }
}
