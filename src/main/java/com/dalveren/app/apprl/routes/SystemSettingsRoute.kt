/*
 * Builds an intent for an Android system settings screen chosen by the type in params: security
 * settings, fingerprint enrollment, or the main settings page. Every intent gets the new-task
 * flag, and any exception is logged and gives null.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.app.apprl.routes.base.LaunchIntentRoute
import com.dalveren.navigator.GsonProvider
import com.dalveren.navigator.routing.NavigationPath2
import com.dalveren.navigator.routing.path.ExactPathMatcher

class SystemSettingsRoute : LaunchIntentRoute() {

    override fun getLaunchIntent(
        activity: Activity?,
        path: NavigationPath2?,
        params: JsonObject?,
        isReload: Boolean
    ): Intent? {
        return try {
            // Null params skip Gson and leave param null, which selects the main settings page
            // below.
            val param = (if (params != null) GsonProvider.gson.fromJson<SystemSettingsParam>(params, SystemSettingsParam::class.java) else null)
            val intent = Intent(
                when (param?.type) {
                    "security" -> {
                        Settings.ACTION_SECURITY_SETTINGS
                    }
                    "biometric" -> {
                        // ACTION_FINGERPRINT_ENROLL exists from API 28, so older devices fall back
                        // to security settings.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            Settings.ACTION_FINGERPRINT_ENROLL
                        } else {
                            Settings.ACTION_SECURITY_SETTINGS
                        }
                    }
                    else -> {
                        // Covers a null param, a null type and any unknown type, e.g. "display"
                        // opens the main settings.
                        Settings.ACTION_SETTINGS
                    }
                }
            ).apply {
                // Lets the intent start even from a context that is not an Activity, with the
                // settings screen in its own task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent
        } catch (exception: Exception) {
            Logger2.logError(exception)
            null
        }
    }

    override fun getPath(): ExactPathMatcher {
        return ExactPathMatcher("ANDROID_SYSTEM_SETTINGS")
    }

    override fun getActivity(): Nothing? {
        return null
    }

    class SystemSettingsParam {
        @SerializedName("type")
        var type: String? = null

        override fun equals(other: Any?): Boolean {
            return if (this === other) true else other is SystemSettingsParam && type == other.type
        }

        override fun hashCode(): Int {
            return type?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Message(type=$type)"
        }
    }
}
