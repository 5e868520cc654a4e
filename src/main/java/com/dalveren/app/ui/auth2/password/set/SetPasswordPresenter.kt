/*
 * Turns set-password results into user feedback: it maps error responses to toast text and
 * tracking codes, forwards success to the view, and hands submission to the injected flow
 * delegate. The delegate must be assigned before submit, getButtonTextRes or handleRegisterError
 * runs. The view must be attached before any handler touches it. Event handler registration
 * follows the presenter's init and destroy callbacks.
 */
package com.dalveren.app.ui.auth2.password.set

import android.text.TextUtils
import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.domain.interactor.UnbindPhoneByVcodeInteractor
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTrackerHelper
import com.dalveren.app.ui.auth2.flow.SignUpFlow
import com.dalveren.app.ui.auth2.tracking.SetPasswordTrackingType
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R
import com.dalveren.protocol.action.ResponseCommon

class SetPasswordPresenter(
    eventBus: NetworkEventBus,
    val unbindPhoneByVcodeInteractor: UnbindPhoneByVcodeInteractor,
) : BasePresenter2<SetPasswordView>() {

    lateinit var delegate: SetPasswordInjector
    private val eventHandler = EventHandler.get(this)
    /**
     * Resolved once, on first use, from the attached view. Reading it before attach throws, and a
     * later re-attach is never seen because the first value stays cached.
     */
    val view: SetPasswordView by lazy {
        mView ?: throw IllegalAccessException()
    }

    override fun onInit() {
        eventHandler.register()
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }

    fun showResetSuccess() {
        view.showResetSuccess()
    }

    fun trackSuccess(response: ResponseCommon) {
        view.trackingSession.reportPhoneEntry()
    }

    fun handleSetPasswordError(response: ResponseCommonData) {
        // -100: network failure, 5: server failure
        val (message, errorCode) = when {
            !TextUtils.isEmpty(response.message) -> response.message to ""
            else -> when (response.code) {
                5 -> ResourceHelper.getString(R.string.sp_server_error) to "sp_server_error"
                -100 -> {
                    ResourceHelper.getString(R.string.sp_network_error) to "sp_network_error"
                }
                else ->
                    ResourceHelper.getString(R.string.sp_system_error) to "sp_system_error"
            }
        }

        view.trackingSession.trackErrorToast(
            arrayOf(
                SetPasswordTrackingType.FORGOT_PASSWORD_BY_PHONE,
                SetPasswordTrackingType.SIGN_UP,
                SetPasswordTrackingType.LOGIN_WITH_SMS,
            ),
            response.code,
            errorCode
        )

        view.showToast(message)
        view.hideProgress()
    }

    fun handleRegisterError(response: ResponseCommonData) {
        // Unlike handleSetPasswordError, progress is hidden before the toast, and the error goes
        // to the API error tracker keyed by the delegate. Code 5 maps to a different message here
        // than in that method.
        view.hideProgress()
        val message = when {
            !TextUtils.isEmpty(response.message) -> response.message
            else -> when (response.code) {
                11 -> ResourceHelper.getString(
                    R.string.sp_duplicate_user_name
                )
                1 -> ResourceHelper.getString(
                    R.string.sp_error_user_name_format
                )
                -100 -> ResourceHelper.getString(R.string.sp_network_error)
                5 -> ResourceHelper.getString(
                    R.string.sp_reg_phone_exist
                )
                else -> ResourceHelper.getString(R.string.sp_system_error)
            }
        }
        view.showToast(message)
        LoginErrorTrackerHelper.tracker
                .reportApiError(LoginErrorTrackerHelper.forPasswordDelegate(delegate), Endpoint.CMD_REGISTER, response.code)
    }

    fun getButtonTextRes(): Int {
        // Only a sign-up flow gets the sign-up label; every other delegate gets the OK label.
        return if (delegate is SignUpFlow) R.string.sp_label_sign_up else R.string.sp_label_ok
    }

    fun submit() {
        // The submission logic lives in the delegate, which receives this presenter to work with.
        delegate.inject(this)
    }
}
