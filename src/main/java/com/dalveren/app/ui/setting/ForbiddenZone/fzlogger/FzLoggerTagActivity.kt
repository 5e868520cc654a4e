/*
 * Hosts the searchable list of log tags. It builds the setting component that injects both this
 * activity and its view, and creates the tag view in onCreateContent. It also sets up an action
 * bar with a search field and a drop-down that offers export and delete. Permission results go
 * first to the view's presenter and then to PermissionTracker. Pressing back runs the normal back
 * handling and then hides the keyboard, which the search field may have opened.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.tracking.trackingv3.PermissionTracker
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.actionbar.DropDownMenu
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.SettingComponentImpl
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.Provider2

open class FzLoggerTagActivity : BaseActivity2(), Provider2<SettingComponent> {

    var presenter: FzLoggerView? = null

    lateinit var settingComponent: SettingComponent

    override fun get(): SettingComponent {
        return settingComponent
    }

    override fun onBackPressed() {
        super.onBackPressed()
        KeyboardHelper.hideKeyboard(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter?.mPresenter?.onPermissionResult(requestCode, permissions, grantResults)
        PermissionTracker.trackPermissionResponse(this, permissions, grantResults)
    }

    /**
     * This must run before get() is called, because get() returns the component assigned here.
     */
    override fun injectComponent(userComponent: UserComponent) {
        settingComponent = SettingComponentImpl.builder()
            .userComponent(userComponent)
            .activityModule(ActivityModule(this))
            .build()

        settingComponent.inject(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        presenter = FzLoggerView2.create(this)
        setMainView(presenter!!)
    }

    override fun configureActionBar(config: ActionBarController.ActionBarConfig?) {
        config?.apply {
            setType(2)
            setSearchPlaceholder("Search Tags")
            setActionMenuVisibility(0)
            setDropDownBuilder(DropDownMenu.DropDownBuilder().apply {
                // The ids -1001 and -1101 match the cases in TagListPresenter.onMenuAction that
                // start the export of every tag and the delete confirmation.
                addItem(
                    DropDownMenu.DropDownItem(
                        -1001,
                        "Export all logs to CSV file",
                        null
                    )
                )
                addItem(DropDownMenu.DropDownItem(-1101, "Delete all logs", null))
            })
        }
    }
}
