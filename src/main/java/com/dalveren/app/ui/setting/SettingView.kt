package com.dalveren.app.ui.setting

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.ScrollView
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.ui.myaccount.MyAccountActivity_
import com.dalveren.app.ui.setting.CustomerService.CustomerServiceActivity_
import com.dalveren.app.ui.setting.about.AboutActivity
import com.dalveren.app.ui.setting.account.AccountActivity
import com.dalveren.app.ui.setting.cell.SettingCell
import com.dalveren.app.ui.setting.language.LanguageSettingActivity_
import com.dalveren.app.ui.setting.privacy.PrivacyActivity_
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

/**
 * The settings page: one row per settings screen. The account rows are shown to a logged-in user
 * only.
 */
class SettingView(context: Context) : ScrollView(context) {

    lateinit var navigator: Navigator

    lateinit var userInfo: UserInfo

    private val rows = LinearLayout(context)

    init {
        ((context as Provider2<*>).get() as SettingComponent).inject(this)
        setBackgroundColor(resources.getColor(R.color.component_gray1, null))
        rows.orientation = LinearLayout.VERTICAL
        addView(rows)
        if (userInfo.isLoggedIn()) {
            addRow(R.string.sp_account_settings) { MyAccountActivity_.createIntentBuilder(context).start() }
            addRow(R.string.sp_account_and_security) { open(AccountActivity::class.java) }
        }
        addRow(R.string.sp_label_setting_push_notification) { NotificationBatchActivity_.builder(context).start() }
        addRow(R.string.sp_privacy_setting) { PrivacyActivity_.intentBuilder(context).start() }
        addRow(R.string.sp_label_select_language) { LanguageSettingActivity_.intentBuilder(context).start() }
        addRow(R.string.sp_font_selection) { open(FontSelectionActivity_::class.java) }
        addRow(R.string.sp_contact_us) { open(CustomerServiceActivity_::class.java) }
        addRow(R.string.sp_label_setting_about) { open(AboutActivity::class.java) }
    }

    private fun addRow(title: Int, onClick: () -> Unit) {
        val cell = SettingCell(context)
        cell.setTextPrimary(context.getString(title))
        cell.setArrowVisible(true)
        cell.setOnClickListener { onClick() }
        rows.addView(cell)
    }

    private fun open(screen: Class<*>) {
        context.startActivity(Intent(context, screen))
    }
}
