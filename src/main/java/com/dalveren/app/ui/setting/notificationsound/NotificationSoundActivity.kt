/*
 * Supplies a SettingComponent built from the signed-in user's component and shows a
 * NotificationSoundView as the screen content. The component is kept in mComponent and handed out
 * through get(), so any caller relying on the Provider2 interface depends on injectComponent
 * having run first.
 */
package com.dalveren.app.ui.setting.notificationsound

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.SettingComponentImpl
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

/**
 * Activity for selecting the notification sound.
 */
open class NotificationSoundActivity : BaseActivity2(), Provider2<SettingComponent> {

    /**
     * Throws UninitializedPropertyAccessException if called before injectComponent has assigned
     * the lateinit mComponent.
     */
    override fun get(): SettingComponent {
        return mComponent
    }

    lateinit var mComponent: SettingComponent

    override fun injectComponent(component: UserComponent) {
        mComponent = SettingComponentImpl.builder()
            .userComponent(component)
            .activityModule(ActivityModule(this))
            .build()

        // Injects this activity from the component just built, whose ActivityModule wraps this
        // same activity instance.
        mComponent.inject(this)
    }

    override fun onCreateContent(bundle: Bundle?) {
        setMainView(NotificationSoundView(this))
    }

    override fun configureActionBar(f: ActionBarConfig?) {
        // A null config is skipped by the safe call, leaving the action bar unconfigured.
        f?.apply {
            setType(1)
            setTitle(R.string.sp_label_select_notification_sounds)
            setStyle(0)
        }
    }

    override fun getScreenName(): String {
        return "push_notification_sound"
    }

    override fun requiresUser(): Boolean {
        return true
    }
}
