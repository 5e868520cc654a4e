package com.dalveren.app.react.protocol

import com.dalveren.navigator.JsonModel

/** Whether sharing to Twitter is switched on. */
data class GetTwitterSwitchResponse(val isOn: Boolean) : JsonModel()
