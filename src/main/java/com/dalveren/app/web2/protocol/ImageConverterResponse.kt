/*
 * Gson response model that reads the "image" field into base64String and extends JsonModel.
 */
package com.dalveren.app.web2.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.JsonModel

@Keep
data class ImageConverterResponse(@SerializedName("image") val base64String: String) : JsonModel()
