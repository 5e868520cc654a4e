package com.dalveren.design.snackbar

import com.google.android.material.snackbar.Snackbar

/** Called with the snackbar once it has been dismissed, for any reason. */
fun interface SnackbarDismissListener {
    fun onDismissed(snackbar: Snackbar)
}
