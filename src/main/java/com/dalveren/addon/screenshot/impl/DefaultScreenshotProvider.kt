/*
 * Wraps a ScreenshotController in ScreenshotFeature and adds no behaviour.
 */
package com.dalveren.addon.screenshot.impl

import com.dalveren.addon.screenshot.ScreenshotController
import com.dalveren.addon.screenshot.ScreenshotFeature

class DefaultScreenshotProvider(provider: ScreenshotController) : ScreenshotFeature(provider)
