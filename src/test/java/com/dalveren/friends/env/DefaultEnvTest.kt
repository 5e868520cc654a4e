package com.dalveren.friends.env

import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.SdkModules
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider
import com.dalveren.sdk.modules.app.userinfo.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The friends feature reads the user through its env, which reaches the host's modules via ShopeeSdk. */
class DefaultEnvTest {
  @After fun tearDown() = ShopeeSdk.setModules(null)

  @Test fun userComesFromTheHostModulesAndFallsBackToZero() {
    assertEquals(0, env.userId())
    val session = UserSession.Builder().setRoleId(42).build()
    ShopeeSdk.setModules(SdkModules.SdkModulesBuilder().setUserInfo(object : UserInfoProvider {
      override fun getUserSession() = session
      override fun isLoggedIn() = true
    }).build())
    assertEquals(42, env.userId())
    assertTrue(env.isLoggedIn())
  }
}
