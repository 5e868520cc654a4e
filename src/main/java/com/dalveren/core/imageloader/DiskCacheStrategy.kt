package com.dalveren.core.imageloader

/**
 * What an image load keeps on disk: the source data, the decoded resource, both, none, or the
 * engine's choice (AUTOMATIC) or default (DEFAULT).
 */
enum class DiskCacheStrategy {
    ALL,
    AUTOMATIC,
    DATA,
    DEFAULT,
    NONE,
    RESOURCE,
}
