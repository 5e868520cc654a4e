/*
 * JsonModel response holding a single boolean named hasLinkFB.
 */
package com.dalveren.friends.bridge

import com.dalveren.navigator.JsonModel

data class GetFriendSettingResponse(val hasLinkFB: Boolean) : JsonModel()
