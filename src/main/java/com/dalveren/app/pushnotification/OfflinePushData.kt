/*
 * Builds an OfflinePushData from a push payload that arrives as either a string map or JSON text.
 * Both paths turn the input into a JSONObject and pass it with a fresh result to fillFromJson.
 * Every exception goes to the caller's logger instead of propagating. The result is still
 * returned, and any field not reached before a failure keeps its default. The "content" value may
 * itself be JSON text that carries the message and image ids.
 */
package com.dalveren.app.pushnotification

import com.ixtefen.android.appkit.logging.Logger2
import org.json.JSONException
import org.json.JSONObject

data class OfflinePushData(
    var content: String = "",
    var parameter: String = "",
    var imageUrl: String? = null,
    var smallImageUrl: String? = null,
    var title: String = "",
    var apprl: String = "",
    var traceId: String = "",
    var sound: String = "",
    var avatarUrl: String? = null,
    var threadId: String = "",
    var chatCreateTime: Long? = 0,
    var pnType: Int = 0,
    var cTime: String = "",
) {
    companion object {

        /**
         * Wrapper around parseMap2 that can be called statically from Java.
         */
        @JvmStatic
        fun parseMap(data: Map<String, String>, emptyContent: String, logger: (e: Exception) -> Unit): OfflinePushData {
            return parseMap2(data, emptyContent, logger)
        }

        @JvmStatic
        fun parseString(data: String, emptyContent: String, logger: (e: Exception) -> Unit): OfflinePushData {
            return parseString2(data, emptyContent, logger)
        }

        private fun fillFromJson(json: JSONObject?, emptyContent: String, data: OfflinePushData) {
            json ?: run {
                data.content = emptyContent
                throw NullPointerException("PUSH JSON Object null")
            }
            // The "content" value may be a JSON object in text form. Otherwise it is treated as
            // a flat payload below.
            val contentJSONObject = if (json.has("content")) {
                // Plain text such as "Hello" fails to parse here, so the flat branch below stores
                // "Hello" as content.
                try {
                    JSONObject(json.getString("content"))
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
            if (null != contentJSONObject) {
                // A nested object without "content" gets emptyContent. Image and avatar ids stay
                // null unless their keys are present.
                data.content = if (contentJSONObject.has("content")) {
                    contentJSONObject.getString("content")
                } else {
                    emptyContent
                }
                if (contentJSONObject.has("imgid")) {
                    data.imageUrl = contentJSONObject.getString("imgid")
                }
                if (contentJSONObject.has("sm_img_id")) {
                    data.smallImageUrl = contentJSONObject.getString("sm_img_id")
                }
                if (contentJSONObject.has("pn_avatar_img_id")) {
                    data.avatarUrl = contentJSONObject.getString("pn_avatar_img_id")
                }
            } else {
                data.content = if (json.has("content")) {
                    json.getString("content")
                } else {
                    emptyContent
                }
            }
            if (json.has("title")) {
                data.title = json.getString("title")
            }
            // Parameter and apprl are reset to "" when absent, while title keeps its previous
            // value.
            data.parameter = if (json.has("parameter")) {
                json.getString("parameter")
            } else {
                ""
            }
            data.apprl = if (json.has("apprl")) {
                json.getString("apprl")
            } else {
                ""
            }
            // optString yields "" for a missing key.
            data.traceId = json.optString("trace_id")
            data.sound = json.optString("sound")

            // The value is read as an int, so a missing or non-numeric ctime becomes "0".
            data.cTime = json.optInt("ctime").toString()

            // Without create_time_nano, the current wall-clock time in milliseconds is used.
            data.chatCreateTime = if (json.has("create_time_nano")) {
                json.getLong("create_time_nano")
            } else {
                System.currentTimeMillis()
            }
            // getInt throws when pn_type is not numeric, which ends filling early and leaves
            // threadId at its default.
            data.pnType = if (json.has("pn_type")) {
                json.getInt("pn_type")
            } else {
                0
            }
            data.threadId = json.optString("thread_id")
        }

        fun parseMap2(data: Map<String, String>, emptyContent: String, logger: (e: Exception) -> Unit): OfflinePushData {
            var pushJSON: JSONObject

            pushJSON = JSONObject()
            val result = OfflinePushData()

            try {
                // Every map value is copied in as a string. If a put throws, the remaining keys
                // are skipped, but filling still runs on the keys already added.
                data.keys.forEach {
                    pushJSON.put(it, data[it])
                }
                Logger2.debug("pushJSON $pushJSON")
            } catch (e: Exception) {
                logger.invoke(e)
            }

            try {
                fillFromJson(pushJSON, emptyContent, result)
            } catch (e: Exception) {
                logger.invoke(e)
            }

            return result
        }

        fun parseString2(data: String, emptyContent: String, logger: (e: Exception) -> Unit): OfflinePushData {
            val result = OfflinePushData()

            // Invalid JSON text is logged and replaced by an empty object. Filling then gives
            // content emptyContent, cTime "0", pnType 0 and the current time.
            val json = try {
                JSONObject(data)
            } catch (e: Exception) {
                logger.invoke(e)
                JSONObject()
            }

            try {
                fillFromJson(json, emptyContent, result)
            } catch (e: Exception) {
                logger.invoke(e)
            }

            return result
        }
    }
}
