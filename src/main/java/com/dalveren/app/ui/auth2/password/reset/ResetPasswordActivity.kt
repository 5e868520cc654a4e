/*
 * Hosts the reset-password input page. injectComponent builds a LoginComponent and injects this
 * activity. onCreateContent then creates the page view from loginId and the two mode flags and
 * sets it as the main view. Results from a popped page reach onResultReceived, which forwards only
 * successful, non-null strings to the view. Both lateinit fields mean that calling
 * onResultReceived before onCreateContent, or get() before injectComponent, throws.
 */
package com.dalveren.app.ui.auth2.password.reset

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginActivityComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class ResetPasswordActivity : AuthBaseActivity(), Provider2<LoginComponent>, FlowSourceProvider {

    /**
     * Assigned only in onCreateContent; onResultReceived depends on it.
     */
    private lateinit var resetPasswordView: ResetPasswordInputView
    private lateinit var loginComponent: LoginComponent

    @JvmField
    var fromSource: String? = null

    @JvmField
    var loginId: String? = null

    /**
     * Nullable; null is treated as false when the page is created.
     */
    @JvmField
    var isPhoneMode: Boolean? = null

    @JvmField
    var isEmailMode: Boolean? = null

    override fun getPageName() = "forgot_password"

    override fun getSourceName(): String {
        return getString(R.string.sp_label_reset_password)
    }

    override fun get(): LoginComponent {
        return loginComponent
    }

    fun onResultReceived(resultCode: Int, result: String?) {
        // Needs both RESULT_OK and a non-null string. Anything else is dropped silently.
        if (resultCode == RESULT_OK && result != null) {
            resetPasswordView.onPopData(result)
        }
    }

    override fun injectComponent(component: UserComponent?) {
        loginComponent = LoginActivityComponent.builder()
                .setUserComponent(component)
                .setActivity(ActivityModule(this))
                .build()
        loginComponent.injectPasswordResetScreen(this)
    }

    override fun getFromSource(): String? {
        return fromSource
    }

    override fun onCreateContent(bundle: Bundle?) {
        // Only an explicit true enables either mode. For example, null and false both pass false
        // to create.
        resetPasswordView = ResetPasswordPageView.create(
                this,
                loginId,
                isPhoneMode == true,
                isEmailMode == true
        )

        setMainView(resetPasswordView)
    }
}
