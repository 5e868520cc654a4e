package com.dalveren.app.ui.auth2.password.set

/** A screen that shows the set-password page; the sign-up flow reports its errors to that page. */
interface SetPasswordViewHost {
    val view: SetPasswordView?
}
