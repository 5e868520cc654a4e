package com.dalveren.addon.dynamicfeatures.proto

/**
 * The error field of a dynamic-features answer: 0 when the request went through; a cancelled
 * session is reported with the status Play's split install gives it (7).
 */
enum class DynamicFeaturesErrorCode(val value: Int) {
    SUCCESS(0),
    CANCELLED(7),
}
