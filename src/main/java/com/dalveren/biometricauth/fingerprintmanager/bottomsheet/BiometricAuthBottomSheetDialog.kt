package com.dalveren.biometricauth.fingerprintmanager.bottomsheet

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalveren.biometricauth.BiometricResourceIds
import com.dalveren.co.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The fingerprint prompt as a bottom sheet: texts from the request, an icon whose colour shows
 * the state, a hint line for help and errors, and the negative button.
 */
class BiometricAuthBottomSheetDialog private constructor(private val activity: Activity, builder: Builder) {
    private val dialog = BottomSheetDialog(activity)
    private val view: View = LayoutInflater.from(activity).inflate(BiometricResourceIds.layoutId, null)
    private val icon: ImageView = view.requireViewById(R.id.biometric_icon)
    private val hint: TextView = view.requireViewById(R.id.biometric_hint)

    init {
        view.requireViewById<TextView>(R.id.biometric_title).text = builder.title
        showIfSet(view.requireViewById(R.id.biometric_subtitle), builder.subtitle)
        showIfSet(view.requireViewById(R.id.biometric_description), builder.description)
        builder.hint?.let { hint.text = it }
        val negative = view.requireViewById<Button>(R.id.biometric_negative)
        builder.negativeText?.let { negative.text = it }
        negative.setOnClickListener {
            builder.negativeCallback?.invoke()
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setOnDismissListener { builder.dismissCallback?.invoke() }
    }

    private fun showIfSet(textView: TextView, text: String?) {
        if (text.isNullOrEmpty()) return
        textView.text = text
        textView.visibility = View.VISIBLE
    }

    private fun setState(colorRes: Int, text: String?, textColorRes: Int) {
        icon.setBackgroundColor(ContextCompat.getColor(activity, colorRes))
        if (text != null) hint.text = text
        hint.setTextColor(ContextCompat.getColor(activity, textColorRes))
    }

    fun showDialog() {
        if (!activity.isFinishing && !activity.isDestroyed) dialog.show()
    }

    fun hideDialog() {
        if (dialog.isShowing) dialog.dismiss()
    }

    fun showSuccess() = setState(R.color.biometric_icon_success, null, R.color.biometric_icon_success)

    fun showError(message: String) = setState(R.color.biometric_icon_error, message, R.color.biometric_icon_error)

    fun showHint(message: String) = setState(R.color.biometric_icon_idle, message, R.color.biometric_text)

    class Builder(private val activity: Activity, private val init: Builder.() -> Unit) {
        internal var title: String? = null
        internal var subtitle: String? = null
        internal var description: String? = null
        internal var negativeText: String? = null
        internal var hint: String? = null
        internal var negativeCallback: (() -> Unit)? = null
        internal var dismissCallback: (() -> Unit)? = null

        fun setTitle(text: String) { title = text }
        fun setSubtitle(text: String) { subtitle = text }
        fun setDescription(text: String) { description = text }
        fun setNegativeText(text: String) { negativeText = text }
        fun setHint(text: String) { hint = text }
        fun negativeButtonCallback(callback: () -> Unit) { negativeCallback = callback }
        fun onDismiss(callback: () -> Unit) { dismissCallback = callback }

        fun build(): BiometricAuthBottomSheetDialog {
            init()
            return BiometricAuthBottomSheetDialog(activity, this)
        }
    }
}
