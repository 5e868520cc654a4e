package com.dalveren.app.ui.auth2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBusListener
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.util.Navigator

/**
 * Base of the sign-in and sign-up screens (login, sign-up, OTP, password and account pages). Each
 * screen names itself for the action bar and may keep the flow's entry point; the help action
 * opens the help page.
 */
abstract class AuthBaseActivity : BaseActivity2() {

    /** Set by BaseAuthActivityMembersInjector. */
    lateinit var navigator: Navigator

    /** A sign-in is done (a new user signed in): the screens of its flow close, but one that closes itself. */
    open val closesOnSignIn = true
    private val signedIn = EventBusListener { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (closesOnSignIn) EventBus.register("NEW_LOGIN", signedIn, EventBus.BusType.NETWORK_BUS)
    }

    override fun onDestroy() {
        EventBus.unregister("NEW_LOGIN", signedIn, EventBus.BusType.NETWORK_BUS)
        super.onDestroy()
    }

    /** The screen's name, shown as its title. */
    abstract fun getSourceName(): String

    /** Where the flow shown on this screen was started from, when the screen keeps it. */
    open fun getFromSource(): String? = null

    open fun isHelpEnabled(): Boolean = true

    open fun onHelpClicked() {
        navigator.openHelpPage(HELP_PAGE)
    }

    /** Back (the key or the action bar's back button): leaves the screen unless a screen goes elsewhere. */
    open fun navigateBack() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        navigateBack()
    }

    open fun setActionBarTitle(resId: Int) {
        title = getString(resId)
    }

    /** The page of the flow this screen shows, found in its content. */
    fun getAuthView(): AuthView? = findAuthView(window.decorView)

    private fun findAuthView(view: View): AuthView? {
        if (view is AuthView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findAuthView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    companion object {
        const val HELP_PAGE = "CONTACT_US"
    }
}
