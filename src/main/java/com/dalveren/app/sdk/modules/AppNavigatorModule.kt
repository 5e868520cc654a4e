package com.dalveren.app.sdk.modules

import android.app.Activity
import android.content.Intent
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.navigator.Navigator
import com.dalveren.navigator.options.JumpOption
import com.dalveren.sdk.modules.ui.navigator.NavigationPath
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule
import com.dalveren.sdk.modules.ui.navigator.options.PopOption
import com.dalveren.sdk.modules.ui.navigator.options.PushOption
import com.google.gson.JsonObject

/**
 * The app's route navigator as the SDK plug-ins call it: an SDK path becomes the route
 * navigator's path (its screen class or its "n/", "rn/" or web path), pushes and pops go through
 * the app's navigation protocol (results, forwarded pops), and navigate opens the path on top.
 * The SDK's push animations and pop result code have no counterpart in that protocol (its own
 * options are page ids and a pop count), so those go as plain pushes and pops with data.
 */
class AppNavigatorModule(private val navigator: Navigator) : NavigatorModule {

    private fun route(path: NavigationPath): com.dalveren.navigator.NavigationPath =
        path.activity?.let { com.dalveren.navigator.NavigationPath.ofActivity(it) }
            ?: com.dalveren.navigator.NavigationPath.ofPath(path.path)

    override fun push(activity: Activity, path: NavigationPath) = navigator.push(activity, route(path))

    override fun push(activity: Activity, path: NavigationPath, data: JsonObject?) =
        navigator.pushWithData(activity, route(path), data ?: JsonObject())

    override fun push(activity: Activity, path: NavigationPath, data: JsonObject?, option: PushOption?) =
        push(activity, path, data)

    override fun pushWithData(activity: Activity, path: NavigationPath, data: JsonObject?) =
        push(activity, path, data)

    override fun pop(activity: Activity) = navigator.pop(activity)

    override fun pop(activity: Activity, data: JsonObject?, option: PopOption?) = popWithData(activity, data)

    override fun popWithData(activity: Activity, data: JsonObject?) = navigator.popWithData(activity, data)

    /** A place in the main screen (a tab), with its data. */
    override fun jump(activity: Activity, path: NavigationPath, data: JsonObject?) =
        navigator.jump(activity, route(path), data, JumpOption.createDefault())

    override fun navigate(activity: Activity, path: NavigationPath) = push(activity, path)

    override fun navigate(activity: Activity, path: NavigationPath, data: JsonObject?) = push(activity, path, data)

    override fun navigateWithData(activity: Activity, path: NavigationPath, data: JsonObject?) =
        push(activity, path, data)

    /** A native route from the screen in front; nothing opens while no screen is resumed. */
    override fun navigateTo(route: String) {
        val activity = ShopeeApplication.get().component.activityTracker().resumedActivity ?: return
        push(activity, NavigationPath.fromRoute(route))
    }

    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
        navigator.handleActivityResult(activity, requestCode, resultCode, data)
}
