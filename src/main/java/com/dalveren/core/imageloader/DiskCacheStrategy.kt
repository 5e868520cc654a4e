package com.dalveren.core.imageloader

/**
 * What an image load keeps on disk: the source data, the decoded resource, both, none, or the
 * engine's own choice (DEFAULT).
 */
enum class DiskCacheStrategy {
    ALL,
    DATA,
    DEFAULT,
    NONE,
    RESOURCE,
}
