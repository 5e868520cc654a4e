/*
 * Builds the sign-up request for a user arriving with an Apple account. Apple credentials come in
 * through onSerializableData and are held in authData, and signUp copies the token and code from
 * them into an AppleLoginRequest along with the name, email and portrait the user chose. The
 * presenter's event registration is active only between onInit and onDestroy. handleError turns
 * server error codes into messages on the password or username field.
 */
package com.dalveren.app.ui.auth.signup.apple

import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.apple.AppleAuthData
import com.dalveren.app.domain.interactor.ProcessImageInteractor
import com.dalveren.app.network.request.login.AppleLoginRequest
import com.dalveren.app.ui.auth.signup.thirdparty.AbstractThirdPartyPresenter
import com.dalveren.app.util.LoginUserHelper
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R
import com.dalveren.protocol.action.ResponseCommon
import java.io.Serializable

class AppleSignUpPresenter(dataEventBus: NetworkEventBus, processImageInteractor: ProcessImageInteractor) : AbstractThirdPartyPresenter(dataEventBus, processImageInteractor) {
    private val eventHandler: EventBusRegistration = EventHandlerFactory.forAppleSignUpPresenter(this)
    /**
     * Stays null until onSerializableData receives an AppleAuthData; signUp reads it without a
     * check, so it sends null token and code if nothing arrived.
     */
    private var authData: AppleAuthData? = null
    override fun onSerializableData(serializable: Serializable?) {
        // The as? cast gives null for a null argument or any other type, instead of throwing.
        authData = serializable as? AppleAuthData
    }

    override fun onSignUpClick() {

    }

    override fun onLoginClick() {

    }

    override fun signUp(userName: String?, portrait: String?, email: String?, phone: String?) {
        val request = AppleLoginRequest()
        request.identityToken = authData?.idToken
        request.authorizationCode = authData?.code
        request.username = userName
        request.email = email
        request.portrait = portrait
        request.skipRegisterSession = LoginUserHelper.loginToken()
        request.submit()
    }

    fun bindAccount(response: ResponseCommon) {
        // The response's user id is shown together with the provider tag "apple".
        view.showError(response.userid, "apple")
    }

    fun handleError(response: ResponseCommon) {
        // Codes 11 and 5 show fixed localized strings in the password slot, and 25 shows the
        // server's message under the username. Every other code shows the server message in the
        // password slot; for example, errcode 40 shows its err_message there.
        when (response.errcode) {
            11 -> view.showPassword(ResourceHelper.getString(R.string.sp_duplicate_user_name))
            5 -> view.showPassword(ResourceHelper.getString(R.string.sp_try_another_email))
            25 -> view.showUsername(response.err_message)
            else -> view.showPassword(response.err_message)
        }
    }

    override fun onDestroy() {
        // The base class is torn down first, and the event registration is removed last.
        super.onDestroy()
        eventHandler.unregister()
    }

    override fun onInit() {
        // The event registration is made after the base class has initialised.
        super.onInit()
        eventHandler.register()
    }

}
