/*
 * Copies the primitive members of a Gson JsonObject into an Android Bundle, picking a put method
 * by each value's Type.
 */
package com.dalveren.app.util

import android.os.Bundle
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject

object BundleUtils {

    enum class Type {
        Boolean,
        Number,
        String,
        Null,
        Unsupported
    }

    fun toBundle(jsonObject: JsonObject): Bundle? {
        return try {
            Bundle().apply {
                jsonObject.entrySet().forEach { entry ->
                    when (entry.value.getType()) {
                        Type.Boolean -> putBoolean(entry.key, entry.value.asBoolean)
                        // Every number is stored as a double, so 3 becomes 3.0.
                        Type.Number -> putDouble(entry.key, entry.value.asDouble)
                        Type.String -> putString(entry.key, entry.value.asString)
                        // A JSON null becomes a null string entry. Unsupported types are skipped.
                        Type.Null -> putString(entry.key, null)
                        else -> Unit
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception discards the partly filled Bundle and returns null.
            Logger2.exception(e)
            null
        }
    }
}
