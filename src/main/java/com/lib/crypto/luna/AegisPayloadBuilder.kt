/*
 * Builds a header object and a sign object from a RequestInfo, wraps them under "header" and
 * "b_data", and passes the JSON text to Aegis.fire with AEGIS_IV_AES_CBC_B64. The key comes from
 * the luna_icon raw resource through ImageKeyEncoder. Callers build both objects first and then
 * call signPayload.
 */
package com.lib.crypto.luna

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.sz.reinforce.Aegis
import com.dalveren.sz.reinforce.AegisMethod
import com.dalveren.co.R

object AegisPayloadBuilder {

  @JvmStatic
  fun buildHeaderData(input: RequestInfo): JsonObject {
    val result = JsonObject()
    result.addProperty("c_id", input.cId)
    result.addProperty("r_ver", input.rVer)
    result.addProperty("a_ver", input.aVer)
    result.addProperty("p_type", 1)
    // Because the header carries the current time, two calls with the same input give different
    // output.
    result.addProperty("timestamp", System.currentTimeMillis())
    return result
  }

  @JvmStatic
  fun buildSignData(input: RequestInfo): JsonObject {
    val result = JsonObject()
    result.addProperty("r_ver", input.rVer)
    result.addProperty("a_ver", input.aVer)
    result.addProperty("s_ver", input.sVer)
    result.addProperty("a_id", input.aId)
    result.addProperty("p_type", 1)
    return result
  }

  @JvmStatic
  fun signPayload(context: Context, inData: JsonObject, bData: JsonObject): String {
    val obj = JsonObject()
    obj.add("header", inData)
    obj.add("b_data", bData)
    // Whatever Aegis.fire returns is passed back unchanged.
    val signedString = Aegis.fire(
      AegisMethod.AEGIS_IV_AES_CBC_B64,
      obj.toString(),
      readIconKey(context = context)
    )
    return signedString
  }

  /**
   * The whole resource is read and the key is derived again on every call; nothing is cached.
   */
  fun readIconKey(context: Context): String {
    val imgArr = context.resources.openRawResource(R.raw.luna_icon).use { it.readBytes() }
    return ImageKeyEncoder.encodeKeyString(ImageKeyEncoder.deriveKey(imgArr))
  }
}
