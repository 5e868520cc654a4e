/*
 * Carries navigation requests from DRE JavaScript to Android screens. Each call is posted to the
 * UI thread, looks up the resumed activity and passes the work to navigateHelper, or to the
 * app-wide Navigator for pop. navigateHelper is shared state that invalidate clears. After that,
 * calls that depend on it do nothing and openExternalLink resolves 0, while navigateAppRL can
 * build a helper from the resumed activity when a runtime switch is on. Only openExternalLink
 * answers through a promise; the other calls return nothing and report outcomes through tracking
 * events or logs.
 */
package com.dalveren.app.dre.instantmodule

import android.app.Activity
import android.content.ActivityNotFoundException
import android.text.TextUtils
import com.facebook.react.bridge.UiThreadUtil
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.dalveren.addon.common.StatusResponse
import com.dalveren.app.apm.utils.toJsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.dre.DRESinglePageActivity
import com.dalveren.app.dre.DREToggleHelper
import com.dalveren.app.react.ReactActivity
import com.dalveren.app.react.modules.ui.navigator.NavigateHelper
import com.dalveren.app.react.modules.ui.navigator.NavigatorActivity
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper
import com.dalveren.app.web.WebRegister
import com.dalveren.leego.adapter.tracker.genTrackingData
import com.dalveren.leego.adapter.tracker.trackBridgeNavigationModuleApprlNull
import com.dalveren.leego.adapter.tracker.trackBridgeNavigationModuleCurrentActNull
import com.dalveren.leego.adapter.tracker.trackBridgeNavigationModuleEndJumpNotDRESuccess
import com.dalveren.leego.adapter.tracker.trackBridgeNavigationModuleNavigateHelperNull
import com.dalveren.leego.annotation.InstantModuleComponent
import com.dalveren.leego.context.DREEngine
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch
import com.dalveren.leego.js.core.engine.binding.DREPromise
import com.dalveren.leego.js.core.instantmodule.DRENavigatorSpec
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext
import com.dalveren.leego.js.core.instantmodule.PromiseResolver
import com.dalveren.leego.utils.ToastUtils
import com.dalveren.luban.common.utils.page.PageData
import com.dalveren.luban.common.utils.page.TrackedPageActivity
import com.dalveren.navigator.Navigator
import com.dalveren.web.sdk.bridge.protocol.externallink.OpenExternalLinkRequest
import org.json.JSONException
import org.json.JSONObject

/**
 * Instant module that lets DRE pages navigate within the app.
 */
@InstantModuleComponent("DRENavigator")
internal class DRENavigationModule(context: InstantModuleContext) : DRENavigatorSpec(context) {

    /**
     * Fetched once when the module is constructed and used only by pop, so popping does not depend
     * on navigateHelper being set.
     */
    val mNavigator: Navigator = ShopeeApplication.get().appComponent.navigator2()

    /**
     * Lazy, so the switch is read on first access and the value is cached for this module's
     * lifetime; later changes to the switch do not reach this instance.
     */
    val isEnableNavigateIfEmpty: Boolean by lazy {
        DRERuntimeSwitch.isRuntimeToggleOn("dre_enable_navigate_no_ui")
    }

    /**
     * Read only by navigateAppRL to put a session id into tracking data; while it is null, a null
     * session id is tracked.
     */
    var iGetSessionId: SessionIdProvider? = null

    /**
     * Shared by every call below and read on the UI thread; invalidate sets it to null, after
     * which helper-dependent calls become no-ops.
     */
    var navigateHelper: NavigateHelper? = null

    /**
     * Re-evaluated on each read, so two reads in one call can return different activities, or null
     * once nothing is resumed.
     */
    val currentActivity: Activity?
        get() = ShopeeApplication.get().appComponent.activityTracker().resumedActivity

    /**
     * Releases the navigate helper when the module is invalidated.
     */
    @Synchronized
    override fun invalidate() {
        navigateHelper = null
    }

