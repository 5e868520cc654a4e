/*
 * Hosts the sign-up page for a phone number that already belongs to an account. injectComponent
 * builds a LoginComponent and injects this activity, and get() passes that component to the page's
 * views through the activity context. onCreateContent uses the current AuthFlowManager flow as the
 * page's ExistedUserListener; if building the page fails, it logs the error and finishes instead
 * of showing the page. Help and back presses are reported through the page's trackingSession.
 */
package com.dalveren.app.ui.auth2.signup

import android.os.Bundle
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.ui.auth.login.LoginActivityComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.tracking.AuthTracker
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.ui.auth2.flow.AuthFlowManager
import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class ExistedUserActivity : AuthBaseActivity(), Provider2<LoginComponent>, FlowSourceProvider {

    /**
     * Exposed as a plain Java field and returned by getFromSource for FlowSourceProvider.
     */
    @JvmField
    var fromSource: String? = null
    private lateinit var loginComponent: LoginComponent
    var existedUserView: ExistedUserView? = null

    @JvmField
    var userData: UserData? = null

    /**
     * Passed to the page as isExistedFlag, which decides which message and buttons are shown.
     */
    @JvmField
    var isExistingAccount = false

    override fun onHelpClicked() {
        super.onHelpClicked()
        // If onCreateContent failed, existedUserView is still null and the safe call skips
        // tracking.
        existedUserView?.trackingSession?.trackClick("help")
    }

    override fun getSourceName(): String {
        return getString(R.string.sp_sign_up)
    }

    override fun get(): LoginComponent {
        return loginComponent
    }

    override fun getPageType(): String {
        return AccountFlowTrackingSession.PageType.SIGN_UP_EXISTING_ACCOUNT.id
    }

    override fun injectComponent(component: UserComponent) {
        loginComponent = LoginActivityComponent.builder()
            .setUserComponent(component)
            .setActivity(ActivityModule(this))
            .build()
        loginComponent.injectExistedUserActivity(this)
    }

    override fun getFromSource(): String? {
        return fromSource
    }

    override fun onCreateContent(savedState: Bundle?) {
        try {
            // The current flow, if any, has to be able to handle this page
            val flow = AuthFlowManager.getCurrent()
            // A flow of another type is logged and then thrown into the catch below, which
            // finishes the activity. A null flow passes this check, but it fails the non-null cast
            // on the next line, so it also ends in the catch.
            if (flow != null && flow !is ExistedUserListener) {
                ShopeeApplication.get().getAppComponent().fabricClient()
                    .logException(
                        IllegalStateException("There is no flow provided this type"),
                        "Flow injection error, type=${ExistedUserListener::class.java}"
                    )
                throw IllegalStateException("There is no flow provided this type")
            }
            val view = ExistedUserLayout.build(this, userData, isExistingAccount, flow as ExistedUserListener)
            existedUserView = view
            setMainView(view)

            AuthTracker.INSTANCE.trackPageView()

        } catch (ex: Exception) {
            finish()
            ShopeeApplication.get().getAppComponent().fabricClient()
                .logException(ex, "setContentView error ${javaClass}")
        }
    }

    override fun onBackPressed() {
        // Tracking runs after super.onBackPressed, whatever that call does to the activity.
        super.onBackPressed()
        existedUserView?.trackingSession?.trackClick("back_button")
        AuthTracker.INSTANCE.trackBackClick()
    }
}
