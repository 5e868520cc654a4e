/*
 * Adds forEach to ReadableArray, passing each element to action as a Kotlin value chosen by its
 * reported type and throwing for unknown types.
 */
package com.dalveren.android.pluginmodiface.feature

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableType

fun ReadableArray.forEach(action: (Any?) -> Unit) {
	// For an empty array the range is 0..-1, so action never runs.
	for (i in 0..(size() - 1)) {
		when (getType(i)) {
			ReadableType.Null -> action(null)
			ReadableType.Boolean -> action(getBoolean(i))
			// Numbers always arrive as Double, so 3 is passed as 3.0.
			ReadableType.Number -> action(getDouble(i))
			ReadableType.String -> action(getString(i))
			ReadableType.Map -> {
				action(getMap(i))
			}
			ReadableType.Array -> action(getArray(i))
			else -> throw IllegalArgumentException("Could not convert object at index: $i.")
		}
	}
}
