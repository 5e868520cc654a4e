package com.dalveren.app.react.view.effectimage

import com.dalveren.core.context.BaseContext
import com.dalveren.react.modules.imageview.RNImageViewManager

/**
 * The effect image on the app's image engine ("RNNewEffectImageView"): the React image view of
 * [RNImageViewManager] (its sources, load options and effects such as "blurRadius", through the
 * given context) under the effect image's name.
 */
class RNNewEffectImageViewManager(baseContext: BaseContext) : RNImageViewManager(baseContext) {

    override fun getName() = "RNNewEffectImageView"
}
