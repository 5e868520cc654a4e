/*
 * Answers SDK feature checks by asking the application component's feature toggle manager about
 * the given feature name.
 */
package com.dalveren.app.sdk.modules

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle2

class FeatureToggleModule : FeatureToggle2 {
    override fun isEnabled(featureName: String) = ShopeeApplication.get().component.featureToggleManager().isEnabled(featureName)
}
