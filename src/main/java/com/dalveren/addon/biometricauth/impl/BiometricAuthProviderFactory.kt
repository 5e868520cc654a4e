/*
 * Gives BiometricAuthPackage a factory that builds one BiometricAuthProvider per activity, and all
 * of them share the single store passed in here.
 */
package com.dalveren.addon.biometricauth.impl

import android.app.Activity
import com.dalveren.addon.biometricauth.BiometricAuthApi
import com.dalveren.addon.biometricauth.BiometricAuthPackage
import com.dalveren.addon.biometricauth.impl.store.BiometricAuthStore

class BiometricAuthProviderFactory(
    store: BiometricAuthStore
) : BiometricAuthPackage(object : BiometricAuthApi.Factory {

    override fun create(activity: Activity): BiometricAuthApi {
        return BiometricAuthProvider(activity, store)
    }
})
