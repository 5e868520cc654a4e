/*
 * Builds the addon around a BITrackerProvider, passing on the enable flag and a sample-rate
 * supplier that defaults to 20 percent.
 */
package com.dalveren.addon.bitracker.impl

import com.dalveren.addon.bitracker.BITrackerAddonBase

class BITrackerAddon (
    trackingEnabled: Boolean,
    getTrackingAppPerfSampleRate: () -> Int = { 20 }
) : BITrackerAddonBase(
    BITrackerProvider(trackingEnabled, getTrackingAppPerfSampleRate)
)
