package com.dalveren.inappupdate

import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.InAppUpdateConfig
import com.dalveren.inappupdate.store.model.LatestVersionInfo
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.inappupdate.store.model.UserAcceptanceConfig
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.inappupdate.store.model.VersionRange
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class InAppUpdateRulesTest {

    private class MemoryStore(private var config: InAppUpdateConfig?) : InAppUpdateStore {
        override var cancelCountValue = 0
        override var lastCancelTimeMillis = 0L
        override fun getConfig() = config
        override fun setConfig(config: InAppUpdateConfig?) { this.config = config }
        override fun onCancel() { cancelCountValue++; lastCancelTimeMillis = System.currentTimeMillis() }
        override fun resetCancelCount() { cancelCountValue = 0; lastCancelTimeMillis = 0 }
        override fun recordSkipped() { }
    }

    private fun config(latest: String) = InAppUpdateConfig(
        UserAcceptanceConfig(cooldownShort = 24, cooldownLong = 48, cancelCountThreshold = 1),
        LatestVersionInfo(Version(latest), 600),
        listOf(
            VersionRange(Version("2.50.00"), Version("2.40.00")) to UpdateType.FORCE,
            VersionRange(Version("2.51.00"), Version("2.59.99")) to UpdateType.FLEXIBLE
        )
    )

    @Test
    fun updateTypeComesFromTheFirstRangeOfTheRunningVersionUnlessTheLatestIsInARange() {
        val store = MemoryStore(config("2.60.00"))
        assertEquals(UpdateType.FORCE, getInAppUpdateType(store, Version("2.45.10")))
        assertEquals(UpdateType.FLEXIBLE, getInAppUpdateType(store, Version("2.51.00")))
        assertEquals(UpdateType.SKIP, getInAppUpdateType(store, Version("2.60.00")))
        store.setConfig(config("2.55.00"))
        assertEquals(UpdateType.SKIP, getInAppUpdateType(store, Version("2.45.10")))
        store.setConfig(null)
        assertEquals(UpdateType.SKIP, getInAppUpdateType(store, Version("2.45.10")))
    }

    @Test
    fun declinesStartTheShortCooldownThenTheLongOneOncePastTheThreshold() {
        val store = MemoryStore(config("2.60.00"))
        assertTrue(store.isCancelTimeThresholdCrossed())
        store.onCancel()
        assertFalse(store.isCancelTimeThresholdCrossed())
        assertFalse(store.isCancelCountThresholdCrossed())
        store.lastCancelTimeMillis -= 30 * 3_600_000L
        assertTrue(store.isCancelTimeThresholdCrossed())
        store.onCancel()
        store.lastCancelTimeMillis -= 30 * 3_600_000L
        assertTrue(store.isCancelCountThresholdCrossed())
        assertFalse(store.isCancelTimeThresholdCrossed())
        store.lastCancelTimeMillis -= 45 * 3_600_000L
        assertTrue(store.isCancelTimeThresholdCrossed())
    }
}
