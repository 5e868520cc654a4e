package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

/**
 * Whether the user hides from the contact lists of others (the key SetHideFromContactRequest sends).
 */
data class GetHideFromContactResponse(
    @SerializedName("hide_from_contact") val hideFromContact: Boolean
)
