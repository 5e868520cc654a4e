/*
 * Passes each selected banner position to BannerTracker, which schedules an impression.
 */
package com.dalveren.app.ui.home.native_home.engine

import com.dalveren.app.ui.home.native_home.tracker.BannerTracker
import io.reactivex.functions.Consumer

object PositionConsumer : Consumer<Int> {
    override fun accept(position: Int) {
        BannerTracker.scheduleImpression(position)
    }
}
