/*
 * Carries an action name and its values as one string, both nullable.
 */
package com.dalveren.addon.firebasetracker.proto

import com.google.gson.annotations.SerializedName

data class FirebaseTrackActionRequest(
    @SerializedName("name") val name: String?,
    @SerializedName("values") val values: String?
)
