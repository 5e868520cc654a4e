/*
 * Drives sign-up for a user arriving with a Google account, holding the GoogleAuthData delivered
 * through onSerializableData. onSignUpClick opens phone sign-up prefilled with the account email.
 * onLoginClick downloads the profile picture under the account id, and GoogleAvatarCacheRunnable
 * then reports that image's file URI through sendCoverId. signUp submits a GoogleLoginRequest
 * carrying the token and server auth code. Event registration lasts from onInit to onDestroy, and
 * error handling matches the Apple presenter.
 */
package com.dalveren.app.ui.auth.signup.google

import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.dalveren.app.domain.interactor.ProcessImageInteractor
import com.dalveren.app.google.GoogleAuthData
import com.dalveren.app.manager.image.ImageManager
import com.dalveren.app.network.request.login.GoogleLoginRequest
import com.dalveren.app.ui.auth.signup.thirdparty.AbstractThirdPartyPresenter
import com.dalveren.app.util.LoginUserHelper
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R
import com.dalveren.protocol.action.ResponseCommon
import java.io.Serializable

class GoogleSignUpPresenter(dataEventBus: NetworkEventBus, processImageInteractor: ProcessImageInteractor) : AbstractThirdPartyPresenter(dataEventBus, processImageInteractor) {
    private val eventHandler: EventBusRegistration = EventHandlerFactory.forGoogleSignUpPresenter(this)
    private var authData: GoogleAuthData? = null
    override fun onSerializableData(serializable: Serializable?) {
        // A null argument or any non-Google payload leaves authData null, so the click handlers
        // then do nothing.
        authData = serializable as? GoogleAuthData
    }

    override fun onSignUpClick() {
        authData?.let {
            // The phone argument is passed empty and the two trailing arguments as 0; only the
            // email comes from the account.
            view?.showPhoneSignUp("", it.email, 0, 0)
        }
    }

    override fun onLoginClick() {
        // The same accountId is handed to downloadImage and later used by the runnable to look up
        // the image path.
        authData?.let { loginData ->
            ImageManager.getInstance().downloadImage(loginData.pictureUrl, loginData.accountId, GoogleAvatarCacheRunnable(loginData, this))
        }
    }

    override fun signUp(userName: String?, portrait: String?, email: String?, phone: String?) {
        val request = GoogleLoginRequest()
        request.identityToken = authData?.idToken
        // The Google server auth code fills the authorizationCode field.
        request.authorizationCode = authData?.serverAuthCode
        request.username = userName
        request.email = email
        request.portrait = portrait
        request.skipRegisterSession = LoginUserHelper.loginToken()
        request.submit()
    }

    fun bindAccount(response: ResponseCommon) {
        // The response's user id is shown together with the provider tag "google".
        view.showError(response.userid, "google")
    }

    fun handleError(response: ResponseCommon) {
        // Codes 11 and 5 show fixed localized strings, 25 puts the server message on the username,
        // and anything else puts it on the password field.
        when (response.errcode) {
            11 -> view.showPassword(ResourceHelper.getString(R.string.sp_duplicate_user_name))
            5 -> view.showPassword(ResourceHelper.getString(R.string.sp_try_another_email))
            25 -> view.showUsername(response.err_message)
            else -> view.showPassword(response.err_message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        eventHandler.unregister()
    }

    override fun onInit() {
        // The event registration comes after base initialisation and is undone in onDestroy.
        super.onInit()
        eventHandler.register()
    }

}
