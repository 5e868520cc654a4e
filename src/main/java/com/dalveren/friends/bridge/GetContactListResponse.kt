/*
 * Wraps a list of Contact records in a JsonModel response.
 */
package com.dalveren.friends.bridge

import com.dalveren.friends.database.Contact
import com.dalveren.navigator.JsonModel

class GetContactListResponse(val contacts: List<Contact>) : JsonModel()
