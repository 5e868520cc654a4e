/*
 * Wraps a payload as a user action of type 5, carrying the data as a string.
 */
package com.dalveren.apms.model

import android.util.Base64
import com.dalveren.shopeetracker.model.UserAction

class ApmsLogAction(time: Long, private val actionData: String) : UserAction(time) {
    override fun getType(): Int {
        return 5
    }

    override fun getActionData(): String {
        return actionData
    }

    /**
     * Byte payloads get time 0 and are Base64-encoded without line breaks.
     */
    constructor(data: ByteArray) : this(0L, Base64.encodeToString(data, Base64.NO_WRAP))
}
