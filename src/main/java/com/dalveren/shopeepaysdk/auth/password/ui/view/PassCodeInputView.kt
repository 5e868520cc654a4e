/*
 * Mirrors the text of an EditText in a row of six cells and reports a completed six-character
 * entry through passwordLiveData. A TextWatcher compares each new length with the last one seen,
 * then marks, fills or clears the affected cells. updateDot swaps a cell's character for a dot,
 * either at once or after dotDelayMillis. Styled attributes are read before inflation, so
 * dotsVisible and dotDelayMillis are set before the watcher is attached.
 */
package com.dalveren.shopeepaysdk.auth.password.ui.view

import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalveren.shopeepaysdk.auth.LayoutIds
import com.dalveren.shopeepaysdk.auth.R
import com.dalveren.shopeepaysdk.auth.ViewIds
import com.dalveren.shopeepaysdk.auth.common.util.DensityUtil

class PassCodeInputView : FrameLayout {

    private lateinit var mPasswordEditText: EditText
    val passwordEditText: EditText get() = mPasswordEditText
    private var dotsVisible: Boolean = false
    private val dotViews: MutableList<PassCodeDotView> = mutableListOf()
    private var dotDelayMillis: Int = 500
    private val passwordData = MutableLiveData<String>()

    val passwordLiveData: LiveData<String> get() = passwordData

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        initViews(attrs)
    }

    private fun initViews(attrsOrNull: AttributeSet?) {
        if (attrsOrNull != null) {
            readAttributes(attrsOrNull)
        }
        inflate(context, LayoutIds.pass_code_input_view, this)
        mPasswordEditText = findViewById<EditText>(ViewIds.edit_password)!!
        val dotContainerView = findViewById<LinearLayout>(ViewIds.dot_container)!!
        val dotGap = DensityUtil.dpToPx(context, 12f) // dp
        // Each cell is square: one sixth of the screen width less two gaps. For example, a 1080 px
        // screen and a 36 px gap give (1080 - 72) / 6 = 168 px. The width comes from the screen,
        // not from this view.
        val dotsWidth = (Resources.getSystem().displayMetrics.widthPixels - dotGap * 2) / 6
        // One LayoutParams instance is shared by all six cells.
        val dotLayoutParams = LinearLayout.LayoutParams(dotsWidth, dotsWidth)
        for (index in 0 until 6) {
            // Only the last cell gets the highlighted background.
            val dotView = if (index == 5) {
                PassCodeDotView(context, true)
            } else {
                PassCodeDotView(context)
            }.apply {
                layoutParams = dotLayoutParams
            }
            dotViews.add(dotView)
            dotContainerView.addView(dotView)
        }
        attachTextWatcher()
        // Focus is left to the EditText child rather than this container.
        isFocusable = false
    }

    private fun readAttributes(attrs: AttributeSet) {
        context.obtainStyledAttributes(attrs, R.styleable.PassCodeInputView).let { typedArray ->
            dotsVisible = typedArray.getBoolean(R.styleable.PassCodeInputView_dots_visible, false)
            dotDelayMillis =
                typedArray.getInteger(R.styleable.PassCodeInputView_dots_delay_millis, 500)
            // Recycled only after both values are read; both fall back to defaults, and the delay
            // defaults to 500.
            typedArray.recycle()
        }
    }

    private fun attachTextWatcher() {
        mPasswordEditText.addTextChangedListener(object : TextWatcher {

            // Length handled by the previous call, used to find which cells changed.
            private var previousLength: Int = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val seq = s ?: return
                val length = seq.length
                // A change may add or remove several characters at once, so every cell between
                // the old and new length is updated.
                if (length == previousLength) return
                when {
                    length > previousLength -> {
                        // The cell that was newest may still be waiting out its delay; its dot is
                        // shown now.
                        if (previousLength >= 1) {
                            val dotView = dotViews[previousLength - 1]
                            updateDot(dotView, false)
                        }
                        // For example, going from 2 to 3 characters: cell 1 shows its dot, then
                        // cell 2 is selected, shows the third character and is given its dot,
                        // after the delay if dotsVisible. The six cells cover lengths up to six
                        // only.
                        for (index in previousLength until length) {
                            val dotView = dotViews[index]
                            dotView.isSelected = true
                            dotView.setText(seq[index].toString())
                            // When dotsVisible is true, the newest digit stays visible for
                            // dotDelayMillis before the dot replaces it. Otherwise it is replaced
                            // at once.
                            updateDot(dotView, dotsVisible && index == length - 1)
                        }
                    }
                    else -> {
                        // Removed cells are deselected, so updateDot clears their text and hides
                        // their dot.
                        for (index in length until previousLength) {
                            val dotView = dotViews[index]
                            dotView.isSelected = false
                            updateDot(dotView, false)
                        }
                    }
                }
                previousLength = length
                // Only a length of exactly six reports, so deleting and retyping the sixth
                // character reports again.
                if (length == 6) {
                    this@PassCodeInputView.setPasswordData(seq.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun updateDot(target: PassCodeDotView, delay: Boolean) {
        // The dot follows isSelected, so the same function both fills and empties a cell.
        val showDotFunction: () -> Unit = {
            target.setText(null)
            target.setDotVisible(target.isSelected)
        }
        if (delay) {
            // isSelected is read when the runnable runs, so a cell deselected during the delay
            // ends up without a dot.
            target.postDelayed(InvokeRunnable(showDotFunction), dotDelayMillis.toLong())
        } else {
            showDotFunction.invoke()
        }
    }

    private fun setPasswordData(password: String) {
        // The value is set on the main thread after a fixed 500 ms, independent of dotDelayMillis.
        postDelayed(
            { passwordData.value = password },
            500 //mS
        )
    }

    fun clear() {
        // The watcher then resets its count and clears the entered cells; the loop also resets
        // every cell.
        mPasswordEditText.setText(null)
        for (dotView in dotViews) {
            dotView.isSelected = false
            updateDot(dotView, false)
        }
    }
}
