/*
 * Classifies a UserAction by its numeric type (2 v3, 3 performance, 4 data point, 5 APMS) and
 * measures payloads in UTF-8 bytes.
 */
package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.model.UserAction

object EventUtils {

    fun isV3Event(userAction: UserAction): Boolean = userAction.type == 2

    fun isPerformanceEvent(userAction: UserAction): Boolean = userAction.type == 3

    fun isAPMSEvent(userAction: UserAction): Boolean = userAction.type == 5

    fun isDataPointEvent(userAction: UserAction): Boolean = userAction.type == 4

    fun isOverSize(userAction: UserAction, maxSize: Int): Boolean = isOverSize(userAction.actionData, maxSize)

    /**
     * Sizes at or above maxSize count as oversize: with maxSize 10, a 10-byte string fails and a
     * 9-byte string passes.
     */
    fun isOverSize(jsonString: String, maxSize: Int): Boolean {
        val utf8Size = jsonString.toByteArray(Charsets.UTF_8).size
        return utf8Size >= maxSize
    }

}
