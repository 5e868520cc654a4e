/*
 * Reads a numeric return code out of a JSON object body, taking it from whichever configured key
 * name appears first. A Gson instance is built once, on first use, with a type adapter that does
 * this reading.
 */
package com.dalveren.hamster.sg.monitor.network.okhttp.code

import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ReturnCodeParser(private var codeKeys: List<String>) {

    /**
     * code stays null when none of the configured keys appear in the object.
     */
    private data class ResponseBody(val code: Int? = null)

    /**
     * Reads the first integer found under one of the configured keys of a JSON object.
     */
    private class ResponseCodeAdapter(private val codeKey: List<String>) : TypeAdapter<ResponseBody>() {
        override fun write(out: JsonWriter, value: ResponseBody?) {
            // Only deserialization is needed
        }

        override fun read(input: JsonReader): ResponseBody {
            var code: Int? = null
            // beginObject makes Gson throw when the top-level JSON value is not an object.
            input.beginObject()
            var key: String? = null
            while (input.hasNext()) {
                key = input.nextName()
                // Only the first matching key counts. With keys ["code","ret"], {"ret":5,"code":3}
                // yields 5. nextInt throws if that value is not numeric.
                if (code == null && codeKey.contains(key)) {
                    code = input.nextInt()
                } else {
                    // Skips whole values, nested objects included, so non-matching keys of any
                    // shape are passed over.
                    input.skipValue()
                }
            }
            input.endObject()
            return ResponseBody(code)
        }
    }

    /**
     * Built lazily, so the adapter takes codeKeys as it stands on first access.
     */
    private val gsonParser by lazy {
        GsonBuilder()
            .also { gsonBuilder ->
                gsonBuilder.registerTypeAdapter(ResponseBody::class.java,
                    ResponseCodeAdapter(codeKeys))
            }.create()
    }
}
