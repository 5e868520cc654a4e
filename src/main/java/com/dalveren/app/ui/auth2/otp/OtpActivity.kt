/*
 * Hosts the OTP entry screen of the auth flow. onCreateContent reads the current flow from
 * AuthFlowManager, accepts it only if it is a VerifyOtpView or null, builds a VerifyOtpPageView
 * from it and keeps that view as presenter. Help, back and payload tracking all go through
 * presenter's trackingSession, so they do nothing while presenter is null. injectComponent must
 * run before get(), because loginComponent is lateinit and get() just returns it.
 */
package com.dalveren.app.ui.auth2.otp

import android.app.Activity
import android.os.Bundle
import com.google.gson.JsonObject
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.react.protocol.PopData
import com.dalveren.app.react.protocol.VCodeSelectedData
import com.dalveren.app.ui.auth.login.LoginActivityComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.AuthBaseActivity
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.ui.auth2.flow.AuthFlowManager
import com.dalveren.app.util.Provider2
import com.dalveren.app.web.WebRegister
import com.dalveren.co.R
import com.ixtefen.android.appkit.logging.Logger2

open class OtpActivity : AuthBaseActivity(), Provider2<LoginComponent>, FlowSourceProvider {


    /**
     * Set only in onCreateContent, so it stays null if building the page fails.
     */
    var presenter: VerifyOtpView2? = null

    @JvmField
    var isPhoneLogin = false

    @JvmField
    var openMeOnBack: Boolean? = false

    @JvmField
    var fromSource: String? = null

    private lateinit var loginComponent: LoginComponent


    override fun setActionBarTitle(resId: Int) {
        // Intentionally left empty
    }

    override fun getSourceName(): String {
        return getString(R.string.sp_label_enter_v_code)
    }

    override fun onHelpClicked() {
        super.onHelpClicked()
        presenter?.trackingSession?.trackTarget("help")
    }

    override fun getPageName() = "phone_otp"

    override fun get(): LoginComponent {
        return loginComponent
    }

    /**
     * On RESULT_OK the string is parsed twice: first as PopData, then its getData() string as
     * VCodeSelectedData, whose channel goes to presenter. A different result code, a null data
     * object or a parse exception (which is logged) all end in handleOtpChannel(null).
     */
    fun onVCodeSelected(resultCode: Int, result: String?) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                val popData = WebRegister.GSON.fromJson(result, PopData::class.java)
                val data = WebRegister.GSON.fromJson(popData.getData(), VCodeSelectedData::class.java)
                if (data != null) {
                    presenter?.handleOtpChannel(data.channel)
                    // Returning here skips the null-channel fallback below, so presenter gets only
                    // one handleOtpChannel call.
                    return
                }
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }

        presenter?.handleOtpChannel(null)
    }

    override fun getTrackingData(): JsonObject? {
        return presenter?.trackingSession?.buildSimplePayload()
    }

    override fun injectComponent(component: UserComponent?) {
        loginComponent = LoginActivityComponent.builder()
                .setUserComponent(component)
                .setActivity(ActivityModule(this))
                .build()
        loginComponent.injectOtpActivity(this)
    }

    override fun getFromSource(): String? {
        return fromSource
    }


    override fun navigateBack() {
        // Compared with true because the field is Boolean?. When it holds, the home screen opens
        // on its "me" tab and the default back behaviour is skipped.
        if (openMeOnBack == true) {
            ShopeeApplication.openHomeScreen(false, "me", null, null)
            return
        }
        super.navigateBack()
    }

    override fun onBackPressed() {
        // super runs first. The keyboard is hidden and both tracking calls are made afterwards,
        // even if super has already started finishing the activity.
        super.onBackPressed()
        KeyboardHelper.hideKeyboard(this)
        presenter?.trackingSession?.trackTarget("back_button")
        presenter?.trackingSession?.trackBackButton()
    }

    override fun onCreateContent(bundle: Bundle?) {
        try {
            val flow = AuthFlowManager.getCurrent();

            // A missing flow is allowed; only a flow of another type is an error
            if (flow !is VerifyOtpView?) {
                // The exception is recorded here and then thrown. The catch below finishes the
                // activity and records the thrown exception again, so a flow of the wrong type is
                // reported twice.
                ShopeeApplication.get().appComponent().fabricClient().recordException(IllegalStateException("There is no flow provided this type"), "Flow injection error, type=${VerifyOtpView::class.java}");
                throw IllegalStateException("There is no flow provided this type");
            }

            // flow may still be null at this point and is passed to build unchanged.
            val view = VerifyOtpPageView.build(this, flow, isPhoneLogin);
            presenter = view;

            setMainView(view)
        } catch (e: Exception) {
            // Any exception from the flow lookup, the page build or setMainView closes the screen
            // rather than leaving it half built.
            finish()
            ShopeeApplication.get().appComponent().fabricClient().recordException(e, "setContentView error ${this.javaClass}")
        }
    }
}
