/*
 * Wraps either an action string or a TrackingEventV3 serialized by GsonUtils as a UserAction that
 * reports type 2 and returns that string as its action data.
 */
package com.dalveren.shopeetracker.model

import com.dalveren.shopeetracker.utils.GsonUtils

open class UserActionV3: UserAction {
    var action: String? = null

    constructor(timestamp: Long, action: String?): super(timestamp) {
        this.action = action
    }

    constructor(timestamp: Long, event: TrackingEventV3): super(timestamp) {
        this.action = GsonUtils.toJson(event, false)
    }

    private constructor(event: TrackingEventV3): this(0, event)

    override fun getActionData(): String? {
        return action
    }

    override fun getType(): Int = 2

    companion object {
        @JvmStatic
        fun create(action: String): UserActionV3 = UserActionV3(0, action)

        /**
         * Both factories set the timestamp to 0, and this one goes through the private constructor
         * that serializes the event.
         */
        @JvmStatic
        fun create(event: TrackingEventV3): UserActionV3 = UserActionV3(event)
    }
}
