/*
 * Maps a region code, ignoring case, to a domain suffix: "BR" gives "com.br", "th" gives "co.th",
 * and any other code such as "SG" becomes "sg" unchanged.
 */
package com.dalveren.shopeetracker.utils

import java.util.Locale

object RegionUtil {
    fun getDomainWith(region: String): String {
        val lowerCaseRegion = region.lowercase(Locale.ROOT)
        val domain = when (lowerCaseRegion) {
            "my",
            "br",
            "mx",
            "co" -> "com.$lowerCaseRegion"
            "th",
            "id" -> "co.$lowerCaseRegion"
            else -> lowerCaseRegion
        }
        return domain
    }
}
