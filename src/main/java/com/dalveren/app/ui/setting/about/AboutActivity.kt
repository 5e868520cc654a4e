/*
 * Hosts the About settings screen. injectComponent builds a SettingComponent from the user
 * component and this Activity, injects the Activity, and keeps the component in a field that get()
 * returns through Provider2. onCreateContent then builds the About view and sets it as the main
 * view. configureActionBar sets the title and adds a tinted info action.
 */
package com.dalveren.app.ui.setting.about

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.SettingComponentImpl
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

class AboutActivity : BaseActivity2(), Provider2<SettingComponent> {
    lateinit var settingComponent: SettingComponent
    private lateinit var aboutView: AboutView

    /**
     * Throws if called before injectComponent has set the field. The view built in onCreateContent
     * calls this while it is being constructed.
     */
    override fun get(): SettingComponent = settingComponent

    override fun injectComponent(userComponent: UserComponent) {
        settingComponent = SettingComponentImpl.builder()
            .userComponent(userComponent)
            .activityModule(ActivityModule(this))
            .build()
        settingComponent.inject(this)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        aboutView = AboutSettingView.build(this)
        setMainView(aboutView)
    }

    override fun configureActionBar(config: ActionBarController.ActionBarConfig?) {
        // mutate() gives this drawable its own state, so the tint does not change other drawables
        // loaded from the same resource. If the resource lookup returns null, the action is added
        // with a null icon.
        val infoIcon: Drawable? = ContextCompat.getDrawable(this, R.drawable.com_ixtefen_shopee_ic_info_white)?.mutate()?.apply {
            DrawableCompat.setTint(
                this,
                ContextCompat.getColor(this@AboutActivity, R.color.primary)
            )
        }
        // When config is null, nothing on the action bar is configured.
        config?.apply {
            setType(1)

            setTitle(R.string.sp_label_setting_about)

            addAction(ActionBarController.ActionBarItem("ACTION_BAR_INFO", infoIcon))

            setStyle(0)
        }
    }
}
