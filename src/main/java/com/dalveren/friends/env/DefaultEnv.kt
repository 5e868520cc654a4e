/*
 * Adapts the SDK singleton to Env, supplying the user id, Retrofit client, login state and contact
 * preferences from the SDK's modules on every call.
 */
package com.dalveren.friends.env

import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.contact.ContactPref
import retrofit2.Retrofit

class DefaultEnv : Env {
  override fun userId(): Int {
    // Any null link in the chain makes this return 0 instead of throwing.
    return ShopeeSdk.getModules()?.userInfo?.userSession?.roleId ?: 0
  }

  override fun retrofit(): Retrofit = ShopeeSdk.getModules().network.retrofit
  override fun isLoggedIn(): Boolean {
    return ShopeeSdk.getModules().userInfo.isLoggedIn
  }

  override fun getContactPref(): ContactPref {
    return ShopeeSdk.getModules().contact.contactPref
  }
}
