package com.dalveren.app.sdk.modules

import com.dalveren.sdk.modules.ui.sharing.SharingListener
import com.dalveren.sharing.Sharing

/** The app's sharing for the SDK modules' sharing slot. */
class SharingModule(val sharing: Sharing) : SharingListener
