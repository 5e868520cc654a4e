package com.dalveren.app.network.processors.notification

import android.text.TextUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.Notification

class FoodOrderStatusNotificationHandler(
  private val dataEventBus: NetworkEventBus,
) {
  fun handleNotification(notification: Notification) {
    if (!HomePageConfigure.isNativeHomeActive()) {
      return
    }

    val application = ShopeeApplication.get()
    if (!application.appComponent().featureToggleManager()
        .isEnabled("1dcb6de200af9ebffbf16b179947c70b851f6e850ecdb9b5ecdf203eb272fbc9")) {
      return
    }

    try {
      if (TextUtils.equals("shopeefood_orderlisting_order_status_update",
          notification.task_name)) {

        dataEventBus.networkBus.WebCheckoutEvent.run {
          this.b(notification.custom_data)
          this.a()
        }
      }
    } catch (e: Exception) {
      com.ixtefen.android.appkit.logging.Logger2.d(e)
    }
  }
}
