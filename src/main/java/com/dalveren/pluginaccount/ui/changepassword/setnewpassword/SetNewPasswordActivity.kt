/*
 * Screen where the user enters and confirms a new password, then submits it. The launching intent
 * supplies the phone, verification, old-password and optional IVS data, which setupViews copies
 * into fields. injectComponent builds the presenter and fills the @Inject fields by hand, and
 * setupViews and setupActionBar read those fields, so injection has to run first or a lateinit
 * access throws. The reset button checks both fields, then changePassword sends the request
 * through one of two paths, and showSuccessDialog ends the flow.
 */
package com.dalveren.pluginaccount.ui.changepassword.setnewpassword

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.biometric.i0

import com.chinanetcenter.wcs.android.entity.c
import com.google.gson.r
import com.rengwuxian.materialedittext.validation.b
import com.dalveren.co.R
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.navigator.Navigator
import com.dalveren.navigator.interfaces.ParamReceiver
import com.dalveren.pluginaccount.databinding.SetNewPasswordBinding
import com.dalveren.pluginaccount.di.activity.ActivityModule
import com.dalveren.pluginaccount.di.plugin.PluginComponent
import com.dalveren.pluginaccount.domain.interactor.changepassword.ChangePasswordInteractor
import com.dalveren.pluginaccount.event.EventBus
import com.dalveren.pluginaccount.network.http.api.HttpApiService
import com.dalveren.pluginaccount.ui.base.BaseActivity2
import com.dalveren.pluginaccount.ui.changepassword.ChangePasswordComponentBuilder
import com.dalveren.pluginaccount.ui.changepassword.PasswordFormatValidator
import com.dalveren.pluginaccount.util.PhoneUtil
import com.dalveren.plugins.accountfacade.AccountPluginMainApp
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.accountfacade.data.param.IvsChangePasswordParam
import com.dalveren.plugins.accountfacade.data.param.SetPasswordParam
import com.dalveren.plugins.accountfacade.network.request.PluginConfigBuilder
import com.dalveren.plugins.accountfacade.request.AccountRequestService
import com.dalveren.sdk.ui.LoadingOverlay

