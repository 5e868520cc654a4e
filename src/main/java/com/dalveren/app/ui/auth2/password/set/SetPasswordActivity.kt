/*
 * Hosts the set-password page: it builds the login DI component from the user component, checks
 * that the current auth flow can serve this page, and creates the page view that does the actual
 * work. The component built in injectComponent is what get() hands out, so anything injected from
 * this activity depends on injectComponent having run first. Back and help presses go to the base
 * class first and are then recorded on the page view's tracking session, which is absent until
 * onCreateContent succeeds.
 */
package com.dalveren.app.ui.auth2.password.set

import android.os.Bundle
import com.google.gson.JsonObject
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginActivityComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.ui.auth2.flow.AuthFlowManager
import com.dalveren.app.ui.auth2.tracking.AccountFlowTrackingSession
import com.dalveren.app.ui.auth2.tracking.SetPasswordTrackingType
import com.dalveren.app.util.Provider2
import com.dalveren.co.R

open class SetPasswordActivity :
    AuthBaseActivity(),
    Provider2<LoginComponent>,
    FlowSourceProvider,
    SetPasswordViewHost {

    /**
     * Set only by injectComponent; calling get() before that throws
     * UninitializedPropertyAccessException because the property is lateinit.
     */
    private lateinit var loginComponent: LoginComponent

    @JvmField
    var title: String? = null

    @JvmField
    var source: String? = null

    override var view: SetPasswordView? = null

    override fun getSourceName(): String = title ?: getString(R.string.sp_sign_up)

    override fun getFromSource(): String? = source

    override fun get(): LoginComponent {
        return loginComponent
    }

    override fun getPageType(): String {
        return AccountFlowTrackingSession.PageType.SET_PASSWORD.id
    }

    override fun onBackPressed() {
        super.onBackPressed()
        view?.trackingSession?.trackEvent(
            "back_button",
            SetPasswordTrackingType.FORGOT_PASSWORD_BY_PHONE_LOGGED_IN
        )
    }

    override fun onHelpClicked() {
        super.onHelpClicked()
        view?.trackingSession?.trackEvent(
            "help",
            SetPasswordTrackingType.FORGOT_PASSWORD_BY_PHONE_LOGGED_IN
        )
    }

    override fun injectComponent(component: UserComponent) {
        loginComponent =
            LoginActivityComponent.builder()
                .setUserComponent(component)
                .setActivity(ActivityModule(this))
                .build()
        loginComponent.injectPasswordSetPage(this)
    }

    override fun setActionBarTitle(title: Int) {
        actionBarController?.setTitle(this.title ?: getString(title))
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        try {
            val flow = AuthFlowManager.getCurrent()
            // A missing flow is passed on; only a flow of another type is rejected here
            if (flow != null && flow !is SetPasswordInjector) {
                ShopeeApplication.get().appComponent
                    .fabricClient()
                    .logError(
                        IllegalStateException("There is no flow provided this type"),
                        "Flow injection error, type=${SetPasswordInjector::class.java}"
                    )
                throw IllegalStateException("There is no flow provided this type")
            }

            // The flow may still be null at this point, and the page view is then created with no
            // injector.
            val pageView = SetPasswordPageView.create(this, flow as SetPasswordInjector?)
            view = pageView

            setMainView(pageView)
        } catch (e: Exception) {
            // Every failure ends here, including the type check above: the activity closes instead
            // of showing an empty page, and that rejection is logged a second time along with the
            // class name.
            finish()
            ShopeeApplication.get().appComponent.fabricClient().logError(e, (
                "setContentView error " + javaClass))
        }
    }

    fun getTrackingParams(): JsonObject? {
        // Null until a page view exists, or when it has no tracking session.
        return view?.trackingSession?.getTrackingParams()
    }
}
