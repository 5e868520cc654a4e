/*
 * Builds the captcha entry screen as a FrameLayout that takes its collaborators by injection from
 * the hosting context's LoginComponent and passes user actions to CaptchaPresenter. The presenter
 * calls back into the public show/hide methods to switch between the loading animation and the
 * captcha image, to show errors, or to finish with a token. The constructor only injects and links
 * the presenter with the tracker. attachPresenter must run afterwards, because it registers and
 * attaches the presenter before wiring the listeners and loading the first captcha. Every view
 * lookup goes through a per-instance id cache.
 */
package com.dalveren.app.ui.auth2.captcha

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.ext.disableAutoFill
import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTrackerHelper
import com.dalveren.app.ui.auth2.AuthFlowUtil
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.ui.auth2.tracking.CaptchaTracker
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.ComponentProvider
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.ToastUtils2
import com.dalveren.co.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.design.edittext.Validator
import javax.inject.Inject

open class CaptchaView : FrameLayout {
    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var trackingSession: CaptchaTracker

    @Inject
    lateinit var presenter: CaptchaPresenter

    @Inject
    lateinit var progress: LoadingOverlay

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var scope: PresenterScope

    private var viewCache: HashMap<Int, View?>? = null

    constructor(
        context: Context,
        scenario: String,
        url: String?,
        imgId: String?,
        captchaKey: String?,
        isV4: Boolean,
        trackingScenario: String?,
        hasPassword: Boolean?,
        hasPhone: Boolean?
    ) : super(context) {
        // The context must be a ComponentProvider whose component is a LoginComponent, or these
        // casts throw ClassCastException.
        val component = (context as ComponentProvider<*>).get() as LoginComponent
        // Injection has to come first, since every lateinit field used below throws if read before
        // it is set.
        component.injectCaptchaScreen(this)
        presenter.init(scenario, url, imgId, captchaKey, isV4)
        presenter.errorTrackContext = LoginErrorTrackerHelper.forScenario(trackingScenario)
        presenter.trackingSession = trackingSession
        // The presenter and tracker each hold a reference to the other, so both links are set
        // here.
        trackingSession.presenter = presenter
        trackingSession.scenario = trackingScenario
        trackingSession.hasPassword = hasPassword
        trackingSession.hasPhone = hasPhone
        // Uses the source from the context when it is a FlowSourceProvider, and falls back to
        // AuthFlowUtil otherwise.
        trackingSession.fromSource = (context as? FlowSourceProvider)?.fromSource ?: AuthFlowUtil.getFromSource()
    }

