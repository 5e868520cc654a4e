package com.dalveren.app.ui.auth2.signup

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginActivityComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.ui.auth2.flow.AuthFlowManager
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

/**
 * Binds a third-party sign-in to an existing account: the server found an account for the
 * identity ([email], [maskedPhone]) and asks for its password or phone before linking them. The
 * current flow (a BindThirdPartyAccountListener) continues with the answer; the extras come from
 * BindThirdPartyAccountActivity_.
 */
open class BindThirdPartyAccountActivity : AuthBaseActivity(), Provider2<LoginComponent>, FlowSourceProvider {

    @JvmField
    var email: String? = null

    @JvmField
    var hasPassword: Boolean = false

    @JvmField
    var maskedPhone: String? = null

    @JvmField
    var mToken: String? = null

    @JvmField
    var fromSource: String? = null

    var bindView: BindThirdPartyAccountView? = null

    private lateinit var loginComponent: LoginComponent

    override fun getSourceName(): String = getString(R.string.sp_log_in)

    override fun get(): LoginComponent = loginComponent

    override fun getFromSource(): String? = fromSource

    override fun injectComponent(component: UserComponent) {
        loginComponent = LoginActivityComponent.builder()
            .setUserComponent(component)
            .setActivity(ActivityModule(this))
            .build()
        loginComponent.injectBindThirdPartyAccountActivity(this)
    }

    /** Without a flow to answer, the screen closes. */
    override fun onCreateContent(savedState: Bundle?) {
        val listener = AuthFlowManager.getCurrent() as? BindThirdPartyAccountListener
        if (listener == null) {
            finish()
            return
        }
        BindThirdPartyAccountLayout.build(this, email, hasPassword, maskedPhone, mToken, listener)
            .also { bindView = it }
            .let { setMainView(it) }
    }
}
