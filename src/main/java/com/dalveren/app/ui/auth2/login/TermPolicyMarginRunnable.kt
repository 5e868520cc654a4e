/*
 * Sets the top margin of LoginView's tvTermPolicyAgreement once, based on where the login options
 * end on screen, and picks the larger gap when the text still ends above the screen bottom.
 */
package com.dalveren.app.ui.auth2.login

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.DisplayUtils
import com.dalveren.co.R

class TermPolicyMarginRunnable(
    private val view: View,
    private val loginView: LoginView
) : Runnable {
    override fun run() {
        val loginOptionPos = IntArray(2)
        loginView.requireViewById<LinearLayout>(R.id.loginOptionLayout).getLocationOnScreen(loginOptionPos)
        val locationY = loginOptionPos[1] + loginView.requireViewById<LinearLayout>(R.id.loginOptionLayout).height
        val locationY2 = locationY + loginView.requireViewById<TextView>(R.id.tvTermPolicyAgreement).height
        val height = ResourceHelper.getScreenHeight()
        // Example: an options bottom at 1500 px plus 100 px of text gives 1600. On a 1920 px
        // screen that is less than height, so the margin is 32 dp, and otherwise it is 12 dp.
        val margin = if (locationY2 < height) DisplayUtils.getInstance().dpToPx(32f) else DisplayUtils.getInstance().dpToPx(12f)
        loginView.requireViewById<TextView>(R.id.tvTermPolicyAgreement).apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = margin
            layoutParams = params
        }
    }
}
