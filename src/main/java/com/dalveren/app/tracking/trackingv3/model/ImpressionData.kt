package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** The data of an impression event: the objects that were seen. */
class ImpressionData(@SerializedName("viewed_objects") val viewedObjects: List<JsonObject>)
