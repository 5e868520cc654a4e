package com.dalveren.inappupdate.store.model

/**
 * What the configuration asks for a version range: force an immediate update, offer a flexible
 * one, or leave it alone.
 */
enum class UpdateType {
    FORCE,
    FLEXIBLE,
    SKIP
}
