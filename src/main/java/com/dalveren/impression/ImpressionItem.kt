/*
 * Pairs a tracked view with the JSON payload reported for it.
 */
package com.dalveren.impression

import android.view.View
import org.json.JSONObject

data class ImpressionItem(val impressionView: View, val impressionData: JSONObject)
