package com.dalveren.app.react.protocol

import com.dalveren.navigator.JsonModel

/** The display name of the Facebook page chosen for sharing; empty when none is chosen. */
data class GetFacebookFanPageResponse(val displayName: String) : JsonModel()
