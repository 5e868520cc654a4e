/*
 * Builds the vertical form that finishes a third-party sign-up: a username field, an optional
 * email field, an avatar, a terms line and a sign-up button. The view injects itself from the
 * LoginComponent of its host context. attachPresenter then binds the presenter, attaches this
 * view, wires the fields and fires the presenter's login and sign-up hooks. The presenter reports
 * back through the ThirdPartyAuthView callbacks, which store avatar and cover ids, prefill fields,
 * show messages or finish the activity. Those ids, together with gender and birthday, survive
 * recreation through a saved-state Bundle, and child views are looked up through a lazily built
 * cache.
 */
package com.dalveren.app.ui.auth2.signup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ext.dp
import com.dalveren.app.ext.valueTrimmed
import com.dalveren.app.network.request.SetGenderBirthRequest
import com.dalveren.app.tracking.ScreenTracker
import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.tracking.trackingerror.trackError
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.signup.SignUpImageUtils
import com.dalveren.app.ui.auth.signup.thirdparty.AbstractThirdPartyPresenter
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartyAuthView
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTrackerHelper
import com.dalveren.app.ui.auth2.AuthFlowUtil
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.ui.auth2.tracking.ThirdPartyTracker
import com.dalveren.app.ui.auth2.validator.EmailValidator
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.app.util.ChatFormatter
import com.dalveren.app.util.ClickableFormatter
import com.dalveren.app.util.ImageLoader2
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.app.util.ToastUtils2
import com.dalveren.app.util.datapoint.base.triggerSource.SignUpTriggerSource
import com.dalveren.co.R
import com.dalveren.design.edittext.CustomRobotoEditText
import javax.inject.Inject

