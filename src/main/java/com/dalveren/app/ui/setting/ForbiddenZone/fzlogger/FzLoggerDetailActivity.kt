/*
 * Hosts the log list for a single tag. It builds the setting component that injects both this
 * activity and its view, creates a FzLoggerDetailView for tag in onCreateContent, and adds export
 * and delete entries to the action bar's drop-down. Permission results go first to the view's
 * presenter and then to PermissionTracker. The tag property must be assigned before
 * onCreateContent or configureActionBar reads it, because reading an unset lateinit throws.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.tracking.trackingv3.PermissionTracker
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.actionbar.DropDownMenu
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.SettingComponentImpl
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.Provider2

open class FzLoggerDetailActivity : BaseActivity2(), Provider2<SettingComponent> {

    lateinit var tag: String

    lateinit var settingComponent: SettingComponent

    var presenter: LogDetailView? = null

    override fun get(): SettingComponent {
        return settingComponent
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter?.mPresenter?.onPermissionResult(requestCode, permissions, grantResults)
        PermissionTracker.trackPermissionResponse(this, permissions, grantResults)
    }

    /**
     * get() returns the component assigned here, so it cannot be used before this method has run.
     */
    override fun injectComponent(userComponent: UserComponent) {
        settingComponent = SettingComponentImpl.builder()
            .userComponent(userComponent)
            .activityModule(ActivityModule(this))
            .build()

        settingComponent.inject(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        presenter = FzLoggerDetailView.create(this, tag)
        setMainView(presenter!!)
    }

    override fun configureActionBar(config: ActionBarController.ActionBarConfig?) {
        config?.apply {
            setType(1)
            // For the tag ZENBEDEX the title reads "ZENBEDEX logs".
            setTitle("$tag logs")
            setActionMenuVisibility(0)
            setDropDownBuilder(DropDownMenu.DropDownBuilder().apply {
                // The ids -1001 and -1101 are the ones LogDetailPresenter.onMenuAction matches to
                // start an export or a delete-all confirmation.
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
