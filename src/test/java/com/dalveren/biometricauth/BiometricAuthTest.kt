package com.dalveren.biometricauth

import android.app.Activity
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BiometricAuthTest {
    private val results = mutableListOf<String>()
    private val callback = object : BiometricAuthCallback {
        override fun onSuccess() {
            results += "success"
        }

        override fun onError(errorCode: Int, message: String) {
            results += "error $errorCode"
        }
    }

    @Test
    fun fingerprintPromptReportsSensorStateAndSuccess() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        BiometricAuthFactory.create(activity).authenticate { authCallback = callback }
        assertEquals(listOf("error 12"), results)

        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val fingerprints: ShadowFingerprintManager = Shadow.extract(activity.getSystemService(FingerprintManager::class.java))
        fingerprints.setIsHardwareDetected(true)
        BiometricAuthFactory.create(activity).authenticate { authCallback = callback }
        assertEquals(listOf("error 12", "error 11"), results)

        fingerprints.setDefaultFingerprints(1)
        BiometricAuthFactory.create(activity).authenticate {
            title = "Pay"
            authCallback = callback
        }
        fingerprints.authenticationSucceeds()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(listOf("error 12", "error 11", "success"), results)
    }
}