open class ThirdPartySignUpView(context: Context, private val presenter: AbstractThirdPartyPresenter) :
    LinearLayout(context), ThirdPartyAuthView {
    @Inject
    lateinit var scope: PresenterScope

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var progress: com.dalveren.app.ui.common.LoadingOverlay

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var marketingTrackingSession: ScreenTracker

    @Inject
    lateinit var trackingSession: ThirdPartyTracker

    private var avatarId: String? = null
    private var coverId: String? = null

    /**
     * Both stay 0 until showPhoneSignUp fills them; a 0 in either one stops showError from sending
     * them.
     */
    private var genderCode = 0
    private var birthdayStamp = 0

    /**
     * Created on first use by findViewCached; it holds looked-up children by id and is never
     * cleared.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Injection has to come first because trackingSession is lateinit and is used below. The host
     * context must implement Provider2 and return a LoginComponent, or the casts throw.
     */
    init {
        ((context as Provider2<*>).get() as LoginComponent).injectThirdPartySignUpView(this)
        id = R.id.third_party_view
        setBackgroundColor(ResourceHelper.getColor(R.color.white))
        orientation = VERTICAL

        val hPadding = 22.dp()
        // Sets 22 dp on both sides and keeps whatever top and bottom padding the view already has.
        setPadding(hPadding, paddingTop, hPadding, paddingBottom)

        trackingSession.presenter = presenter
        // Uses the host's own source if the host is a FlowSourceProvider and returns non-null;
        // otherwise it uses the shared AuthFlowUtil value.
        val fromSource = (context as? FlowSourceProvider)?.getFromSource()
            ?: AuthFlowUtil.getFromSource()
        trackingSession.fromSource = fromSource

    }

    /**
     * Appends two blue clickable spans after the base agreement text, opening the terms of service
     * and the privacy policy. Nothing is shown until into(view) applies the text.
     */
    private fun setupTermsText(view: TextView) {
        val formatter = com.amulyakhare.textie.Textie.with(view.context, R.string.sp_agree_to_terms)

        val termsItem = formatter.append(R.string.sp_label_terms_of_service).format()
        termsItem.textColor(ResourceHelper.getColor(R.color.component_blue2))
        val termsSpan = termsItem.done()
        termsSpan.formatter(ClickableFormatter(View.OnClickListener {
            navigator.goToTermsOfService()
        }))
        termsSpan.add()

        val privacyItem = formatter.append(R.string.sp_label_privacy_policy).format()
        privacyItem.textColor(ResourceHelper.getColor(R.color.component_blue2))
        val privacySpan = privacyItem.done()
        privacySpan.formatter(ClickableFormatter(View.OnClickListener {
            navigator.goToPrivacyPolicy()
        }))
        privacySpan.add()

        formatter.into(view)
    }

    override fun showError(errorCode: Int, registerMethod: String) {
        // Both values must be non-zero; for example, gender 1 with birthday 0 sends no update.
        if (genderCode != 0 && birthdayStamp != 0) {
            SetGenderBirthRequest().update(genderCode, birthdayStamp)
        }
        SignUpTriggerSource.onSignUp(registerMethod)
        marketingTrackingSession.trackImpression(activity, registerMethod, errorCode)
        trackingSession.reportSession()

        // Always ends the host with RESULT_OK after the tracking calls, whatever errorCode is.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun showUsername(error: String) {
        DialogHelper.showErrorDialog(activity, navigator, error)
    }

    override fun showPassword(error: String) {
        ToastUtils2.showErrorMessage(error)
    }

    override fun onImageProcessed(url: String?) {
        avatarId = url
        // Loads the stored avatarId into imgAvatar; the same load runs again on state restore.
        ImageLoader2.avatarRequest(context).apply {
            this.url = avatarId
        }.loadSimple(findViewCached(R.id.imgAvatar) as ImageView)
    }

    override fun setCoverId(url: String?) {
        coverId = url
    }

    override fun showPhoneSignUp(username: String, email: String, genderCode: Int, birthday: Int) {
        (findViewCached(R.id.edtUsername) as CustomRobotoEditText).editText?.setText(username)
        (findViewCached(R.id.edtEmail) as CustomRobotoEditText).editText?.setText(email)
        // Kept only for showError and for saved state, while the username and email prefill the
        // fields above.
        this.genderCode = genderCode
        birthdayStamp = birthday
    }

    fun getPresenter(): AbstractThirdPartyPresenter {
        return presenter
    }

    fun openCamera() {
        PhotoProxyActivity_.intent(context)
            .captureOnly(true)
            .cropEnabled(true)
            .hintResId(R.string.sp_camera_hint_sign_up)
            .startForResult(4)
    }

    fun submitSignUp() {
        // Tracked before validation, so the event is sent even when a local check below fails.
        trackingSession.trackEvent("sign_up")

        val username = (findViewCached(R.id.edtUsername) as CustomRobotoEditText).valueTrimmed()
        val email = (findViewCached(R.id.edtEmail) as CustomRobotoEditText).valueTrimmed()

        // A failing username is reported as local error 1002 and shown as a toast through
        // showPassword, and no request is sent.
        if (!SignUpImageUtils.isValidUsername(username)) {
            // 1002: local check, invalid user name format
            LoginErrorTrackerHelper.tracker.reportLocalError(
                LoginErrorTrackerHelper.forPresenter(presenter),
                Endpoint.LOCAL_THIRD_PARTY_SIGNUP,
                1002
            )
            showPassword(ResourceHelper.getString(R.string.sp_error_user_name_format))
            return
        }
        // Email is optional: an empty value skips validation, and a non-empty one must pass
        // validate(). validate() includes the EmailValidator only after setupViews has run.
        if (!TextUtils.isEmpty(email) && !(findViewCached(R.id.edtEmail) as CustomRobotoEditText).validate()) {
            // 1003: local check, invalid email format
            LoginErrorTrackerHelper.tracker.reportLocalError(
                LoginErrorTrackerHelper.forPresenter(presenter),
                Endpoint.LOCAL_THIRD_PARTY_SIGNUP,
                1003
            )
            showPassword(ResourceHelper.getString(R.string.sp_invalid_email))
            return
        }
        // avatarId and coverId may still be null if no image was processed.
        presenter.signUp(username, avatarId, email, coverId)
    }

    fun attachPresenter() {
        scope.bindPresenter(presenter)
        // The view is attached before setupViews and the two presenter hooks, so those calls run
        // against an attached view.
        presenter.attach(this)
        setupViews()
        presenter.onLoginClick()
        presenter.onSignUpClick()

    }
    fun onImageSelected(path: String) {
        presenter.sendCoverId(path)
    }

    fun setupViews() {
        val termsView = findViewCached(R.id.tvRegAck) as TextView
        setupTermsText(termsView)

        // The GDPR hint is only ever made visible here and is never hidden again.
        if (ChatFormatter.isGdprRequired()) {
            (findViewCached(R.id.tvGdprHint) as TextView).setVisibility(View.VISIBLE)
        }

        val emailField = findViewCached(R.id.edtEmail) as CustomRobotoEditText
        emailField.addValidator(EmailValidator(context))

        (findViewCached(R.id.edtUsername) as CustomRobotoEditText).editText
            ?.addTextChangedListener(object : TextWatcher {
                // Enables the sign-up button only while the username is not blank; the button's
                // starting state is not set here.
                override fun afterTextChanged(s: Editable?) {
                    (findViewCached(R.id.btnSignUp) as TextView).isEnabled = !s.isNullOrBlank()
                }

                override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, af: Int) {}

                override fun onTextChanged(s: CharSequence?, st: Int, b: Int, c: Int) {}

            })
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? Bundle)?.run {
            avatarId = getString("avatarId")
            coverId = getString("coverId")
            genderCode = getInt("genderCode")
            birthdayStamp = getInt("birthdayStamp")
            // Reloads the avatar so that the image matches the restored avatarId.
            ImageLoader2.avatarRequest(context).apply {
                url = avatarId
            }.loadSimple(findViewCached(R.id.imgAvatar) as ImageView)
            super.onRestoreInstanceState(getParcelable("superState"))
        } ?: super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            // The base state is nested under superState so that onRestoreInstanceState can unwrap
            // it.
            putParcelable("superState", super.onSaveInstanceState())
            putString("avatarId", avatarId)
            putString("coverId", coverId)
            putInt("genderCode", genderCode)
            putInt("birthdayStamp", birthdayStamp)
        }
    }

    // Looks up a child view by id and remembers it for later lookups
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null entry, whether never set or cached after a failed lookup, triggers findViewById
        // again, so missing views are retried on every call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
