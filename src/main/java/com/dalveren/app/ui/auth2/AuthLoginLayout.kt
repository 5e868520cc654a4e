package com.dalveren.app.ui.auth2

/** The login pages (password or SMS, and the stored-account page) as the SMS flow names them. */
typealias AuthLoginLayout = AuthView
