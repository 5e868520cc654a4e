package com.dalveren.app.ui.home.native_home.template_fz.util

import android.animation.ValueAnimator
import android.widget.EditText

/** Types the text out as the field's hint: the animator's value is how many characters show. */
class TextAnimatorUpdateListener(
    private val text: String,
    private val editText: EditText
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val count = (animation.animatedValue as Int).coerceIn(0, text.length)
        editText.hint = text.substring(0, count)
    }
}
