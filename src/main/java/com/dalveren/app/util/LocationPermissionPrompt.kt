/*
 * Decides whether to show an in-app dialog asking the user to turn on high-accuracy location, and
 * logs tracking events for that dialog and for the native prompt. fetchLocation first asks
 * checkEnabled, which compares the time since lastPromptTimeMillis with a dismiss interval read
 * from settingConfigStore. The dialog reports the user's choice to the listener and logs a click,
 * and each shown dialog logs a view. fetchLocation and setPrompted share lastPromptTimeMillis, the
 * only state, which is kept per instance.
 */
package com.dalveren.app.util

import android.app.Activity
import android.content.Context
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.gson.JsonObject
import com.dalveren.addon.location.impl.proto.LocationProviderCallback as LocationCallback
import com.dalveren.addon.location.impl.proto.LocationProvider
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.app.web2.WebPageActivity
import com.dalveren.co.R

class LocationPermissionPrompt(
    private val settingConfigStore: SettingConfigStore
) : LocationProvider {

    /**
     * Starts at zero, so the first unforced check passes whenever the current time is at least the
     * configured interval.
     */
    private var lastPromptTimeMillis: Long = 0L

    override fun setEnabled(value: Boolean) {
        // Logs the answer to the native prompt as a click on ok_btn or no_btn; the value itself is
        // not stored.
        val targetType = if (value) "ok_btn" else "no_btn"
        val trackingInfo = Info.InfoBuilder.builder()
            .withOperation("click")
            .withPageType("location_service_native_prompt")
            .withTargetType(targetType)
            .build()
        UserActionV3.create(TrackingEvent(trackingInfo)).log()
    }

    override fun getProvider(): String = ResourceHelper.string(R.string.sp_to_allow_location_hint)

    override fun fetchLocation(
        context: Context,
        nativePrompt: Boolean,
        ignoreInterval: Boolean,
        listener: LocationCallback
    ) {
        // Inside the quiet period the listener gets false at once, and no dialog, timestamp or
        // view event follows.
        if (!checkEnabled(ignoreInterval)) {
            listener.onResult(false)
            return
        }
        val lastPage = if (nativePrompt) {
            "location_service_native_prompt"
        } else {
            "others"
        }
        val data = JsonObject().apply {
            addProperty("last_page", lastPage)
        }
        DialogHelper.showTwoButtonDialog(
            context,
            R.string.sp_tips,
            R.string.sp_location_enable_high_accuracy,
            R.string.sp_ignore,
            R.string.sp_settings,
            object : DialogHelper.DialogCallback {
                // The negative button reports false to the listener and the positive one reports
                // true, each followed by its own click event.
                override fun onNegative() {
                    listener.onResult(false)
                    val extraData = Info.InfoBuilder.builder()
                        .withOperation("click")
                        .withPageType("location_service_prompt_old")
                        .withTargetType("ignore")
                        .withData(data)
                        .build()
                    UserActionV3.create(TrackingEvent(extraData)).log()
                }

                override fun onPositive() {
                    listener.onResult(true)
                    val extraData = Info.InfoBuilder.builder()
                        .withOperation("click")
                        .withPageType("location_service_prompt_old")
                        .withTargetType("settings")
                        .withData(data)
                        .build()
                    UserActionV3.create(TrackingEvent(extraData)).log()
                }
            }
        )
        // A forced prompt leaves the timestamp alone, so it does not restart the quiet period for
        // later unforced calls.
        if (!ignoreInterval) {
            lastPromptTimeMillis = System.currentTimeMillis()
        }
        val trackingInfo = Info.InfoBuilder.builder()
            .withOperation("view")
            .withPageType("location_service_prompt_old")
            .withData(data)
            .build()
        UserActionV3.create(TrackingEvent(trackingInfo)).log()
    }

    override fun openSettings(activity: Activity) {
        if (activity is WebPageActivity) {
            activity.setOpenedSettings(true)
        }
    }

    override fun setPrompted(prompted: Boolean) {
        // Only a false argument restarts the quiet period; in both cases a view of the native
        // prompt is logged.
        if (!prompted) {
            lastPromptTimeMillis = System.currentTimeMillis()
        }
        val trackingInfo = Info.InfoBuilder.builder()
            .withOperation("view")
            .withPageType("location_service_native_prompt")
            .build()
        UserActionV3.create(TrackingEvent(trackingInfo)).log()
    }

    override fun checkEnabled(forcePromt: Boolean): Boolean {
        // Example: with an interval of 60000 ms and the last stamp at 1000, a call at 50000 gives
        // 49000 and returns false, while a call at 61000 gives 60000 and returns true.
        return (forcePromt || System.currentTimeMillis() - lastPromptTimeMillis
                >= settingConfigStore.locationDialogDismissIntervalMillis())
    }
}
