package com.dalveren.app.react.protocol

import com.dalveren.navigator.JsonModel

/** A page asks about, or for, sharing rights on a platform: 0 is Twitter, any other value Facebook. */
data class RequestAuthRequest(val platform: Int = 0) : JsonModel()
