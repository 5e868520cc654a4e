package com.dalveren.pluginaccount.socialmedia.line

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.R
import com.dalveren.pluginaccount.domain.interactor.socialaccount.LineReAuthInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * The LINE re-auth prompt's presenter: sends the fresh LINE login to the server and closes the
 * prompt when the server takes it, or shows why it did not.
 */
class LinePresenter(private val interactor: LineReAuthInteractor) {

    private var view: LineReAuthActivity? = null

    private var scope: CoroutineScope? = null

    fun attachView(view: LineReAuthActivity) {
        this.view = view
    }

    /** Drops the view and stops what still runs for it. */
    fun detachView() {
        view = null
        scope?.cancel()
        scope = null
    }

    /** The scope of the work done for the attached view, on the main thread. */
    fun presenterScope(): CoroutineScope = scope ?: MainScope().also { scope = it }

    suspend fun reAuthWithReSubmitRequest(accessToken: String, targetUid: String) {
        val response = interactor.reAuth(accessToken, targetUid)
        val view = view ?: return
        when {
            response == null -> view.showError(ResourceHelper.getString(R.string.pluginaccount_reauth_network_error))
            response.isSuccess -> view.dismissDialog()
            else -> view.showError(
                response.errorMsg?.takeIf { it.isNotEmpty() }
                    ?: ResourceHelper.getString(R.string.pluginaccount_reauth_failed)
            )
        }
    }
}
