/*
 * Gson request body carrying a single uri field serialized as "uri".
 */
package com.dalveren.app.web2.protocol

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ImageConverterRequest(@SerializedName("uri") val uri: String)
