/*
 * Gives the in-app update addon a factory that picks the update API from the context, reusing the
 * hosting activity's own provider when the context exposes one.
 */
package com.dalveren.app.inappupdate.addon

import android.content.Context
import com.dalveren.addon.inappupdate.InAppUpdateAddon
import com.dalveren.addon.inappupdate.InAppUpdateApi
import com.dalveren.addon.inappupdate.impl.NotOperationalInAppUpdateProvider
import com.dalveren.app.activity.ActivityHost
import com.dalveren.app.util.Provider2

class ShopeeInAppUpdateAddon : InAppUpdateAddon(
  object: InAppUpdateApi.InAppUpdateFactory {
    override fun create(context: Context): InAppUpdateApi {
      if (context is Provider2<*>) {
        val obj = context.get2()
        if (obj is ActivityHost) {
          return obj.inAppUpdateProvider
        }
      }
      // Any other context, or one whose get2() result is not an ActivityHost, gets a
      // NotOperationalInAppUpdateProvider.
      return NotOperationalInAppUpdateProvider()
    }
  }
) {

}
