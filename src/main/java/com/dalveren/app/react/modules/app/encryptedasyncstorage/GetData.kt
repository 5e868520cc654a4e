/*
 * Gson target for a get request, carrying the key to read.
 */
package com.dalveren.app.react.modules.app.encryptedasyncstorage

import com.google.gson.annotations.SerializedName

data class GetData constructor(
        @SerializedName("key") var key: String?
)
