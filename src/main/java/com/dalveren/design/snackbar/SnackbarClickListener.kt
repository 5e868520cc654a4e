package com.dalveren.design.snackbar

import com.google.android.material.snackbar.Snackbar

/** Called with the shown snackbar when its message, icon or action is clicked. */
fun interface SnackbarClickListener {
    fun onClick(snackbar: Snackbar)
}
