package com.dalveren.inappupdate.model

/**
 * What the Play update screen answered: accepted, declined, or anything else.
 */
enum class ActivityResult {
    SUCCESS,
    CANCELLED,
    UNKNOWN_ERROR
}