import java.util.Objects

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class SetNewPasswordActivity : BaseActivity2(), ParamReceiver<SetPasswordParam> {
    @Inject
    lateinit var presenter: SetNewPasswordPresenter

    @Inject
    lateinit var loadingProgress: LoadingOverlay

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var iAccountPluginMainApp: AccountPluginMainApp

    @Inject
    lateinit var navigator: Navigator

    private var phoneNumber: String? = null
    private var countryCode: String? = null
    private var verificationToken: String? = null
    private var verificationCode: String? = null
    /**
     * Assigned only in setupViews, so calling changePassword before setupViews throws
     * UninitializedPropertyAccessException on the non-IVS path.
     */
    private lateinit var oldPassword: String
    private var ivsChangePasswordParam: IvsChangePasswordParam? = null

    private val binding : SetNewPasswordBinding by lazy {
        SetNewPasswordBinding.inflate(layoutInflater)
    }

    /**
     * The getter runs again on every access, and setupViews reads it six times to copy each value
     * into a field once.
     */
    private val param: SetPasswordParam
        get() = i0.P(intent, SetPasswordParam::class.java)

    private val screenName = "my_profile_add_password"

    override val trackingPageId: String
        get() = "n/PLUGIN_SET_NEW_PASSWORD_PAGE"

    override val hasActionBar: Boolean
        get() = true

    // Accepts the confirmation only when it is non-empty and equals the new password
    inner class PasswordMatchValidator(errorMessage : String) : b(errorMessage){
        /**
         * Reads the first field's current text each time it runs, so edits to either field count.
         * For example, "abc" against "abc" passes, while "" against "" fails the emptiness check.
         */
        override fun a(text: CharSequence): Boolean {
            return (text.toString() == binding.newPassword.text.toString()) && (text.isNotEmpty())
        }
    }


    override fun injectComponent(pluginComponent: PluginComponent) {
        val component = ChangePasswordComponentBuilder(ActivityModule(this), pluginComponent)
        // Each dependency goes through requireNonNull, so a null from the component fails here
        // with a NullPointerException carrying this message rather than failing later.
        val eventBus: EventBus = Objects.requireNonNull(
            component.pluginComponent.eventBus(),
            "Cannot return null from a non-@Nullable component method"
        )
        val accountRequestService: AccountRequestService = Objects.requireNonNull(
            component.pluginComponent.accountRequestService(),
            "Cannot return null from a non-@Nullable component method"
        )
        val dispatcher: CoroutineDispatcher = Objects.requireNonNull(
            component.pluginComponent.dispatcher(),
            "Cannot return null from a non-@Nullable component method"
        )
        val httpApiService: HttpApiService = Objects.requireNonNull(
            component.pluginComponent.httpApiService(),
            "Cannot return null from a non-@Nullable component method"
        )
        val accountPluginMainApp: AccountPluginMainApp = Objects.requireNonNull(
            component.pluginComponent.accountPluginMainApp(),
            "Cannot return null from a non-@Nullable component method"
        )
        // The presenter is built by hand, and its interactor gets the dispatcher, the HTTP service
        // and the main app fetched just above.
        presenter = SetNewPasswordPresenter(
            eventBus,
            accountRequestService,
            ChangePasswordInteractor(dispatcher, httpApiService, accountPluginMainApp)
        )
        loadingProgress = component.loadingProgressProvider.get()
        userInfo = Objects.requireNonNull(
            component.pluginComponent.userInfo(),
            "Cannot return null from a non-@Nullable component method"
        )
        iAccountPluginMainApp = Objects.requireNonNull(
            component.pluginComponent.accountPluginMainApp(),
            "Cannot return null from a non-@Nullable component method"
        )
        navigator = Objects.requireNonNull(
            component.pluginComponent.navigator(),
            "Cannot return null from a non-@Nullable component method"
        )
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        phoneNumber = param.phoneNumber
        countryCode = param.countryCode
        verificationToken = param.verificationToken
        verificationCode = param.verificationCode
        oldPassword = param.oldPassword
        ivsChangePasswordParam = param.ivsChangePasswordParam
        presenter.attachView(this)
        binding.newPasswordConfirm.setTypeface(Typeface.DEFAULT)
        binding.newPassword.setTypeface(Typeface.DEFAULT)
        binding.newPasswordConfirm
            .d(PasswordMatchValidator(resources.getString(R.string.pluginaccount_password_not_match)))
        binding.newPassword
            .d(PasswordFormatValidator(c.N(R.string.pluginaccount_error_password_format_v2)))
        // TextUtils.isEmpty is true for both null and "", so a missing phone number hides the row.
        if (!TextUtils.isEmpty(phoneNumber)) {
            binding.phoneNumber.setText(PhoneUtil.Companion.formatPhoneNumber(phoneNumber, 0))
        } else {
            binding.phoneNumber.setVisibility(View.GONE)
        }
        binding.resetBtn.setText(
            if (userInfo.hasPassword()) {
                resources.getString(R.string.pluginaccount_reset)
            } else {
                resources.getString(R.string.pluginaccount_label_set)
            }
        )
        binding.resetBtn.setOnClickListener({
            // Because && short-circuits, the confirm field is not validated when the new password
            // already fails.
            if (binding.newPassword.validate() && binding.newPasswordConfirm.validate()) {
                changePassword(binding.newPassword.text.toString())
            }
        })
    }

    override fun setupActionBar(actionBarController: ActionBarController?) {
        if (actionBarController != null) {
            actionBarController.showBackButton()
            actionBarController.setTitle(
                if (userInfo.loginHasPassword() || userInfo.hasPassword()) {
                    resources.getString(R.string.pluginaccount_label_reset_password)
                } else {
                    resources.getString(R.string.pluginaccount_set_new_password)
                }
            )
        }
    }

    fun changePassword(newPassword: String) {
        // When the intent carried IVS data, the change goes through the presenter's coroutine.
        // Otherwise the fields taken from the intent go to the request service.
        if (ivsChangePasswordParam != null) {
            val presenter = presenter
            // Copying to locals gives the coroutine a fixed, non-null value even if the field is
            // reassigned before it runs.
            val ivsChangePasswordParam = ivsChangePasswordParam!!
            presenter.coroutineScope().launch {
                presenter.changePasswordByIvs(newPassword, ivsChangePasswordParam)
            }
        } else {
            // Phone, country code, token and code may each be null when the intent omitted them,
            // and they are passed through unchanged.
            presenter.requestService.changePassword(
                PluginConfigBuilder(
                    phoneNumber,
                    countryCode,
                    verificationToken,
                    verificationCode,
                    oldPassword,
                    newPassword
                )
            )
        }
    }

    fun showSuccessDialog() {
        val view: View = binding.newPasswordConfirm
        // Hide the soft keyboard once the view has been laid out
        view.post {
            // The safe cast yields null instead of throwing, and the ?. then skips hiding the
            // keyboard.
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
        MaterialDialog.Builder(this).also {
            it.content(R.string.pluginaccount_password_changed_popup_text)
            it.positiveText(R.string.pluginaccount_label_ok)
            it.callback = object : MaterialDialog.ButtonCallback() {
                // Dismisses the loading overlay and the dialog, then notifies the main app that
                // the password changed.
                override fun onPositive(materialDialog: MaterialDialog?) {
                    loadingProgress.dismiss()
                    materialDialog?.dismiss()
                    iAccountPluginMainApp.onPasswordChanged()
                }
            }
            // Not cancelable, so the flow can end only through the OK button's callback.
            it.cancelable = false
        }.show()
    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun onResult(data: r) {
    }

    override fun onRetryClicked() {
        // Retrying only detaches the presenter from this screen.
        presenter.detachView()
    }

    fun hideLoading() {
        loadingProgress.hide()
    }
}
