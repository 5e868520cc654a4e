package com.dalveren.sharing.model

/**
 * Outcome of one share: [errorCode] 0 is success; the others tell why nothing was shared. The
 * bridges hand code and message on to the page that asked for the share.
 */
data class ShareResult(val errorCode: Int, val errorMessage: String? = null) {

    companion object {
        const val SUCCESS = 0
        const val FAILED = 1
        const val UNAVAILABLE = 2
        const val INVALID_DATA = 3
        const val UNSUPPORTED = 4
        const val ERROR = 5

        @JvmStatic
        fun success() = ShareResult(SUCCESS)

        /** The target app or download failed. */
        @JvmStatic
        fun failed(message: String? = null) = ShareResult(FAILED, message)

        /** The target app is not installed. */
        @JvmStatic
        fun unavailable() = ShareResult(UNAVAILABLE, "The sharing app is not available.")

        /** The data is missing or not what the target takes. */
        @JvmStatic
        fun invalidData(message: String? = "Invalid share data.") = ShareResult(INVALID_DATA, message)

        /** No share of this kind, or the target cannot show this content. */
        @JvmStatic
        fun unsupported() = ShareResult(UNSUPPORTED, "Sharing is not supported.")

        /** The request could not be read, or the share threw. */
        @JvmStatic
        fun error(message: String?) = ShareResult(ERROR, message)
    }
}
