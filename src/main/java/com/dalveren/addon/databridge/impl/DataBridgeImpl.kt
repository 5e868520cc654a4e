/*
 * Concrete package type that only hands the supplied provider to DataBridgePackage.
 */
package com.dalveren.addon.databridge.impl

import com.dalveren.addon.databridge.DataBridgePackage
import com.dalveren.addon.databridge.DataBridgeProvider

class DataBridgeImpl(
    provider: DataBridgeProvider,
) : DataBridgePackage(provider)
