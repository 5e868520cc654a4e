/*
 * Shows the update prompts with MaterialDialog. The three version dialogs inflate the same
 * dialog_in_app_update layout and fill its icon, title, version and release-notes views before
 * building the dialog, while the other two show only a text message. Button presses go to the
 * caller's ButtonCallback, and each builder calls show() last so every option is set before the
 * dialog appears.
 */
package com.dalveren.app.inappupdate

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.R
import com.dalveren.materialdialogs.MaterialDialog

object InAppUpdateDialogs {

    fun showUpdateDialog(
        activity: Activity,
        iconRes: Int,
        headerRes: Int,
        version: String,
        inThisReleaseHeaderRes: Int,
        releaseNotesRes: Int,
        btnTxtRes: Int,
        callback: MaterialDialog.ButtonCallback,
        isCancelable: Boolean
    ) {
        // Inflated with no parent, so the layout parameters of the layout's root are not applied;
        // the view then becomes the dialog's custom content.
        val view = activity.layoutInflater.inflate(R.layout.dialog_in_app_update, null)
        // requireViewById throws when the layout lacks the ID, so the layout must keep all five of
        // these views.
        view.requireViewById<AppCompatImageView>(R.id.iconIv).setImageResource(iconRes)
        view.requireViewById<AppCompatTextView>(R.id.titleTv).setText(headerRes)
        view.requireViewById<AppCompatTextView>(R.id.versionTv).text = version

        view.requireViewById<AppCompatTextView>(R.id.inThisReleaseTitleTv).setText(inThisReleaseHeaderRes)
        view.requireViewById<AppCompatTextView>(R.id.inThisReleaseContentTv).setText(releaseNotesRes)

        MaterialDialog.Builder(activity).apply {
            customView(view, false)
            positiveText(btnTxtRes)
            callback(callback)
            cancelable(isCancelable)
            show()
        }
    }

    /**
     * Tells the user the installed build is current: a fixed icon and title, an OK button in the
     * primary color, and a dialog that is always cancelable, with the release-notes views hidden.
     */
    fun showLatestVersionDialog(activity: Activity, version: String, callback: MaterialDialog.ButtonCallback) {

        val view = activity.layoutInflater.inflate(R.layout.dialog_in_app_update, null)
        view.requireViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_shopee_dialog_force_update)
        view.requireViewById<AppCompatTextView>(R.id.titleTv).setText(R.string.sp_in_app_update_this_is_latest_version)
        view.requireViewById<AppCompatTextView>(R.id.versionTv).text = version

        // INVISIBLE keeps the header's space in the layout, while GONE removes the content view
        // from the layout entirely.
        view.requireViewById<AppCompatTextView>(R.id.inThisReleaseTitleTv).visibility = View.INVISIBLE
        view.requireViewById<AppCompatTextView>(R.id.inThisReleaseContentTv).visibility = View.GONE

        MaterialDialog.Builder(activity).apply {
            customView(view, false)
            positiveColor(
                ResourceHelper.getColor(R.color.primary)
            )
            positiveText(R.string.sp_label_ok)
            callback(callback)
            cancelable(true)
            show()
        }
    }

    /**
     * Same as showUpdateDialog but adds a negative button, so the callback can also receive a
     * negative press.
     */
    fun showUpdateDialogWithButtons(
        activity: Activity,
        iconRes: Int,
        headerRes: Int,
        version: String,
        inThisReleaseHeaderRes: Int,
        releaseNotesRes: Int,
        positiveButtonTextRes: Int,
        negativeButtonTextRes: Int,
        callback: MaterialDialog.ButtonCallback,
        isCancelable: Boolean
    ) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_in_app_update, null)
        view.requireViewById<AppCompatImageView>(R.id.iconIv).setImageResource(iconRes)
        view.requireViewById<AppCompatTextView>(R.id.titleTv).setText(headerRes)
        view.requireViewById<AppCompatTextView>(R.id.versionTv).text = version

        view.requireViewById<AppCompatTextView>(R.id.inThisReleaseTitleTv).setText(inThisReleaseHeaderRes)
        view.requireViewById<AppCompatTextView>(R.id.inThisReleaseContentTv).setText(releaseNotesRes)
        MaterialDialog.Builder(activity).apply {
            customView(view, false)
            positiveText(positiveButtonTextRes)
            negativeText(negativeButtonTextRes)
            callback(callback)
            cancelable(isCancelable)
            show()
        }
    }

    /**
     * Has no custom view: headerRes is shown as the dialog's text content above two buttons.
     */
    fun showSimpleDialog(
        activity: Activity,
        headerRes: Int,
        positiveButtonTextRes: Int,
        negativeButtonTextRes: Int,
        callback: MaterialDialog.ButtonCallback,
        isCancelable: Boolean
    ) {
        MaterialDialog.Builder(activity).apply {
            content(headerRes)
            positiveText(positiveButtonTextRes)
            negativeText(negativeButtonTextRes)
            callback(callback)
            cancelable(isCancelable)
            show()
        }
    }

    /**
     * Like showSimpleDialog, plus a dismiss listener that the dialog calls each time it is
     * dismissed, whatever the cause.
     */
    fun showDismissableDialog(
        activity: Activity,
        headerRes: Int,
        positiveButtonTextRes: Int,
        negativeButtonTextRes: Int,
        callback: MaterialDialog.ButtonCallback,
        dismissListener: DialogInterface.OnDismissListener,
        isCancelable: Boolean
    ) {
        MaterialDialog.Builder(activity).apply {
            content(headerRes)
            positiveText(positiveButtonTextRes)
            negativeText(negativeButtonTextRes)
            callback(callback)
            cancelable(isCancelable)
            dismissListener(dismissListener)
            show()
        }
    }
}
