/*
 * Shows a clear icon at the right end of the field while it has text and the clear button is
 * enabled, and empties the text when a tap starts and ends on that icon. Text changes add or
 * remove the icon, and touch handling checks the right drawable slot to decide hits.
 */
package com.dalveren.app.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.dalveren.co.R
import kotlin.math.min

class RobotoClearableEditText(
    context: Context,
    attrs: AttributeSet?
) : AppCompatEditText(context, attrs) {

    private var clearButtonEnabled = false

    /**
     * Set on each ACTION_DOWN; an ACTION_UP clears only if this is true, so a press that starts
     * elsewhere and slides onto the icon does nothing.
     */
    private var clearPressed = false

    private fun clearText() {
        setText("")
    }

    private fun isTouchOnClearIcon(event: MotionEvent?): Boolean {
        return when {
            event == null -> false
            !hasClearIcon() -> false
            else -> event.x >= width - totalPaddingRight
        }
    }

    private fun hasClearIcon(): Boolean {
        return compoundDrawables[2] != null
    }

    private fun updateClearIcon(show: Boolean) {
        if (hasClearIcon() == show) return
        val icon = if (show) {
            ContextCompat.getDrawable(context, R.drawable.com_ixtefen_shopee_ic_clear)
        } else {
            null
        }
        icon?.let {
            // Caps the icon at the content height, e.g. intrinsic 48 in a 40 px tall view with 8
            // px top and bottom padding gives 24.
            val size = if (height > 0) min(it.intrinsicHeight, height - paddingBottom - paddingTop) else it.intrinsicHeight
            it.setBounds(0, 0, size, size)
        }
        setCompoundDrawables(null, null, icon, null)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when {
            event?.action == MotionEvent.ACTION_DOWN -> clearPressed = isTouchOnClearIcon(event)
            event?.action == MotionEvent.ACTION_UP && clearPressed && isTouchOnClearIcon(event) -> clearText()
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // A call to setClearButtonEnabled only affects the icon from the next text change.
        updateClearIcon(text != null && text.isNotEmpty() && clearButtonEnabled)
    }

    fun setClearButtonEnabled(clearButtonEnabled: Boolean) {
        this.clearButtonEnabled = clearButtonEnabled
    }
}
