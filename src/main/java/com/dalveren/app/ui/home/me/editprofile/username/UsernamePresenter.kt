/*
 * Runs a username-editing screen: a candidate name is checked locally, and if it passes, the view
 * shows loading while the interactor sends it. Outcomes arrive through the event-bus registration
 * at the success or error handler, and each hides loading before it finishes the screen or shows a
 * message.
 */
package com.dalveren.app.ui.home.me.editprofile.username

import android.text.TextUtils
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory
import com.ixtefen.android.appkit.eventbus.EventBusRegistration
import com.dalveren.app.domain.interactor.ChangeUsernameInteractor
import com.dalveren.app.network.http.data.user.ChangeUsernameResponse
import com.dalveren.app.ui.auth.signup.SignUpImageUtils
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.co.R

class UsernamePresenter(private val interactor: ChangeUsernameInteractor) : BasePresenter2<UsernameView>() {

    /**
     * Each registration has its own lifecycle pair: register/unregister spans onInit to onDestroy,
     * and registerUI/unregisterUI spans onStop (the screen shown) to onStart (hidden), as the other
     * profile editors' presenters take them. Keep both pairs matched.
     */
    private val eventBus: EventBusRegistration = EventHandlerFactory.forUsernamePresenter(this)

    override fun onDestroy() {
        eventBus.unregister()
    }

    override fun onInit() {
        eventBus.register()
    }

    override fun onStop() {
        eventBus.registerUI()
    }

    override fun onStart() {
        super.onStart()
        eventBus.unregisterUI()
    }

    fun submitUsername(newUsername: String) {
        // An invalid name returns here, so no loading indicator is shown and the interactor is
        // never called.
        if (!SignUpImageUtils.isValidUsername(newUsername)) {
            view.showUsernameError()
            return
        }
        view.showLoading()
        interactor.setUsername(newUsername)
    }

    /**
     * The response is never read, so any success closes the screen with a result.
     */
    fun onChangeUsernameSuccess(response: ChangeUsernameResponse?) {
        view.hideLoading()
        view.finishWithResult()
    }

    fun handleChangeUsernameResponse(response: ChangeUsernameResponse?) {
        // Branch order sets priority: a non-empty server message wins even when the error code
        // also matches. A null response skips both checks and gets the generic unknown-error text.
        val errorMessage: String = when {
            !TextUtils.isEmpty(response?.errorMsg) -> response?.errorMsg ?: ""
            // server code for username editing being unavailable
            response?.errorCode == 32400101 -> {
                view.resources.getString(R.string.sp_editable_username_feature_unavailable)
            }
            response == null -> view.resources.getString(R.string.sp_unknown_error)
            else -> view.resources.getString(R.string.sp_editable_username_error_unavailable)
        }
        view.hideLoading()
        view.showError(errorMessage)
    }

    /**
     * Only hands off to the view, and nothing here validates or sends the name.
     */
    fun onSaveClicked() {
        view.submit()
    }
}