    /**
     * Calls from JS may arrive off the main thread, so the work is posted to the UI thread.
     */
    // Opens an external link and resolves the promise with the helper's result code
    override fun openExternalLink(
        reqId: Double,
        scene: String?,
        promise: DREPromise?,
    ) {
        UiThreadUtil.runOnUiThread(
            Runnable {
                // Every path handled here resolves exactly once, with 0 standing for each failure:
                // no activity, no scene, malformed JSON, no helper or no app to open the link.
                val resolver = PromiseResolver<StatusResponse>(promise)
                // When no activity is tracked, the promise resolves with 0.
                val activity = currentActivity ?: run {
                    resolver.resolve(StatusResponse(0))
                    return@Runnable
                }
                if (scene == null) {
                    resolver.resolve(StatusResponse(0))
                    return@Runnable
                }
                try {
                    // The scene is JSON text mapped by Gson onto the request type; malformed text
                    // throws JsonSyntaxException, which the outer catch turns into 0.
                    val request = WebRegister.GSON.fromJson(
                        scene,
                        OpenExternalLinkRequest::class.java,
                    )
                    // The activity captured before this post is the one handed to the helper, even
                    // if another activity has resumed by the time this runs.
                    UiThreadUtil.runOnUiThread(
                        Runnable {
                            try {
                                val responseCode = (
                                    navigateHelper
                                        ?.openExternalLink(
                                            request,
                                            activity,
                                        )
                                        ?: 0
                                    )
                                resolver.resolve(
                                    StatusResponse(responseCode),
                                )
                            } catch (ex: ActivityNotFoundException) {
                                // No installed app can handle the link, so the call reports 0
                                // instead of letting the exception escape.
                                resolver.resolve(StatusResponse(0))
                            }
                        },
                    )
                } catch (ex: JsonSyntaxException) {
                    resolver.resolve(StatusResponse(0))
                    Logger2.logException(ex)
                }
            },
        )
    }

    override fun jump(
        reqId: Double,
        scene: String?,
    ) {
        UiThreadUtil.runOnUiThread(
            Runnable {
                // A resumed activity is required even though it is not passed to the helper; no
                // result is sent back either way.
                if (currentActivity == null) return@Runnable
                navigateHelper?.jump(scene)
            },
        )
    }

    override fun navigateWeb(
        reqId: Double,
        scene: String?,
    ) {
        UiThreadUtil.runOnUiThread(
            Runnable {
                // Both a resumed activity and a helper are needed; otherwise the request is
                // dropped silently.
                val activity = currentActivity ?: return@Runnable
                navigateHelper?.navigateWeb(activity, scene)
            },
        )
    }

    override fun pushRN(
        reqId: Double,
        scene: String?,
        initProps: String?,
        configuration: Double,
        configId: String?,
    ) {
        UiThreadUtil.runOnUiThread(
            Runnable {
                val activity = currentActivity ?: return@Runnable
                // configuration arrives as a JS number and toInt truncates it toward zero, e.g.
                // 2.9 becomes 2.
                navigateHelper?.pushRN(
                    activity,
                    scene,
                    initProps,
                    configuration.toInt(),
                    configId,
                )
            },
        )
    }

