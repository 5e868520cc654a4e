/*
 * Implements AbTesting with no members of its own; construction only fetches the A/B testing
 * config manager from the application component.
 */
package com.dalveren.app.sdk.modules

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.modules.app.abtesting.AbTesting

class AbTestingModule : AbTesting {
    init {
        ShopeeApplication.get().component.aBTestingConfigManager()
    }
}
