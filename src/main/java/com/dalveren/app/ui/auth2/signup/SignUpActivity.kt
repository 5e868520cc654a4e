/*
 * Runs the screen for binding a third-party account. After injection, it builds a login component
 * and injects itself into it. `onCreateContent` takes the current auth flow from `AuthFlowManager`
 * and accepts it only when it is null or a `BindThirdPartyAccountListener`. It then builds a
 * `BindThirdPartyAccountLayout` from the public fields, and that layout becomes both the presenter
 * and the main view. Back presses and help clicks go to the layout, and new intents go to the
 * flow. `injectComponent` must run before `get()`.
 */
package com.dalveren.app.ui.auth2.signup

import android.content.Intent
import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.auth.login.LoginActivityComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.ui.auth2.flow.AuthFlowManager
import com.dalveren.app.ui.auth2.tracking.AccountFlowTracker
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

/**
 * Implementing `Provider2` lets callers get the login component this activity built through
 * `get()`.
 */
open class SignUpActivity : AuthBaseActivity(), Provider2<LoginComponent>, FlowSourceProvider {
    /**
     * This is set only in `injectComponent`, so calling `get()` before that throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var loginComponent: LoginComponent
    /**
     * These fields are read once, when `onCreateContent` builds the layout, so they must be set
     * before then.
     */
    @JvmField
    var fromSource: String? = null
    @JvmField
    var phoneNumber: String? = null
    @JvmField
    var isBindingAccount = false
    @JvmField
    var thirdPartyId: String? = null
    @JvmField
    var acquisitionSource: String? = null
    /**
     * Both stay null until `onCreateContent` succeeds, and while null the back, help and
     * new-intent handlers fall back to default behaviour.
     */
    private var presenter: BindThirdPartyAccountView? = null
    private var flow: BindThirdPartyAccountListener? = null
    open fun getFlow(): BindThirdPartyAccountListener? {
        return flow
    }

    open fun setFlow(flow: BindThirdPartyAccountListener?) {
        this.flow = flow
    }

    open fun getPresenter(): BindThirdPartyAccountView? {
        return presenter
    }

    open fun setPresenter(presenter: BindThirdPartyAccountView?) {
        this.presenter = presenter
    }

    override fun injectComponent(component: UserComponent) {
        // The component combines the user component with an activity module for this activity, and
        // is then used to inject this screen.
        loginComponent =
            LoginActivityComponent.builder().setUserComponent(component).setActivity(ActivityModule(this)).build()
        loginComponent.injectSignupScreenA(this)
    }

    override fun get(): LoginComponent {
        return loginComponent
    }

    override fun getFromSource(): String? {
        return fromSource
    }

    override fun getScreenName(): String {
        return "sign_up_3rd_party_v2"
    }

    override fun onBackPressed() {
        val view = getPresenter()
        // With a layout present, the layout decides how back is handled and the default back is
        // skipped.
        if (view != null) {
            view.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun getSourceName(): String {
        return getString(R.string.sp_label_bind_account)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val flow = getFlow()
        // With no flow, the new intent is only passed to `super`.
        flow?.navigateToIntent(intent)
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        try {
            val flow = AuthFlowManager.getCurrent()
            // A null flow is accepted, and the cast succeeds because its target type is nullable,
            // so the layout is built with a null listener.
            if (flow == null || flow is BindThirdPartyAccountListener) {
                setFlow(flow as BindThirdPartyAccountListener?)
                val phoneView = BindThirdPartyAccountLayout.build(
                    this,
                    phoneNumber,
                    isBindingAccount,
                    thirdPartyId,
                    acquisitionSource,
                    getFlow()
                )
                setPresenter(phoneView)
                // The same object is kept as the presenter and shown as the content.
                setMainView(phoneView)
            } else {
                // A flow of any other type is logged and then rethrown, so the catch below also
                // finishes the screen.
                val fabricClient = ShopeeApplication.get().appComponent().fabricClient()
                fabricClient.logException(
                    IllegalStateException("There is no flow provided this type"),
                    """Flow injection error, type=${BindThirdPartyAccountListener::class.java}"""
                )
                throw IllegalStateException("There is no flow provided this type")
            }
        } catch (e: Exception) {
            // Any failure here, including one from building the layout, closes the activity before
            // the exception is logged.
            finish()
            val fabricClient = ShopeeApplication.get().appComponent().fabricClient()
            fabricClient.logException(
                e,
                "setContentView error ${javaClass}"
            )
        }
    }

    public override fun onHelpClicked() {
        super.onHelpClicked()
        val presenter = getPresenter()
        // Mode 1 is tracked as an enter-phone help click. Any other mode, or no presenter, is
        // tracked as a bind help click, with a flag for a non-empty `thirdPartyId` (null or ""
        // gives false).
        if (presenter != null && presenter.mode == 1) {
            AccountFlowTracker.trackEnterPhoneHelpClick()
        } else {
            AccountFlowTracker.trackBindHelpClick(
                isBindingAccount,
                !thirdPartyId.isNullOrEmpty()
            )
        }
    }
}
