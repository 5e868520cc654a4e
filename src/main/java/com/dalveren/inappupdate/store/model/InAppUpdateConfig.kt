/*
 * Bundles the whole update policy: cancel throttling, the newest release, and an ordered list
 * pairing version ranges with update types.
 */
package com.dalveren.inappupdate.store.model

import kotlin.Pair

data class InAppUpdateConfig(
    val userAcceptanceConfig: UserAcceptanceConfig,
    val latestVersionInfo: LatestVersionInfo,
    val versionRangeUpdateTypeList: List<Pair<VersionRange, UpdateType>>
) {
    /**
     * Each property is put on its own line to keep logs readable.
     */
    override fun toString(): String {
        return "InAppUpdateConfig(\nuserAcceptanceConfig=$userAcceptanceConfig,\nlatestVersionInfo=$latestVersionInfo,\nversionRangeUpdateTypeList=$versionRangeUpdateTypeList\n)"
    }
}
