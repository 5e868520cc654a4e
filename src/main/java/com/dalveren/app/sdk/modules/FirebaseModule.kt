package com.dalveren.app.sdk.modules

/** The app's Firebase slot of the SDK modules (the SDK's interface asks for nothing yet). */
class FirebaseModule : com.dalveren.sdk.modules.app.firebase.FirebaseModule
