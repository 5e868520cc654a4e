/*
 * Binds the custom event feature package to a provider, using PostCustomEventProvider unless a
 * caller supplies another.
 */
package com.dalveren.apfm.dynamicfeatures.impl

import com.dalveren.addon.customeventfeatures.CustomEventFeaturesPackage
import com.dalveren.addon.customeventfeatures.CustomEventFeaturesProvider

class CustomEventFeaturesService(provider: CustomEventFeaturesProvider = PostCustomEventProvider()) :
    CustomEventFeaturesPackage(provider)
