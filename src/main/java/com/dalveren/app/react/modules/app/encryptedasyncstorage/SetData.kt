/*
 * Gson target for a set request, carrying the key and the plaintext value.
 */
package com.dalveren.app.react.modules.app.encryptedasyncstorage

import com.google.gson.annotations.SerializedName

data class SetData constructor(

        @SerializedName("key") var key: String?,

        @SerializedName("value") var value: String?
)