    override fun navigateAppRL(
        reqId: Double,
        appRL: String?,
        params: String?,
    ) {
        UiThreadUtil.runOnUiThread(
            Runnable {
                // The asset is known only when the core context is a DREEngine; otherwise the
                // tracking events get null.
                val dreAsset = if (coreContext is DREEngine) (coreContext as DREEngine).bundleInfo.dreAsset else null
                val sessionId = this.iGetSessionId?.sessionId
                val activity = currentActivity

                // Page id for tracking: a TrackedPageActivity with a missing or empty page id
                // gives "dre/pageIdNull", and any other activity, or none, gives
                // "dre/default/default".
                val pageId = if (activity is TrackedPageActivity) {
                    val pageTracking = activity.pageTracking
                    val pageData: PageData? = pageTracking?.getPageData()
                    val pageIdR: String =
                        if (TextUtils.isEmpty(pageData?.pageId)) "dre/pageIdNull" else pageData?.pageId!!
                    pageIdR
                } else {
                    "dre/default/default"
                }

                val genTrackingData = genTrackingData(
                    pageId,
                    appRL,
                    params,
                    dreAsset,
                    sessionId,
                    "bridge",
                    "bridge",
                )
                // Choice of helper: the shared helper comes first. If it is null and the switch is
                // on, a new helper is built for NavigatorActivity or ReactActivity, or the
                // DRESinglePageActivity's own helper is used. The new helper is not stored, so
                // each call builds its own.
                val navigator = if (navigateHelper != null) {
                    navigateHelper
                } else if (isEnableNavigateIfEmpty) {
                    when {
                        activity is NavigatorActivity -> {
                            NavigateHelper(activity)
                        }
                        activity is ReactActivity -> {
                            NavigateHelper(activity)
                        }
                        activity is DRESinglePageActivity -> {
                            activity.sNavigateHelper
                        }
                        else -> null
                    }
                } else {
                    null
                }

                // Exactly one outcome event fires before any navigation: no appRL, no activity or
                // no helper. When all are present, navigation runs.
                if (appRL != null) {
                    if (activity == null) {
                        trackBridgeNavigationModuleCurrentActNull(
                            genTrackingData,
                            dreAsset,
                        )
                    } else {
                        if (navigator != null) {
                            // For example "dre/home" navigates with no extra event, while
                            // "rn/home" fires the non-DRE event first and then navigates.
                            if (!(appRL.startsWith("dre/"))) {
                                trackBridgeNavigationModuleEndJumpNotDRESuccess(
                                    genTrackingData,
                                    dreAsset,
                                )
                            }
                            navigator.navigate(activity, appRL, genTrackingData)
                        }
                        if (navigator == null) {
                            trackBridgeNavigationModuleNavigateHelperNull(
                                genTrackingData,
                                dreAsset,
                            )
                        }
                    }
                }
                if (appRL == null) {
                    trackBridgeNavigationModuleApprlNull(
                        params,
                        dreAsset,
                    )
                }
            },
        )
    }

    override fun navigateAppPath(
        reqId: Double,
        scene: String?,
        params: String?,
    ) {
        UiThreadUtil.runOnUiThread(
            Runnable {
                // The helper receives currentActivity even when it is null, and the popSelf check
                // below runs whether or not a helper exists.
                navigateHelper?.navigate(currentActivity, scene, params)
                // If params exists, check whether need popSelf
                // If popSelf is 1, the current activity is finished
                if (!TextUtils.isEmpty(params)) {
                    try {
                        // params must be JSON object text: {"popSelf":1} finishes the activity,
                        // while {"popSelf":0} or a missing key keeps it; a value that is not an
                        // integer throws and is only logged.
                        val json = JSONObject(params!!)
                        if (json.has("popSelf")) {
                            val popSelf = json.getInt("popSelf")
                            if (popSelf == 1) {
                                // currentActivity is read again here, so the activity finished is
                                // whichever one is resumed after the navigate call.
                                currentActivity?.finish()
                            }
                        }
                    } catch (e: JSONException) {
                        Logger2.logException(e)
                    }
                }
            },
        )
    }

    override
    fun pop(
        reqId: Double,
        data: String?,
    ) {
        UiThreadUtil.runOnUiThread(
            Runnable {
                // Without a resumed activity nothing is popped.
                val activity = currentActivity ?: return@Runnable
                // Starts empty, so null data or a parse failure on the outer text pops with {}.
                var jsonObject = JsonObject()
                try {
                    if (data != null) {
                        jsonObject = data.toJsonObject()
                        // With the toggle on and "data" holding a string, that string is parsed
                        // and popped in place of the outer object, e.g. {"data":"{\"a\":1}"} pops
                        // {"a":1}, and an empty string pops {}.
                        if (DREToggleHelper.isToggleOn("navigatorRemoveKeyData")
                            && jsonObject.has("data")
                            && jsonObject.getAsJsonPrimitive("data").isString
                        ) {
                            val packedData = jsonObject.getAsJsonPrimitive("data").asString
                            var packedDataJson = JsonObject()
                            if (!TextUtils.isEmpty(packedData)) {
                                packedDataJson = packedData.toJsonObject()
                            }
                            mNavigator.popWithData(activity, packedDataJson)
                            return@Runnable
                        }
                    }
                } catch (ex: Exception) {
                    // Any failure in this block, including "data" not being a primitive, falls
                    // through to the pop below with jsonObject as it stood; the exception text is
                    // toasted only when logCaughtException returns false.
                    if (!SPLoggerHelper.logCaughtException(ex)) {
                        ToastUtils.showIfNotPublic(ex.toString())
                    }
                }
                mNavigator.popWithData(activity, jsonObject)
            },
        )
    }
}
