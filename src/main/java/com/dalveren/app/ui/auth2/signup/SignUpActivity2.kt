/*
 * Hosts the sign-up screen. onCreateContent builds a SignUpPageView and keeps it as the flow
 * handler. Every later callback is forwarded to that handler through null-safe calls, including
 * help and back clicks, activity results, tracking data and the wallet login state.
 * injectComponent creates the LoginComponent that get() hands to child views, so it has to run
 * before get() is used.
 */
package com.dalveren.app.ui.auth2.signup

import android.content.Intent
import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginActivityComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.ui.auth2.data.WalletRedirect
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class SignUpActivity2 : AuthBaseActivity(), Provider2<LoginComponent>, FlowSourceProvider, SignUpViewHost {
    /**
     * Assigned only in injectComponent; reading it through get() before then throws, because it is
     * lateinit.
     */
    private lateinit var loginComponent: LoginComponent

    @JvmField
    var forceOnboarding: Boolean = false

    @JvmField
    var sourceTag: String? = null

    /**
     * Null until onCreateContent runs, so each forwarding method below does nothing before then.
     */
    private var flowHandler: SignUpView? = null

    override val view: SignUpView?
        get() = flowHandler

    @JvmField
    var fromSource: String? = null

    override fun getSourceName() = getString(R.string.sp_sign_up)

    override fun get(): LoginComponent {
        return loginComponent
    }

    override fun onHelpClicked() {
        super.onHelpClicked()

        flowHandler?.trackingSession?.trackClick("help")
    }

    fun getFlowHandler(): SignUpView? {
        return flowHandler
    }

    fun handleLoginResult(requestCode: Int, data: Intent?) {
        flowHandler?.onAppleActivityResult(requestCode, data)
    }

    fun handleRegisterResult(requestCode: Int, data: Intent?) {
        flowHandler?.onGoogleActivityResult(requestCode, data)
    }

    fun handleSocialResult(requestCode: Int, data: Intent?) {
        flowHandler?.onLineActivityResult(requestCode, data)
    }

    fun setFlowHandler(flowHandler: SignUpView?) {
        this.flowHandler = flowHandler
    }

    override fun getTrackingData(): com.google.gson.JsonObject? {
        return flowHandler?.trackingSession?.buildTrackingParams()
    }

    override fun injectComponent(component: UserComponent) {
        loginComponent = LoginActivityComponent.builder()
            .setUserComponent(component)
            .setActivity(ActivityModule(this))
            .build()
        // The field is assigned before injecting, so get() already returns the component while
        // injection runs.
        loginComponent.injectSignUpActivity(this)
    }

    override fun getFromSource(): String? = fromSource

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches the handler's Facebook callback after the base class has seen it,
        // whatever the request code.
        flowHandler?.onFacebookActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        flowHandler?.trackingSession?.trackClick("back_button")

        // Resets the shared WalletRedirect flag to false on every back press, after the base
        // handling and the tracking call.
        WalletRedirect.skipWalletFlag = false
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        // The created page is kept as flowHandler before setMainView receives it.
        setMainView(SignUpPageView.create(this, forceOnboarding, sourceTag).also {
            setFlowHandler(it)
        })
    }

    override fun getLoginState(): WhatsappLoginReceiveController.LoginState {
        // The == true check maps both a missing handler and a false value to false.
        return WhatsappLoginReceiveController.LoginState(flowHandler?.isWalletActivated == true)
    }

    override fun getScreenName(): String {
        return "sign_up"
    }
}
