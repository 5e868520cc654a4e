/*
 * Shows the email that a reset message was sent to, colored inside the sp_email_hint text, and
 * masks it when the delegate is a ForgotPasswordFlow in edit-profile mode. Dependencies are
 * injected in init from the hosting context's LoginComponent, and goBack hands control back
 * through the delegate's onFinished.
 */
package com.dalveren.app.ui.auth2.password.reset.email

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.amulyakhare.textie.Textie
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Provider2
import com.dalveren.co.R
import javax.inject.Inject

@SuppressLint("ViewConstructor")
open class MaskedEmailView(context: Context, val email: String, val delegate: EmailPasswordSentCallback) : LinearLayout(context) {

    @Inject lateinit var scope: PresenterScope

    @Inject lateinit var progress: LoadingOverlay

    @Inject lateinit var activity: Activity

    @Inject lateinit var navigator: Navigator

    init {
        ((context as Provider2<*>).get2() as LoginComponent).injectPasswordResetEmailPage(this)

        orientation = VERTICAL
        setBackgroundColor(ResourceHelper.getColor(R.color.white))
    }

    fun goBack() {
        delegate.onFinished()
    }

    fun showMaskedEmail() {
        val builder = Textie.with(
                context,
                R.string.sp_email_hint
        )
        val isProfileEmailEdit = delegate is ForgotPasswordFlow && delegate.isEditProfileMode()
        val displayEmail = if (isProfileEmailEdit) {
            // Keep the first two characters of the local part and mask the rest of it
            val emailRegex = email.replace("(^[^@]{2}|(?!^)\\G)[^@]".toRegex(), "$1*")
            emailRegex
        } else {
            email
        }
        // The display email is appended after the hint string and given the primary color before
        // the text is set on tvEmailHint.
        val span = builder.append(displayEmail).format()
        span.textColor(ResourceHelper.getColor(R.color.primary))
        span.done().add()
        val tvMaskedEmail = findViewById<TextView>(R.id.tvEmailHint)
        builder.into(tvMaskedEmail)
    }
}
