/*
 * Carries an optional screen name, read from the JSON key "name".
 */
package com.dalveren.addon.firebasetracker.proto

import com.google.gson.annotations.SerializedName

data class FirebaseSetScreenNameRequest(
    @SerializedName("name") var name: String? = null
)
