/*
 * Holds a single breadcrumb (a message, a type, optional metadata and a timestamp) and serialises
 * it as one object through JsonStreamWriter.
 */
package com.dalveren.hamster.sg.monitor.bugsnag.core

import com.dalveren.hamster.sg.monitor.bugsnag.core.JsonStreamWriter.JsonStreamable
import java.io.IOException
import java.util.Date

class Breadcrumb(
    @JvmField var message: String,
    @JvmField var type: BreadcrumbType,
    @JvmField var metaData: MutableMap<String, Any?>?,
    @JvmField val timestamp: Date,
) : JsonStreamable {
    /**
     * Convenience form that uses the MANUAL type, an empty mutable metadata map and the current
     * time as the timestamp.
     */
    constructor(message: String) : this(message, BreadcrumbType.MANUAL, mutableMapOf<String, Any?>(), Date())

    @Throws(IOException::class)
    override fun toStream(writer: JsonStreamWriter) {
        writer.beginObject()
        writer.name("timestamp")
        writer.dateValue(timestamp)
        // The message is written under the key "name", not "message".
        writer.name("name")
        writer.stringValue(message)
        writer.name("type")
        writer.stringValue(type.toString())
        writer.name("metaData")
        writer.objectValue(metaData, true)
        writer.endObject()
    }
}
