package com.dalveren.app.ui.auth2.signup

/** A screen that shows the sign-up page; the sign-up flow reports its errors to that page. */
interface SignUpViewHost {
    val view: SignUpView?
}
