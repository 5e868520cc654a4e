package com.dalveren.app.ui.setting.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.ScrollView
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.ui.auth.password.CheckPasswordActivity_
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.myaccount.EmailSetActivity_
import com.dalveren.app.ui.myaccount.PhoneSettings.PhoneSettingsActivity_
import com.dalveren.app.ui.myaccount.SocialAccounts.SocialAccountsActivity_
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.ui.setting.cell.SettingCell
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

/**
 * "Account & security": the profile, the e-mail and the phone number (each shown on its row),
 * the linked social accounts and the password.
 */
class AccountView(context: Context) : ScrollView(context) {

    lateinit var presenter: AccountPresenter
    lateinit var navigator: Navigator
    lateinit var scope: PresenterScope
    lateinit var activity: Activity
    lateinit var progress: LoadingOverlay
    lateinit var userInfo: UserInfo

    private val rows = LinearLayout(context)
    private val emailCell = SettingCell(context)
    private val phoneCell = SettingCell(context)

    init {
        ((context as Provider2<*>).get() as SettingComponent).inject(this)
        setBackgroundColor(resources.getColor(R.color.component_gray1, null))
        rows.orientation = LinearLayout.VERTICAL
        addView(rows)
        addRow(SettingCell(context), R.string.sp_label_my_profile) { navigator.toUserProfile() }
        addRow(emailCell, R.string.sp_email) {
            EmailSetActivity_.createIntentBuilder(activity).withEmail(userInfo.email).start()
        }
        addRow(phoneCell, R.string.sp_phone) { PhoneSettingsActivity_.createIntentBuilder(activity).start() }
        addRow(SettingCell(context), R.string.sp_label_social_account) {
            activity.startActivity(Intent(activity, SocialAccountsActivity_::class.java))
        }
        addRow(SettingCell(context), R.string.sp_change_password) {
            CheckPasswordActivity_.intent(activity).startForResult(AccountActivity.CHECK_PASSWORD)
        }
        showUser()
        scope.attach(presenter)
        presenter.attach(this)
    }

    private fun addRow(cell: SettingCell, title: Int, onClick: () -> Unit) {
        cell.setTextPrimary(context.getString(title))
        cell.setArrowVisible(true)
        cell.setOnClickListener { onClick() }
        rows.addView(cell)
    }

    /** Replaces the page's user and the e-mail and phone shown. */
    fun updateUserInfo(info: UserInfo) {
        userInfo = info
        showUser()
    }

    private fun showUser() {
        emailCell.setTextSecondary(userInfo.email)
        phoneCell.setTextSecondary(userInfo.phone)
    }
}
