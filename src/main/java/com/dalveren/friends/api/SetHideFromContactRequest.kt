/*
 * Request body with one flag, serialized under the JSON key hide_from_contact.
 */
package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

data class SetHideFromContactRequest(
    @SerializedName("hide_from_contact") val hideFromContact: Boolean
)
