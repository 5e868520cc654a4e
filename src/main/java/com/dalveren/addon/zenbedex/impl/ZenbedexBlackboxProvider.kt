package com.dalveren.addon.zenbedex.impl

import com.dalveren.addon.zenbedex.ZenbedexAddon

/**
 * Adds no members of its own; it only hands the given base provider to ZenbedexAddon.
 */
class ZenbedexBlackboxProvider(provider: ZenbedexBlackboxProviderBase) : ZenbedexAddon(provider)
