/*
 * Hosts the bio editor for a presenter and configures the input field from the presenter's values
 * in onViewInit. Each edit passes through BioInputFilter, which caps the length, and then the
 * TextWatcher reports the new text to presenter.updateSaveButton. The presenter drives the view
 * back through showLoading, showToast, setHint and setInput. BioInputFilter keeps state between
 * calls so it can throttle the max-length callback.
 */
package com.dalveren.app.ui.home.me.editprofile.biov2

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.ixtefen.android.appkit.tools.helper.SpacingConstants
import com.dalveren.app.control.KeyboardHelper
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.ui.actionbar.ActionBarController
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.common.RobotoClearableEditText
import com.dalveren.app.util.PresenterScope
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.HasComponent
import javax.inject.Inject

open class EditProfileBioViewV2(
    context: Context,
    private val presenter: EditProfileBioPresenterV2,
) : FrameLayout(context) {

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var actionBar: ActionBarController

    @Inject
    lateinit var scope: PresenterScope

    lateinit var etInput: RobotoClearableEditText

    lateinit var tvHint: TextView

    lateinit var loadingProgress: LoadingOverlay

    /**
     * The order matters. Injection precedes any use of scope, and attach precedes reading
     * presenter values. The filter and the watcher are installed before setText, so the initial
     * value is also capped and sets the Save state. etInput, tvHint and loadingProgress must be
     * assigned before this runs.
     */
    open fun onViewInit() {

        (context as HasComponent<Injector>).get2().inject(this)

        scope.bind(presenter)
        presenter.attach(this)

        KeyboardHelper.showKeyboard(etInput)

        // A missing limit becomes Int.MAX_VALUE, so in practice the filter's keep value stays
        // positive.
        etInput.filters = arrayOf(BioInputFilter(presenter.getMaxLength() ?: Int.MAX_VALUE) { presenter.onMaxLengthReached() })

        etInput.setClearButtonEnabled(presenter.isClearButtonEnabled())

        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                presenter.updateSaveButton(editable.toString())
            }
        })

        etInput.setText(presenter.getInitialValue())
        // Places the caret after the last character.
        etInput.setSelection(etInput.length())

        // A null hint leaves tvHint's current text.
        presenter.getHint()?.let {
            tvHint.text = it
        }
        applyTheme(presenter.getTheme())
    }

    /**
     * FULL makes the input fill the parent with no top margin and hides the hint. WITH_HINT wraps
     * the input below the default spacing and shows the hint.
     */
    private fun applyTheme(theme: Theme) {
        (etInput.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = when (theme) {
                Theme.FULL -> ViewGroup.LayoutParams.MATCH_PARENT
                Theme.WITH_HINT -> ViewGroup.LayoutParams.WRAP_CONTENT
            }
            topMargin = when (theme) {
                Theme.FULL -> 0
                Theme.WITH_HINT -> SpacingConstants.DEFAULT_SPACING
            }
        }.let {
            etInput.layoutParams = it
        }

        tvHint.visibility = when (theme) {
            Theme.FULL -> View.GONE
            Theme.WITH_HINT -> View.VISIBLE
        }
    }

    fun showLoading(show: Boolean) {
        when {
            show -> loadingProgress.show()
            !show -> loadingProgress.hide()
        }
    }

    fun showToast(message: String, icon: Int?) {
        when (icon) {
            null -> ToastManager.getInstance().showToast(message)
            else -> ToastManager.getInstance().showToastWithIcon(message, icon)
        }
    }

    fun setHint(hint: String) {
        tvHint.text = hint
    }

    /**
     * Goes through the filter and the watcher, so truncation and the Save update both apply.
     */
    fun setInput(input: String) {
        etInput.setText(input)
    }

    enum class Theme {
        FULL,
        WITH_HINT
    }

    interface Injector {

        fun inject(view: EditProfileBioViewV2)
    }
}

/**
 * InputFilter that limits the text to maxLength characters and calls onMaxReached when input gets cut off.
 */
private class BioInputFilter(private val maxLength: Int, private val onMaxReached: () -> Unit) : InputFilter {

    /**
     * Length of the last rejected or cut chunk. It is reset to 0 when input fits, so the next
     * overflow counts as growth.
     */
    private var lastLength: Int = 0

    /**
     * Time of the last notification, in BBTimeHelper.currentTime() units.
     */
    private var lastFilterTime: Int = 0

    /**
     * Returns true only if the rejected length grew since the previous call and more than 2 units of
     * BBTimeHelper.currentTime() have passed since the last notification.
     */
    private fun shouldNotify(inputlength: Int): Boolean {
        val preLength = lastLength
        lastLength = inputlength

        // For example, a rejected 5-character paste moves lastLength from 0 to 5 and may notify.
        // An immediately repeated 5-character paste shows no growth and is silent.
        if (BBTimeHelper.currentTime() - lastFilterTime > 2 && inputlength - preLength > 0) {
            lastFilterTime = BBTimeHelper.currentTime()
            return true
        }
        return false
    }

    private fun resetLength() {
        lastLength = 0
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dStart: Int, dEnd: Int): CharSequence? {
        val destLength = dest.length
        // Length left after removing the replaced range. With dest length 10, a 3-character
        // selection and maxLength 10, newLength is 7 and keep is 3.
        val newLength = destLength - (dEnd - dStart)
        val keep: Int = maxLength - newLength

        // maxLength reached
        if (keep <= 0) {
            // The whole source is dropped, because returning "" rejects it.
            if (shouldNotify(end - start)) {
                onMaxReached()
            }
            return ""
        }

        // the whole input fits
        if (keep >= end - start) {
            // Per the InputFilter contract, null accepts the source unchanged.
            resetLength()
            return null
        }

        // need to trim the original input since the typed char is too much
        var cutEnd: Int = keep + start
        // Prevents splitting a surrogate pair. A trailing high surrogate is dropped together with
        // its low half. If it was the only kept char, everything is rejected.
        if (Character.isHighSurrogate(source[cutEnd - 1])) {
            cutEnd--
            if (cutEnd == start) {
                return ""
            }
        }
        // With keep 2 and source "abcd" at 0..4, cutEnd is 2 and "ab" is returned.
        if (shouldNotify(cutEnd - start)) {
            onMaxReached()
        }
        return source.subSequence(start, cutEnd)
    }
}
