package com.dalveren.offlinepackage.resource;

/**
 * What the local copy of a package is worth against the server's latest.
 */
public enum ResourceState {
    /** A newer version is to be downloaded. */
    NEEDDOWNLOAD,
    /** The package is gone or no longer valid. */
    EXPRIED,
    /** The local copy is current; the updater downloads for every state declared before it. */
    AVAILABLE
}
