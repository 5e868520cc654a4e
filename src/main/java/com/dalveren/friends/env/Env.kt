package com.dalveren.friends.env

import com.dalveren.sdk.modules.app.contact.ContactPref
import retrofit2.Retrofit

/** What the friends feature takes from the host: the user, login state, contact settings and Retrofit. */
interface Env {
  fun userId(): Int
  fun retrofit(): Retrofit
  fun isLoggedIn(): Boolean
  fun getContactPref(): ContactPref
}