    private fun setupViews() {
        (findCachedViewById(R.id.etCaptcha) as CustomRobotoEditText).addValidator(
            EmptyCodeValidator(ResourceHelper.string(R.string.sp_captcha_error_empty_code))
        )
        (findCachedViewById(R.id.etCaptcha) as CustomRobotoEditText).disableAutoFill()
        (findCachedViewById(R.id.etCaptcha) as CustomRobotoEditText).editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardHelper.hideKeyboard(findCachedViewById(R.id.etCaptcha) as CustomRobotoEditText)
                true
            } else {
                false
            }
        }
        // Plain text shown as typed, without suggestions
        (findCachedViewById(R.id.etCaptcha) as CustomRobotoEditText).editText?.inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // The bundled raw animation plays automatically, and showLoading and showCaptchaImage
        // toggle it against the captcha image.
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(ImageRequestBuilder.newBuilderWithResourceId(R.raw.loading_animation).build())
            .setAutoPlayAnimations(true)
            .build()
        (findCachedViewById(R.id.ivCaptchaLoading) as SimpleDraweeView).controller = controller
        (findCachedViewById(R.id.tvCancel) as TextView).setOnClickListener {
            trackingSession.sendEvent("cancel_button")
            activity.finish()
        }
        (findCachedViewById(R.id.tvConfirm) as TextView).setOnClickListener {
            // validate runs EmptyCodeValidator, so empty input is never submitted and is reported
            // instead as local error 1006 for the LOCAL_CHECK_CAPTCHA endpoint.
            if ((findCachedViewById(R.id.etCaptcha) as CustomRobotoEditText).validate()) {
                trackingSession.sendEvent("ok_button")
                // A null editText or text gives an empty string through orEmpty.
                presenter.submitCaptcha(
                    (findCachedViewById(R.id.etCaptcha) as CustomRobotoEditText).editText?.text?.toString().orEmpty()
                )
            } else {
                LoginErrorTrackerHelper.tracker.reportLocalError(
                    presenter.errorTrackContext,
                    Endpoint.LOCAL_CHECK_CAPTCHA,
                    1006
                )
            }
        }
        (findCachedViewById(R.id.tvRefresh) as TextView).setOnClickListener {
            // Refresh loads a new captcha and clears the typed code through resetInput.
            trackingSession.sendEvent("refresh_button", trackingSession.buildParams(true))
            resetInput()
        }
        (findCachedViewById(R.id.captchaView) as RelativeLayout).setOnClickListener {
            KeyboardHelper.hideKeyboard(findCachedViewById(R.id.captchaView) as RelativeLayout)
        }
        // This triggers the first captcha load, which is why attachPresenter attaches the
        // presenter before calling setupViews.
        resetInput()
        KeyboardHelper.showKeyboard(findCachedViewById(R.id.etCaptcha) as CustomRobotoEditText)
    }

    fun attachPresenter() {
        // Registration and attach must precede setupViews, because the listeners and resetInput
        // call the presenter, which renders through this view.
        scope.register(presenter)
        presenter.attach(this)
        setupViews()
    }

    fun setUseMockInteractor(value: Boolean) {
        presenter.useMockInteractor = value
    }

    fun setImageCaptchaController(controller: DraweeController?) {
        (findCachedViewById(R.id.ivCaptcha) as SimpleDraweeView).controller = controller
    }

    fun hideProgress() {
        progress.hide()
    }

    fun showProgress() {
        progress.show()
    }

    /**
     * When isToast is true the message appears as a toast, and otherwise it appears as an inline
     * error on the captcha field.
     */
    fun showError(errorMessage: String, isToast: Boolean) {
        if (isToast) {
            ToastUtils2.showErrorMessage(errorMessage)
        } else {
            (findCachedViewById(R.id.etCaptcha) as CustomRobotoEditText).setError(errorMessage)
        }
    }

    fun showLoading() {
        (findCachedViewById(R.id.ivCaptchaLoading) as SimpleDraweeView).visibility = View.VISIBLE
        (findCachedViewById(R.id.ivCaptcha) as SimpleDraweeView).visibility = View.GONE
    }

    fun showCaptchaImage() {
        (findCachedViewById(R.id.ivCaptchaLoading) as SimpleDraweeView).visibility = View.GONE
        (findCachedViewById(R.id.ivCaptcha) as SimpleDraweeView).visibility = View.VISIBLE
    }

    /**
     * Requests a fresh captcha and empties the field, so a code typed for the old image is not
     * resubmitted.
     */
    fun resetInput() {
        presenter.loadCaptcha()
        (findCachedViewById(R.id.etCaptcha) as CustomRobotoEditText).editText?.text?.clear()
    }

    /**
     * Returns RESULT_OK with the token under CAPTCHA_TOKEN, and a null token is stored as a null
     * extra.
     */
    fun finishWithToken(accessToken: String?) {
        val intent = Intent()
        intent.putExtra("CAPTCHA_TOKEN", accessToken)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    // Looks a view up once and keeps it for later calls with the same id
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null result from findViewById is stored too, but because null entries fail this check,
        // a missing view is looked up again on each call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Accepts any non-empty text, and the result depends only on emptiness whatever the required
     * flag is.
     */
    class EmptyCodeValidator(errorMessage: String) : Validator(errorMessage) {
        override fun isValid(text: CharSequence, required: Boolean): Boolean {
            return !TextUtils.isEmpty(text)
        }
    }
}
