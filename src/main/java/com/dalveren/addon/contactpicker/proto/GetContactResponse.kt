/*
 * Gson-mapped response that carries a list of ContactItem under the key contacts.
 */
package com.dalveren.addon.contactpicker.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class GetContactResponse(
    @SerializedName("contacts") val contacts: List<ContactItem>
) : JsonUtils()
