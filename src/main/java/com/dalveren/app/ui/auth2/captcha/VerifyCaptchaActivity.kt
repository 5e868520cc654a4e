/*
 * Native captcha screen: AndroidAnnotations fills the @Extra fields from the launching intent,
 * injectComponent builds the component for this activity, and onCreateContent builds the captcha
 * view from those extras. The two enums supply the scenario and tracking strings passed into the
 * view, with ScenarioType.value used only when useV4 is false.
 */
package com.dalveren.app.ui.auth2.captcha

import android.os.Bundle
import android.view.View
import com.dalveren.app.activity.ActivityModule
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.ui.auth.login.LoginActivityComponent
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.Provider2
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

/**
 * Hosts CaptchaView and provides the LoginComponent it is injected from.
 */
@EActivity
open class VerifyCaptchaActivity : BaseActivity2(), Provider2<LoginComponent>, FlowSourceProvider {

    /**
     * Assigned only in injectComponent; calling get() before that throws because the field is
     * lateinit.
     */
    private lateinit var loginComponent: LoginComponent

    /**
     * Both lateinit extras must be present in the intent; CaptchaLauncher's native path always
     * supplies them, with scenarioV4 defaulting to an empty string.
     */
    @Extra
    lateinit var scenario: ScenarioType

    @Extra
    lateinit var scenarioV4: String

    @JvmField
    @Extra
    var trackingScenario: TrackingScenario? = null

    @JvmField
    @Extra
    var sessionToken: String? = null

    @JvmField
    @Extra
    var primaryValue: String? = null

    @JvmField
    @Extra
    var secondaryValue: String? = null

    /**
     * Filled from CaptchaExtras.autoSubmit by CaptchaLauncher; it picks the scenario string and is
     * also passed to the view as its V4 flag.
     */
    @JvmField
    @Extra
    var useV4: Boolean = false

    @JvmField
    @Extra
    var skipPreCheck: Boolean? = null

    @JvmField
    @Extra
    var skipPostCheck: Boolean? = null

    @JvmField
    @Extra
    var fromSource: String? = null

    /**
     * Not an intent extra, so it stays false unless set before onCreateContent forwards it to the
     * view.
     */
    var useMockInteractor: Boolean = false

    enum class ScenarioType(val value: String, val intValue: Int) {
        LOGIN("login", 2),
        SIGNUP("signup", 1),
        RESET_PW("reset_pw", 3),
        PAYMENT("payment", 4),
        OTHERS("others", 100),
    }

    enum class TrackingScenario(val value: String) {
        SIGN_UP("sign_up"),
        LOGIN_WITH_SMS("login_with_sms"),
        LOGIN_WITH_PASSWORD("login_with_password"),
        FORGOT_PASSWORD("forgot_password"),
        BIND_ACCOUNT("bind_account"),
        BIND_ACCOUNT_ENTER_PHONE("bind_account_enter_phone"),
    }

    override fun get(): LoginComponent {
        return loginComponent
    }

    /**
     * Builds the component from the user component and this activity, then injects this activity's
     * own dependencies from it.
     */
    override fun injectComponent(userComponent: UserComponent) {
        loginComponent = LoginActivityComponent
            .builder()
            .setUserComponent(userComponent)
            .setActivity(ActivityModule(this))
            .build()
        loginComponent.injectVerifyCaptchaActivity(this)
    }

    override fun getFromSource(): String? = fromSource

    override fun getPageName(): String = "captcha"

    override fun isBackPressEnabled(): Boolean {
        return true
    }

    override fun onPreCreate(savedInstanceState: Bundle?) {}

    /**
     * Example: useV4 false with scenario LOGIN passes "login", while useV4 true passes scenarioV4
     * unchanged; fromSource is not given to the view but is exposed through getFromSource.
     */
    override fun onCreateContent(savedInstanceState: Bundle?) {
        loadingLayout()?.visibility = View.GONE
        val view = VerifyCaptchaView_.build(
            this,
            if (useV4) scenarioV4 else scenario.value,
            sessionToken,
            primaryValue,
            secondaryValue,
            useV4,
            trackingScenario?.value,
            skipPreCheck,
            skipPostCheck
        ) as CaptchaView
        view.setUseMockInteractor(useMockInteractor)
        setMainView(view)
    }
}
