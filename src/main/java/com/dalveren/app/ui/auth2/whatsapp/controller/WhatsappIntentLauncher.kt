package com.dalveren.app.ui.auth2.whatsapp.controller

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.util.ChatFormatter
import com.dalveren.co.R

object WhatsappIntentLauncher {
    private fun openWhatsappApp(activity: Activity, appPackage: String?, encodedMessage: String) {
        val intent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "whatsapp://send?phone=" + WaAuthConfig.whatsAppChannelPhone + "&text=" + encodedMessage
                )
            )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        if (!appPackage.isNullOrEmpty()) {
            intent.setPackage(appPackage)
        }
        activity.startActivity(intent)
    }

    /**
     * Same hand-off as openWhatsappApp, but through an https wa.me link. With a null package, any
     * app that handles https links, such as a browser, can resolve it.
     */
    private fun openWhatsappWeb(activity: Activity, appPackage: String?, encodedMessage: String) {
        val intent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "https://wa.me/${WaAuthConfig.whatsAppChannelPhone}?text=$encodedMessage"
                )
            )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        if (!appPackage.isNullOrEmpty()) {
            intent.setPackage(appPackage)
        }
        activity.startActivity(intent)
    }

    private fun urlEncode(message: String?): String {
        return ChatFormatter.urlEncode(message)
    }

    /**
     * Throws IllegalStateException up front when no channel phone is configured. Otherwise it
     * makes up to four attempts in the order app/pinned, web/pinned, app/unpinned, web/unpinned,
     * and throws again only if all four fail.
     */
    fun launchWhatsapp(activity: Activity, message: String) {
        if (!WaAuthConfig.hasChannelPhone) {
            throw IllegalStateException("This country cannot login with Whatsapp")
        }
        val encodedMessage = urlEncode(message)
        val appPackage = WaAuthConfig.getInstalledPackageName()

        // Try the app scheme, then wa.me, first with the installed package and then without it.
        var success = false
        // success is set only after startActivity returns, so an attempt that throws leaves it
        // false and control moves on. runCatching swallows any exception, not only a missing
        // activity.
        runCatching {
            openWhatsappApp(activity, appPackage, encodedMessage)
            success = true
        }
        if (success) return
        runCatching {
            openWhatsappWeb(activity, appPackage, encodedMessage)
            success = true
        }
        if (success) return
        runCatching {
            openWhatsappApp(activity, null, encodedMessage)
            success = true
        }
        if (success) return
        runCatching {
            openWhatsappWeb(activity, null, encodedMessage)
            success = true
        }
        if (!success) {
            throw IllegalStateException("Can't open Whatsapp!")
        }
    }

    /**
     * Returns the dialog built by DialogHelper, using the continue and cancel labels. The caller's
     * callback receives the button presses, and this object does not launch WhatsApp itself.
     */
    fun showContinueDialog(
        context: Context,
        callback: DialogHelper.WhatsappDialogCallback
    ): Dialog {
        return DialogHelper.showConfirmDialog(
            context,
            ResourceHelper.string(R.string.sp_whatsapp_auth_continue_message),
            ResourceHelper.string(R.string.sp_whatsapp_auth_continue_message_desc),
            ResourceHelper.string(R.string.sp_label_cancel),
            ResourceHelper.string(R.string.sp_label_continue),
            callback
        )
    }
}
