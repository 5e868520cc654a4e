package com.dalveren.app.util.datapoint.module

data class DeviceInfoRequest(
    val categories: Array<String>?,
    val triggerSource: String,
    val taskId: String,
    val eventListener: DataPointModuleListener,
) {
    // Only the categories take part in equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceInfoRequest

        // A null categories array equals only another null array, and arrays are compared by
        // content and order, so taskId and listener never affect equality.
        if (categories != null) {
            if (other.categories == null) return false
            if (!categories.contentEquals(other.categories)) return false
        } else if (other.categories != null) return false

        return true
    }

    override fun hashCode(): Int {
        // A null array hashes to 0, which keeps hashing consistent with equals.
        return categories?.contentHashCode() ?: 0
    }
}
