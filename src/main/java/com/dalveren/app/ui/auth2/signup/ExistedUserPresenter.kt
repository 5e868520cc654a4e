/*
 * Presenter for the existing-user prompt, with no event registration. Each of its two actions
 * hands this presenter to existedUserDelegate, either to switch account or to continue as a new
 * user.
 */
package com.dalveren.app.ui.auth2.signup

import com.dalveren.app.domain.interactor.CheckUnbindPhoneByVcodeInteractor
import com.dalveren.app.ui.base.BasePresenter2

class ExistedUserPresenter(
    val checkUnbindPhoneInterator: CheckUnbindPhoneByVcodeInteractor
) :
    BasePresenter2<ExistedUserView>() {
    private val viewDelegate: ExistedUserView by lazy { mView ?: throw IllegalAccessException() }
    /**
     * Must be set before either action is called.
     */
    lateinit var existedUserDelegate: ExistedUserListener

    override fun onInit() {
    }

    override fun onDestroy() {
    }

    fun showExistedUserDialog() {
        existedUserDelegate.onSwitchAccount(this)
    }

    fun proceedWithNewUser() {
        existedUserDelegate.onContinue(this)
    }

    val view: ExistedUserView
        get() = viewDelegate
}
