package com.dalveren.app.ext

import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import com.dalveren.debouncelib.Debouncer

/** Shown at full strength (also after [dim]). */
fun View.show() {
    visibility = View.VISIBLE
    alpha = 1f
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Faded to [alpha] (a control with nothing to do), still shown and clickable. */
fun View.dim(alpha: Float) {
    visibility = View.VISIBLE
    this.alpha = alpha
}

/** Clicks within [delayMillis] of the last one that went through are ignored. */
fun View.setDebouncedOnClickListener(listener: View.OnClickListener, delayMillis: Int) {
    Debouncer.debounce(this, delayMillis).setDebouncedClickListener(listener)
}

/** [setDebouncedOnClickListener] for a block. */
fun View.setOnClickListenerWithDelay(onClick: () -> Unit, delayMillis: Int) {
    setDebouncedOnClickListener(View.OnClickListener { onClick() }, delayMillis)
}

/** Reads the view's attributes of [styleable] from [attrs], then recycles them. */
fun View.withStyledAttributes(styleable: IntArray, attrs: AttributeSet?, block: TypedArray.() -> Unit) {
    val typedArray = context.obtainStyledAttributes(attrs, styleable)
    try {
        typedArray.block()
    } finally {
        typedArray.recycle()
    }
}

/** This many density-independent pixels, in pixels of the screen. */
fun Int.dp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
