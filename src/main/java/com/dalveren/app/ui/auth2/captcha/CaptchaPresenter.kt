/*
 * Drives the captcha screen: it fetches a captcha, shows its image, submits the user's answer and
 * turns a failed check into an error message and tracking calls. The isCaptchaV4 flag, set by
 * init, picks the V4 or older get/check interactors throughout, while useMockInteractor replaces
 * submission with a mock. init must run before loadCaptcha, which reads the lateinit scenario, and
 * the lateinit tracking fields must be assigned from outside before the methods that read them
 * run. Progress shown by submitCaptcha is hidden again by handleCheckResult or showErrorMessage,
 * and the event handler lives from onInit to onDestroy.
 */
package com.dalveren.app.ui.auth2.captcha

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.dalveren.app.domain.interactor.CheckCaptchaInteractor
import com.dalveren.app.domain.interactor.CheckCaptchaV4Interactor
import com.dalveren.app.domain.interactor.GetCaptchaInteractor
import com.dalveren.app.domain.interactor.GetCaptchaV4Interactor
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.http.data.captcha.GetCaptchaResponse
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTrackerHelper
import com.dalveren.app.ui.auth2.tracking.CaptchaTracker
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.ui.setting.ForbiddenZone.useraccount.MockCaptchaInteractor
import com.dalveren.app.util.PhoneValidator
import com.dalveren.co.R

class CaptchaPresenter(
    private val checkCaptchaInteractor: CheckCaptchaInteractor,
    private val checkCaptchaV4Interactor: CheckCaptchaV4Interactor,
    private val mockCheckCaptchaInteractor: dagger.Lazy<MockCaptchaInteractor>,
    private val getCaptchaInteractor: GetCaptchaInteractor,
    private val getCaptchaV4Interactor: GetCaptchaV4Interactor
) : BasePresenter2<CaptchaView>() {
    private var isCaptchaV4: Boolean = false
    /**
     * Lateinit: reading it before init has run throws UninitializedPropertyAccessException.
     */
    private lateinit var scenario: String

    /**
     * Holds the masked form of the primary value from init; this masked form, not the raw value,
     * is what loadCaptcha passes to the older interactor.
     */
    var maskedValue: String? = null
        private set
    private var secondaryValue: String? = null
    private var tertiaryInput: String? = null
    /**
     * Overwritten from each captcha response in showCaptchaImage, so it always matches the latest
     * image loaded.
     */
    var captchaKey: String? = null
        private set

    /**
     * Assigned from outside this class; handleCheckResult always uses trackingSession, and on the
     * older path errorTrackContext is read by loadCaptcha, submitCaptcha and handleCheckResult.
     */
    lateinit var trackingSession: CaptchaTracker

    lateinit var errorTrackContext: TrackContext

    /**
     * When true, submitCaptcha runs the mock interactor and skips both real check paths.
     */
    var useMockInteractor =false

    override fun onInit() {
        eventHandler.register()
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }

    fun handleCheckResult(response: BaseResponse?) {
        view.hideProgress()
        view.resetInput()

        // Error codes 2 and 23500100 both show the invalid-code message with false as the second
        // argument; every other response, including a null one, takes the else branch with true.
        if (
            response?.errorCode == 2 ||
            response?.errorCode == 23500100
        ) {
            val errorMessage = ResourceHelper.string(R.string.sp_captcha_error_invalid_code)
            view.showError(errorMessage, false)
        } else {
            // A non-blank errorMsg wins; a blank or null one maps -100 to the network error and
            // anything else to null. For example, a null response gives null here, so the system
            // error below is shown.
            val errorMessage = when {
                response?.errorMsg.isNullOrBlank() -> when (response?.errorCode) {
                    -100 -> ResourceHelper.string(R.string.sp_network_error)
                    else -> null
                }
                else -> response?.errorMsg
            }

            view.showError(errorMessage ?: ResourceHelper.string(R.string.sp_system_error), true)
        }

        // Only the older captcha path reports to LoginErrorTrackerHelper, whereas the wrong-code
        // report below runs for every failure.
        if (!isCaptchaV4) {
            LoginErrorTrackerHelper.reportCaptchaError(errorTrackContext, response)
        }

        trackingSession.reportWrongCode()
    }

    /**
     * Shows no error text: it hides progress and passes the given token, which may be null, to
     * finishWithToken.
     */
    fun showErrorMessage(token: String?) {
        view.hideProgress()
        view.finishWithToken(token)
    }

    fun init(scenario: String, primaryValue: String?, secondaryValue: String?, tertiaryInput: String?, isCaptchaV4: Boolean) {
        this.scenario = scenario
        // The primary value is masked before it is stored, and the raw value is not kept.
        this.maskedValue = PhoneValidator.mask(primaryValue)
        this.secondaryValue = secondaryValue
        this.tertiaryInput = tertiaryInput
        this.isCaptchaV4 = isCaptchaV4
    }

    fun loadCaptcha() {
        view.showLoading()
        if (isCaptchaV4) {
            getCaptchaV4Interactor.start(scenario)
        } else {
            getCaptchaInteractor.start(scenario, maskedValue, secondaryValue, tertiaryInput, errorTrackContext)
        }
    }

    fun showCaptchaImage(getCaptchaResponse: GetCaptchaResponse) {
        view.showCaptchaImage()
        captchaKey = getCaptchaResponse.captchaKey

        // A missing uri yields a null request, so the controller is built without an image; disk
        // and memory caches are disabled so each captcha image is fetched anew instead of reused.
        val request = if (getCaptchaResponse.uri != null) {
            ImageRequestBuilder
                .newBuilderWithSource(getCaptchaResponse.uri)
                .disableDiskCache()
                .disableMemoryCache()
                .build()
        } else {
            null
        }

        val draweeController: AbstractDraweeController<*, *> = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setAutoPlayAnimations(true)
            .build()

        view.setImageCaptchaController(draweeController)
        // The popup-shown report fires on every image load, reloads included.
        trackingSession.reportPopupShown()
    }

    fun submitCaptcha(captcha: String) {
        // Progress shown here is hidden later by handleCheckResult or showErrorMessage, even on
        // the mock path.
        view.showProgress()
        if (useMockInteractor) {
            mockCheckCaptchaInteractor.get().execute()
            return
        }
        if (isCaptchaV4) {
            checkCaptchaV4Interactor.setCaptcha(captcha)
        } else {
            checkCaptchaInteractor.setCaptchaParams(scenario, captcha, errorTrackContext)
        }
    }

    /**
     * Initialized during construction like any property, so it exists before onInit registers it
     * even though it is declared last.
     */
    private val eventHandler: EventBusRegistration = EventHandler.get(this)
}
