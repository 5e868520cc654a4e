/*
 * Wraps a possibly null list of Facebook contacts as JsonModel.
 */
package com.dalveren.friends.bridge

import com.dalveren.friends.facebook.data.FBContact
import com.dalveren.navigator.JsonModel

data class GetFBContactListResponse(val friends: List<FBContact>?) : JsonModel()
