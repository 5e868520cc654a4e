/*
 * Runs the login screen from fields set on the activity before it is created: onCreateContent
 * passes them to LoginPageView.build, and the built view also becomes loginTracker.
 * injectComponent must run before get() or the action bar setup, because it builds the
 * LoginComponent and injects this activity. Activity results, help, back presses and other
 * callbacks are passed to loginTracker through safe calls. The nullable flag fields act as false
 * when null.
 */
package com.dalveren.app.ui.auth2.login

import android.content.Intent
import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.react.ReactAuthHelper
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarItem
import com.dalveren.app.ui.auth.login.LoginActivityComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.ui.common.ActionImageView
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import javax.inject.Inject

open class LoginActivity3 : AuthBaseActivity(), Provider2<LoginComponent>, FlowSourceProvider {
    /** Kept open on sign-in when it was asked to (skipCloseOnLogin, the extra autoLogin holds). */
    override val closesOnSignIn: Boolean
        get() = autoLogin != true

    /**
     * Assigned only in injectComponent; because it is lateinit, calling get() before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginComponent: LoginComponent

    /**
     * Read once in onCreateContent, where a null username or password becomes an empty string.
     */
    @JvmField
    var prefillUsername: String? = null
    @JvmField
    var prefillPassword: String? = null
    @JvmField
    var presetLoginType: Int? = null

    @JvmField
    var fromSource: String? = null

    @Inject
    lateinit var reactDataStore: RnBundleFeatureFlags

    /**
     * Read only in configureActionBar, and only once sellerLoginEnabled is true, since && stops
     * early.
     */
    @Inject
    lateinit var featureToggleManager: FeatureToggleManager

    /**
     * Null until onCreateContent runs, so clicks and results that arrive earlier are neither
     * tracked nor forwarded.
     */
    var loginTracker: LoginView? = null

    /**
     * These flags start as false, and each reader treats null like false; e.g. a null autoLogin
     * makes closesOnSignIn true and passes false to the page view.
     */
    @JvmField
    var autoLogin: Boolean? = false

    @JvmField
    var backDisabled: Boolean? = false

    @JvmField
    var rememberMe: Boolean? = false

    @JvmField
    var socialLoginEnabled: Boolean? = false

    @JvmField
    var sellerLoginEnabled: Boolean? = false

    override fun isHelpEnabled(): Boolean {
        return backDisabled != true
    }

    override fun onHelpClicked() {
        super.onHelpClicked()
        loginTracker?.trackingSession?.trackClick("help")
    }

    override fun getSourceName(): String {
        return getString(R.string.sp_log_in)
    }

    override fun get(): LoginComponent {
        return loginComponent
    }

    /**
     * Each forward method hands only the request code and intent to one loginTracker callback; no
     * result code is passed.
     */
    fun forwardLoginResult(requestCode: Int, data: Intent?) {
        loginTracker?.onAppleResult(requestCode, data)
    }

    fun forwardSocialResult(requestCode: Int, data: Intent?) {
        loginTracker?.onGoogleResult(requestCode, data)
    }

    fun forwardSignupResult(requestCode: Int, data: Intent?) {
        loginTracker?.onLineResult(requestCode, data)
    }

    override fun injectComponent(component: UserComponent) {
        // The component is stored before injectLoginScreenF runs, so get() already works while
        // injection is under way.
        loginComponent = LoginActivityComponent.builder().setUserComponent(component).setActivity(ActivityModule(this)).build()
        loginComponent.injectLoginScreenF(this)
    }

    override fun getFromSource(): String? {
        return fromSource
    }

    override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, responseCode, data)
        // Every activity result goes to handleFacebookResult after the base class has handled it,
        // whatever the request code.
        loginTracker?.handleFacebookResult(requestCode, responseCode, data)
    }

    override fun onBackPressed() {
        // The pending callback is cleared before super.onBackPressed runs, and the back click is
        // tracked after it.
        ReactAuthHelper.setPendingCallback(null)
        super.onBackPressed()
        loginTracker?.trackingSession?.trackClick("back_button")
    }

    override fun onCreateContent(bundle: Bundle?) {
        val view = LoginPageView.build(this,
                prefillUsername ?: "",
                prefillPassword ?: "",
                rememberMe ?: false,
                socialLoginEnabled ?: false,
                autoLogin ?: false,
                presetLoginType)
        loginTracker = view
        setMainView(view)
    }

    override fun configureActionBar(config: ActionBarConfig?) {
        // The seller action is added only when all three checks pass; super.configureActionBar
        // runs in every case with the same config.
        if (sellerLoginEnabled == true && featureToggleManager.isEnabled("a6fb68309294f40b07544450ae6952824b2225764eb25f613dd3f9428553cc89") && config != null) {
            val icon = ActionImageView(this).apply { setImageResource(R.drawable.ic_login_seller) }
            config.addAction(SellerLoginAction(icon, "ACTION_SELLER_LOGIN", icon, this))
        }
        super.configureActionBar(config)
    }

    // Opens the seller sub-account login page.
    internal class SellerLoginAction(
            icon: ActionImageView,
            id: String,
            actionView: ActionImageView,
            private val activity: LoginActivity3) : ActionBarItem(id, actionView) {
        override fun onClick() {
            activity.navigator.openRNPage("@shopee-rn/seller-platform/MAIN_SUB_ACCOUNT_LOGIN")
        }
    }
}
