/*
 * An inclusive range between two versions given in either order; contains delegates to isInRange
 * so callers can test membership with the in operator.
 */
package com.dalveren.inappupdate.store.model

data class VersionRange(private val version1: Version, private val version2: Version) {

    operator fun contains(version: Version): Boolean {
        return isInRange(version)
    }

    fun isInRange(version: Version): Boolean {
        // Bounds may be descending; for example, (2.00.00, 1.00.00) still contains 1.50.00. Equal
        // bounds reduce to an exact match.
        if (version1 > version2) {
            return (version1 >= version) && (version >= version2)
        } else if (version1 < version2) {
            return (version1 <= version) && (version <= version2)
        }
        return version1 == version
    }

    override fun toString(): String {
        return "$version1-$version2"
    }
}
