/*
 * Reports which action sheet button was tapped, as the Gson field btnIndexTapped, with the Factory
 * companion building instances.
 */
package com.dalveren.addon.actionsheet.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class ActionSheetResponse(
    @SerializedName("btnIndexTapped") private val btnIndexTapped: Int
) : JsonUtils() {

    companion object Factory {
        // -1 means no button was tapped
        fun empty(): ActionSheetResponse =
            ActionSheetResponse(-1)

        /**
         * Stores the index unchanged, so callers must pass a real button index and leave -1 to
         * empty().
         */
        fun create(btnIndexTapped: Int): ActionSheetResponse =
            ActionSheetResponse(btnIndexTapped)
    }
}
