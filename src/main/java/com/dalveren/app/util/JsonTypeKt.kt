/*
 * Classifies a Gson element as a BundleUtils.Type: null, boolean, number or string. Arrays,
 * objects and any other primitive map to Unsupported.
 */
package com.dalveren.app.util

import com.google.gson.JsonElement

fun JsonElement.getType(): BundleUtils.Type {
    return if (this.isJsonNull) {
        BundleUtils.Type.Null
    } else if (this.isJsonPrimitive) {
        with(this.asJsonPrimitive) {
            when {
                this.isBoolean -> BundleUtils.Type.Boolean
                this.isNumber -> BundleUtils.Type.Number
                this.isString -> BundleUtils.Type.String
                else -> BundleUtils.Type.Unsupported
            }
        }
    } else {
        BundleUtils.Type.Unsupported
    }
}
