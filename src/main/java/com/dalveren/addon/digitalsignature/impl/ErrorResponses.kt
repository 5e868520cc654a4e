/*
 * Builds failed DataResponse2 results for the digital signature add-on, typed to any JsonUtils
 * payload so callers can return them where a typed response is expected.
 */
package com.dalveren.addon.digitalsignature.impl

import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils

class ErrorResponses {
    companion object Factory {
        fun <T : JsonUtils?> notSupportedError(): DataResponse2<T?> {
            // Code 2 is shared with errorWithMessage() below; only the message differs.
            return DataResponse2.error(2, "")
        }

        fun <T : JsonUtils?> errorWithMessage(msg: String): DataResponse2<T?> {
            return DataResponse2.error(2, msg)
        }

        /**
         * Leaves the code and message to the defaults of DataResponse2.error(), unlike the two
         * code 2 helpers above.
         */
        fun <T : JsonUtils?> genericError(): DataResponse2<T?> {
            return DataResponse2.error()
        }
    }
}
