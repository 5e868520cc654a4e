/*
 * Wraps one stored Contact as a JsonModel response.
 */
package com.dalveren.friends.bridge

import com.dalveren.friends.database.Contact
import com.dalveren.navigator.JsonModel

data class AddContactResponse(val contact: Contact) : JsonModel()
