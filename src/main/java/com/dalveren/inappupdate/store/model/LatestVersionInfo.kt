/*
 * Holds the newest release both as a comparable Version and as an integer versionCode.
 */
package com.dalveren.inappupdate.store.model

data class LatestVersionInfo(
    val version: Version,
    val versionCode: Int
) {
    override fun toString(): String {
        return "LatestVersionInfo(\nversion=$version,\nversionCode=$versionCode\n)"
    }
}
