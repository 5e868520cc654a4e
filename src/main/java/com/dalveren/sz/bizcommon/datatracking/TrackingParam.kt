/*
 * Immutable holder for one tracking record, filled through a fluent Builder and read by
 * UpLoadTrackingInfoAction. Each Builder setter stores one field and returns the same Builder.
 * build() copies the current values into a new TrackingParam through the private constructor.
 * Fields left unset keep their defaults: empty strings, a null page source, a fresh empty
 * JsonObject and a business id of 0.
 */
package com.dalveren.sz.bizcommon.datatracking

import com.google.gson.JsonObject

class TrackingParam private constructor(
    val operation: String,
    val event_name: String,
    val iPageFrom: IPageFrom?,
    val params: JsonObject,
    val business_id: Int,
    val enter_video_channel: String
) {

    class Builder {
        var operation: String = ""
        var iPageFrom: IPageFrom? = null
        var event_name: String = ""
        var params: JsonObject = JsonObject()
        var business_id: Int = 0
        var enter_video_channel: String = ""

        fun operation(operation: String): Builder {
            this.operation = operation
            return this
        }

        fun pageFrom(iPageFrom: IPageFrom): Builder {
            this.iPageFrom = iPageFrom
            return this
        }

        fun eventName(event_name: String): Builder {
            this.event_name = event_name
            return this
        }

        fun params(params: JsonObject): Builder {
            this.params = params
            return this
        }

        fun businessId(business_id: Int): Builder {
            this.business_id = business_id
            return this
        }
        fun chanel(enter_video_channel: String): Builder {
            this.enter_video_channel = enter_video_channel
            return this
        }

        fun build(
        ): TrackingParam {
            // A Builder can build repeatedly, but every result gets the same params object, so
            // later edits to that JsonObject appear in all of them.
            return TrackingParam(operation, event_name, iPageFrom, params, business_id,enter_video_channel)
        }
    }
}
