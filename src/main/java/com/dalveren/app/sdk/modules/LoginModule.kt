package com.dalveren.app.sdk.modules

/** The app's login slot of the SDK modules (the SDK's interface asks for nothing yet). */
class LoginModule : com.dalveren.sdk.modules.ui.login.LoginModule
