package com.dalveren.app.util

import android.view.View

/** Layout helpers for views sized in code (the chat's sticky banner while it grows). */
object ViewUtils {
    /** Sets the view's layout height (pixels or WRAP_CONTENT/MATCH_PARENT) and lays it out again. */
    @JvmStatic
    fun setHeight(view: View, height: Int) {
        val params = view.layoutParams ?: return
        params.height = height
        view.layoutParams = params
    }
}
