package com.dalveren.design.snackbar

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.dalveren.design.common.CommonColors
import java.lang.ref.WeakReference

/**
 * A request for a snackbar built around a message.
 *
 * @property message The message to show in the snackbar.
 */
class SnackbarRequest(val message: String?, view: View?) {

    /**
     * A weak reference, so a held request never keeps the view or its activity alive. Once the
     * view is collected, show does nothing.
     */
    private val viewRef = WeakReference<View>(view)

    /**
     * Configure the duration of the snackbar.
     */
    var duration = 5000
        /**
         * Passed straight to Snackbar.make as the duration. Defaults to 5000.
         */
        private set

    /**
     * The text that appears next to `message`.
     */
    var text: String? = null
        private set

    /** Whether the message may wrap over several lines. */
    private var multiline = false

    /** Optional color applied to the created snackbar. */
    @ColorInt
    private var textColor: Int? = null

    /** The text shown on the action button. */
    var actionText: String? = null
        private set

    /** Any icon to show beside the action input. */
    var iconRes: Int? = null
        private set

    /** The action to perform when the snackbar view is clicked. */
    private var clickListener: SnackbarClickListener? = null

    /** The listener that is called when the snackbar has been dismissed. */
    private var dismissListener: SnackbarDismissListener? = null

    /** The action to perform when the icon or `actionText` is clicked. */
    var actionListener: SnackbarClickListener? = null
        private set

    /** Whether to dismiss when the action (`iconRes` or `actionText`) is clicked. */
    private var dismissOnAction: Boolean = false

    /** An optional anchor view for the snackbar. */
    private val anchorRef: WeakReference<View>? = null

    /**
     * Configure the text and the click listener for the message.
     *
     * @param text The text to add to the original message.
     * @param listener Returns the Snackbar when called so the snackbar can be dismissed.
     * @return itself using a builder pattern.
     */
    fun setText(text: String, listener: SnackbarClickListener? = null): SnackbarRequest {
        this.text = text
        // Passing no listener keeps any click listener set earlier.
        if (listener != null) {
            this.clickListener = listener
        }
        return this
    }

    /**
     * Configure the click listener for the message. Same as passing in just a listener to `setText`.
     *
     * @param listener Returns the Snackbar when called so the snackbar can be dismissed.
     * @return itself using a builder pattern.
     */
    fun setClickListener(listener: SnackbarClickListener): SnackbarRequest {
        this.clickListener = listener
        return this
    }

    /**
     * Set an icon next to the message text.
     *
     * @param resource The resource id of the drawable to use.
     * @param listener The listener called when the icon is clicked.
     * @param dismissOnClick True if the snackbar should be dismissed when the icon is clicked.
     * @return itself using a builder pattern.
     */
    fun setActionIcon(
        @DrawableRes resource: Int,
        listener: SnackbarClickListener,
        dismissOnClick: Boolean
    ): SnackbarRequest {
        iconRes = resource
        actionListener = listener
        // The action icon and the action text share one listener and one dismiss flag, so the last
        // call wins for both.
        dismissOnAction = dismissOnClick
        return this
    }

    /**
     * Set the action text that appears next to the message.
     *
     * @param actionString The message to show next to the text.
     * @param listener The listener called when the action text is clicked.
     * @param dismissOnClick True if the snackbar should be dismissed when the action text is
     *         clicked.
     *
     * @return itself using a builder pattern.
     */
    fun setAction(actionString: String,
        listener: SnackbarClickListener,
        dismissOnClick: Boolean
    ): SnackbarRequest {
        actionText = actionString
        actionListener = listener
        dismissOnAction = dismissOnClick
        return this
    }

    /**
     * Configure the duration of the snackbar.
     *
     * @param duration The duration of the Snackbar.
     * @return itself using a builder pattern.
     */
    fun setDuration(duration: Int): SnackbarRequest {
        this.duration = duration
        return this
    }

    /**
     * Add a listener for when the snackbar has been dismissed for any reason.
     *
     * @param listener The listener to notify.
     * @return itself using a builder pattern.
     */
    fun setDismissListener(listener: SnackbarDismissListener): SnackbarRequest {
        this.dismissListener = listener
        return this
    }

    /** Create and show a snackbar. */
    fun show() {
        val view = viewRef.get()
        if (view != null) {
            val context = view.context ?: return

            // This is null when message is null or the view has gone, and then nothing is shown.
            val snackbar = createBaseSnackbar() ?: return
            // An icon takes precedence: when iconRes is set, actionText is never applied.
            val addedIcon = SnackbarUtils.addIcon(context, snackbar, this, dismissOnAction)
            if (!addedIcon) {
                // Just add a button if there's no icon.
                SnackbarUtils.setStringAction(snackbar, this, dismissOnAction)
            }
            snackbar.show()
        }
    }

    private fun createBaseSnackbar(): Snackbar? {
        val view = viewRef.get()
        if (view != null) {
            // A null message produces no snackbar at all.
            val message = message ?: return null
            val context = view.context

            val snackbar = Snackbar.make(view, message, duration)
            snackbar.setTextColor(ContextCompat.getColor(context, CommonColors.snackbarText))
            snackbar.setActionTextColor(ContextCompat.getColor(context, CommonColors.snackbarAction))

            snackbar.setAnchorView(anchorRef?.get())

            snackbar.addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                    // The listener receives the snackbar built here, not the callback's
                    // transientBottomBar argument.
                    dismissListener?.onDismissed(snackbar)
                }
            })

            // With no click listener set, a click does nothing.
            snackbar.view.setOnClickListener {
                clickListener?.onClick(snackbar)
            }

            textColor?.let { snackbar.setTextColor(it) }
            snackbar.view
                .setBackgroundColor(ContextCompat.getColor(context, CommonColors.snackbarBackground))

            // Now add Spanned text if necessary.
            SnackbarUtils.setSpannedMessage(context, snackbar, this)

            // Let the message wrap over several lines.
            if (multiline) {
                // This runs after the spanned text is set, so the line limit applies to the final
                // message.
                SnackbarUtils.setMultiline(snackbar)
            }

            return snackbar
        }

        return null
    }
}
