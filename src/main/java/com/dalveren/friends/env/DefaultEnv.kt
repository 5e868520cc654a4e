package com.dalveren.friends.env

import com.dalveren.sdk.ShopeeSDK
import com.dalveren.sdk.modules.app.contact.ContactPref
import retrofit2.Retrofit

/**
 * userId() falls back to 0 when the registry, user module or session is null.
 */
class DefaultEnv : Env {
  override fun userId(): Int {
    return ShopeeSDK.registry()?.userInfoModule()?.userSession?.roleId ?: 0
  }

  override fun retrofit(): Retrofit = ShopeeSDK.registry().networkModule().retrofitClient
  override fun isLoggedIn(): Boolean {
    return ShopeeSDK.registry().userInfoModule().isLoggedIn
  }

  override fun getContactPref(): ContactPref {
    return ShopeeSDK.registry().contactModule().contactPref
  }
}
