/*
 * Hosts the account login screen. injectComponent builds a LoginComponent from the user component
 * and this activity, and get() hands that component to child views. onCreateContent builds the
 * page view from username, phoneNumber and avatarId, which may still be null at that point. It
 * also keeps the page view in loginView so help clicks can be tracked.
 */
package com.dalveren.app.ui.auth2.login

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth.login.LoginActivityComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class LoginActivity2 : AuthBaseActivity(), Provider2<LoginComponent>, FlowSourceProvider {

    /**
     * Set only in injectComponent, so calling get() before injection throws.
     */
    private lateinit var loginComponent: LoginComponent

    @JvmField
    var username: String? = null

    @JvmField
    var phoneNumber: String? = null

    @JvmField
    var avatarId: String? = null

    override fun getSourceName(): String = getString(R.string.sp_log_in)

    var loginView: LoginAccountView? = null

    override fun onHelpClicked() {
        // If the view has not been created yet, the safe calls skip tracking, but the base help
        // action still runs.
        loginView?.trackingSession?.trackHelpClick()
        super.onHelpClicked()
    }

    override fun get(): LoginComponent {
        return loginComponent
    }

    override fun injectComponent(component: UserComponent) {
        loginComponent = LoginActivityComponent.builder()
            .setUserComponent(component)
            .setActivity(ActivityModule(this))
            .build()
        // The component is stored before injecting this activity, so anything resolved during
        // injection can already reach it through get().
        loginComponent.injectLoginScreenA(this)
    }

    /**
     * Back opens the home screen on the "me" tab.
     */
    override fun navigateBack() {
        ShopeeApplication.openHomeScreen(false, "me", null, null)
    }

    @JvmField
    var fromSource: String? = null

    override fun getFromSource(): String? = fromSource

    override fun onCreateContent(savedInstanceState: Bundle?) {
        LoginAccountPageView.build(
            this,
            username,
            phoneNumber,
            avatarId
        ).also {
            loginView = it
            setMainView(it)
        }
    }
}
