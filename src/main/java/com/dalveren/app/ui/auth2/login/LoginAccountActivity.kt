package com.dalveren.app.ui.auth2.login

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginActivityComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

/**
 * Logs in to an account found by lookup or kept on the device: shows its name and avatar and asks
 * for its password (or an SMS code). The extras come from LoginAccountActivity_.
 */
open class LoginAccountActivity : AuthBaseActivity(), Provider2<LoginComponent>, FlowSourceProvider {

    @JvmField
    var username: String? = null

    @JvmField
    var phoneNumber: String? = null

    @JvmField
    var avatarId: String? = null

    @JvmField
    var fromSource: String? = null

    /** The account page; null until the content is built. */
    var loginView: LoginAccountView? = null

    private lateinit var loginComponent: LoginComponent

    override fun getSourceName(): String = getString(R.string.sp_log_in)

    override fun get(): LoginComponent = loginComponent

    override fun getFromSource(): String? = fromSource

    /**
     * The page reads this component through get2, so it is built before the content.
     */
    override fun injectComponent(component: UserComponent) {
        loginComponent = LoginActivityComponent.builder()
            .setUserComponent(component)
            .setActivity(ActivityModule(this))
            .build()
        loginComponent.injectLoginAccountActivity(this)
    }

    override fun onCreateContent(savedState: Bundle?) {
        LoginAccountPageView.build(this, username.orEmpty(), phoneNumber.orEmpty(), avatarId.orEmpty())
            .also { loginView = it }
            .let { setMainView(it) }
    }
}
