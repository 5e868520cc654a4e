/*
 * Runs without any UI. It picks a forgot-password flow from the email and phone fields, then
 * finishes in onCreate. An email that is non-blank and valid takes priority and starts
 * ForgotPasswordFlow. Otherwise, a non-blank and valid phone starts ForgotPasswordFlow2 with
 * isEmailFlow. If neither check passes, no flow starts and the activity simply closes.
 */
package com.dalveren.app.ui.auth2.password.reset

import android.app.Activity
import android.os.Bundle
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.auth2.FlowSourceProvider
import com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow
import com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow2
import com.dalveren.app.util.EmailUtils
import com.dalveren.app.util.PhoneValidator

open class PasswordResetRouterActivity : Activity(), FlowSourceProvider {

    @JvmField
    var fromSource: String? = null

    override fun getFromSource(): String? {
        return fromSource
    }

    @JvmField
    var email: String? = null

    @JvmField
    var phone: String? = null

    @JvmField
    var isEmailFlow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger2.debug("email=$email || phone=$phone")

        // The blank check comes first, so the `!!` cannot throw. The field is a var, which is why
        // `!!` is needed instead of a smart cast.
        if (!email.isNullOrBlank() && EmailUtils.isValidEmail(email!!)) {
            ForgotPasswordFlow(this, email!!, true).apply {
                setFromSource(this@PasswordResetRouterActivity.getFromSource())
                inheritParams()
            }
        } else if (!phone.isNullOrBlank() && PhoneValidator.isNumberValid(phone!!)) {
            // The raw phone is validated, but the flow receives the stripped string, bound as
            // `this` inside run.
            PhoneValidator.stripNonDigits(phone).run {
                ForgotPasswordFlow2(this@PasswordResetRouterActivity, this, true, isEmailFlow).apply {
                    setFromSource(this@PasswordResetRouterActivity.getFromSource())
                    inheritParams()
                }
            }
        }

        // Reached on every path, including when no flow started.
        finish()
    }
}
