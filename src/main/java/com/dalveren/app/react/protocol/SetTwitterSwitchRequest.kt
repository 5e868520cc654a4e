package com.dalveren.app.react.protocol

import com.dalveren.navigator.JsonModel

/** A page switches sharing to Twitter on (which needs Twitter sign-in) or off. */
data class SetTwitterSwitchRequest(val isOn: Boolean = false) : JsonModel()
