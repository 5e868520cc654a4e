package com.dalveren.app.react.protocol

import com.dalveren.navigator.JsonModel

/** Whether the app may share to the asked platform (Twitter signed in, Facebook allowed to publish). */
data class AuthStatusResponse(val isAuthorized: Boolean) : JsonModel()
