package com.dalveren.app.tracking.trackingv3.model

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The info block of a v3 tracking event: what happened (operation), where (page type and
 * section), on what (target type), under which schema, and the event's data. The field names are
 * the ones the tracker's V3 formatter reads.
 */
class Info(
    @SerializedName("operation") val operation: String,
    @SerializedName("page_type") val pageType: String,
    @SerializedName("page_section") val pageSection: String,
    @SerializedName("target_type") val targetType: String,
    @SerializedName("schema_id") val schemaId: String?,
    @SerializedName("data") val data: JsonElement?,
) {

    fun toJson(): JsonObject = GSON.toJsonTree(this).asJsonObject

    /** Collects the fields of one event; unset strings are sent as "". */
    class InfoBuilder private constructor() {
        var operation = ""
            private set
        var pageType = ""
            private set
        var pageSection = ""
            private set
        var targetType = ""
            private set
        var schemaId: String? = null
            private set
        var data: JsonElement? = null
            private set

        fun withOperation(operation: String) = apply { this.operation = operation }

        fun withPageType(pageType: String) = apply { this.pageType = pageType }

        fun withPageSection(pageSection: String) = apply { this.pageSection = pageSection }

        fun withTargetType(targetType: String) = apply { this.targetType = targetType }

        fun withSchemaId(schemaId: String) = apply { this.schemaId = schemaId }

        /** Any object Gson can write: a JsonObject, an ImpressionData, a list. */
        fun withData(data: Any?) = apply { this.data = data?.let { GSON.toJsonTree(it) } }

        fun build(): Info = Info(operation, pageType, pageSection, targetType, schemaId, data)

        companion object {
            @JvmStatic
            fun builder(): InfoBuilder = InfoBuilder()
        }
    }

    companion object {
        private val GSON = Gson()

        /** A click on the builder's target; data may be null. */
        @JvmStatic
        fun click(builder: InfoBuilder, data: JsonObject?): Info =
            builder.withOperation("click").withData(data).build()

        /** An impression of the given objects, sent as {"viewed_objects": [...]}. */
        @JvmStatic
        fun impression(builder: InfoBuilder, objects: List<JsonObject>?): Info =
            builder.withOperation("impression").withData(ImpressionData(objects ?: emptyList())).build()

        /** A page view: the view's common fields, plus its own info when given. */
        @JvmStatic
        fun view(builder: InfoBuilder, viewCommon: ViewCommon, viewInfo: JsonObject?): Info {
            val data = GSON.toJsonTree(viewCommon).asJsonObject
            if (viewInfo != null) {
                data.add("view_info", viewInfo)
            }
            return builder.withOperation("view").withData(data).build()
        }

        /** A named action with its data. */
        @JvmStatic
        fun action(actionName: String, builder: InfoBuilder, data: JsonObject?): Info =
            builder.withOperation(actionName).withData(data).build()
    }
}
