/*
 * Throttling settings for re-prompting after a cancel; cooldowns are compared against elapsed
 * whole hours and the threshold against the stored cancel count.
 */
package com.dalveren.inappupdate.store.model

data class UserAcceptanceConfig(
    val cooldownShort: Int,
    val cooldownLong: Int,
    val cancelCountThreshold: Int
) {
    override fun toString(): String {
        return "UserAcceptanceConfig(\ncooldownShort=$cooldownShort,\ncooldownLong=$cooldownLong,\ncancelCountThreshold=$cancelCountThreshold\n)"
    }
}
