/*
 * Wraps a possibly null friend list in a JsonModel response.
 */
package com.dalveren.friends.bridge

import com.dalveren.friends.shopeefriend.data.ShopeeFriend
import com.dalveren.navigator.JsonModel

data class GetShopeeFriendListResponse(val friends: List<ShopeeFriend>?) : JsonModel()
