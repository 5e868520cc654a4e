/*
 * Binds the coin animation plugin to a CoinAnimationImpl2 built from the given text formatter.
 */
package com.dalveren.addon.coinanimation.impl

import com.dalveren.addon.coinanimation.CoinAnimationPlugin

class CoinAnimationImpl(formatter: CoinTextFormatter) : CoinAnimationPlugin(CoinAnimationImpl2(formatter))
