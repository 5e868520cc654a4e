/*
 * Hosts the page shown after a reset email is sent, and builds the LoginComponent that its child
 * views obtain through Provider2. onCreateContent takes the current flow from AuthFlowManager,
 * requires it to be an EmailPasswordSentCallback or null, and passes it with the email to
 * EmailPasswordSentPageView.
 */
package com.dalveren.app.ui.auth2.password.reset.email

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth.login.LoginActivityComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.flow.AuthFlowManager
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class ResetPasswordEmailActivity : AuthBaseActivity(), Provider2<LoginComponent> {

    override fun getSourceName(): String {
        return getString(R.string.sp_reset)
    }

    private lateinit var loginComponent: LoginComponent

    /**
     * Throws if called before injectComponent has set loginComponent.
     */
    override fun get(): LoginComponent {
        return loginComponent
    }

    override fun injectComponent(userComponent: UserComponent) {
        loginComponent = LoginActivityComponent.builder()
                .setUserComponent(userComponent)
                .setActivity(ActivityModule(this))
                .build()
        loginComponent.injectPasswordResetEmailScreen(this)
    }

    /**
     * Read in onCreateContent and passed on unchanged, so a null email reaches the page view.
     */
    @JvmField
    var email: String? = null

    override fun onCreateContent(savedInstanceState: Bundle?) {
        try {
            val email = this.email
            val flow = AuthFlowManager.getCurrent()
            // A flow of any other type is logged and rethrown, so the catch below closes the
            // activity; a null flow passes through as a null callback.
            if (flow != null && flow !is EmailPasswordSentCallback) {
                val e = IllegalStateException("There is no flow provided this type")
                ShopeeApplication.get().component.fabricClient()
                        .logException(e, "Flow injection error, type=" + EmailPasswordSentCallback::class.java)
                throw e
            }
            setMainView(EmailPasswordSentPageView.create(this, email, flow as EmailPasswordSentCallback?))
        } catch (e: Exception) {
            finish()
            ShopeeApplication.get().component.fabricClient()
                    .logException(e, "setContentView error " + javaClass)
        }

    }

}
