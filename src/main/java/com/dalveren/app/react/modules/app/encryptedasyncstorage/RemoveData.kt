/*
 * Gson target for a remove request, carrying the key to delete.
 */
package com.dalveren.app.react.modules.app.encryptedasyncstorage

import com.google.gson.annotations.SerializedName

data class RemoveData constructor(
        @SerializedName("key") var key: String?
)
