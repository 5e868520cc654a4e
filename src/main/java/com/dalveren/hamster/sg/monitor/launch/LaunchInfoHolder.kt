/*
 * Collects launch timestamps in milliseconds, plus a few string and integer labels, in one
 * process-wide object that lifecycle hooks across the app write to, and turns them into a
 * LaunchTimeline on request. Every timestamp starts at -1, and any value of 0 or below counts as
 * not yet set. Each setter logs the value it receives through HamsterLogger under the tag at the
 * end of the object. The setters follow one of two rules. Most let the last write win and only log
 * a warning when a positive value is replaced, while the nativeHomeApi* setters keep the first
 * positive value and ignore later writes. toLaunchInfoData can be called at any moment; timestamps
 * that nobody has set yet go into the result as -1.
 */
package com.dalveren.hamster.sg.monitor.launch

import com.dalveren.hamster.base.log.HamsterLogger
import com.dalveren.hamster.sg.monitor.launch.data.LaunchTimeline

/**
 * 启动时长参数构造
 */
object LaunchInfoHolder {

    /**
     * Builds a new LaunchTimeline on every call by reading each property at that moment, so the
     * result is a snapshot. Values set after the call do not reach an earlier result, and two
     * calls give two independent objects.
     */
    fun toLaunchInfoData(): LaunchTimeline {
        val launchInfoData =
            LaunchTimeline().apply {
                // These first assignments need no qualifier because the holder's property names
                // differ from LaunchTimeline's, so an unqualified name can only mean the holder's
                // field.
                providerOnCreateTime = providerOnCreateTimeMs
                appOnCreateStart = appOnCreateStartTime
                appOnCreateEnd = appOnCreateEndTime
                firstActivityOnCreate = firstActivityOnCreateTimeMs
                firstActivityOnStart = firstActivityOnStartTimeMs
                firstActivityOnResume = firstActivityOnResumeTimeMs
                rnMainBundleLoadStart = rnMainBundleLoadStartTimeMs
                rnMainBundleLoadEnd = rnMainBundleLoadEndTimeMs

                rnHomePageRenderStart = rnHomePageRenderStartTimeMs
                rnHomePageRenderEnd = rnHomePageRenderEndTimeMs
                homePageOnCreate = homeActivityOnCreateTimeMs
                nativeHomePageRenderStart = nativeHomePageRenderStartTimeMs
                nativeHomePageRenderEnd = nativeHomePageRenderEndTimeMs
                nativeHomeFirstSetDataTime = nativeHomeFirstSetDataTimeMs
                nativeHomeDataLoadCallbackTime = nativeHomeDataLoadCallbackTimeMs
                nativeHomeEngineInitStart = nativeHomeEngineInitStartTimeMs
                nativeHomeEngineInitEnd = nativeHomeEngineInitEndTimeMs
                nativeHomeCacheLoadStart = nativeHomeCacheLoadStartTimeMs
                nativeHomeCacheLoadEnd = nativeHomeCacheLoadEndTimeMs
                // From here on the names are the same on both sides; inside apply an unqualified
                // name would resolve to the LaunchTimeline receiver first, assigning the property
                // to itself, so the source must be qualified with this@LaunchInfoHolder.
                nativeHomeApiDisposableConstructStartMs = this@LaunchInfoHolder.nativeHomeApiDisposableConstructStartMs
                nativeHomeApiDisposableConstructEndMs = this@LaunchInfoHolder.nativeHomeApiDisposableConstructEndMs
                nativeHomeApiMapStartTimeMs = this@LaunchInfoHolder.nativeHomeApiMapStartTimeMs
                nativeHomeApiFetchTemplateStartMs = this@LaunchInfoHolder.nativeHomeApiFetchTemplateStartMs
                nativeHomeApiFetchTemplateEndMs = this@LaunchInfoHolder.nativeHomeApiFetchTemplateEndMs
                nativePreloadStartTimeMs = this@LaunchInfoHolder.nativePreloadStartTimeMs
                nativePreloadEndTimeMs = this@LaunchInfoHolder.nativePreloadEndTimeMs
                sdkInitStartTimeMs = this@LaunchInfoHolder.sdkInitStartTimeMs
                sdkInitEndTimeMs = this@LaunchInfoHolder.sdkInitEndTimeMs
                frescoStartTimeMs = this@LaunchInfoHolder.frescoStartTimeMs
                frescoEndTimeMs = this@LaunchInfoHolder.frescoEndTimeMs
                vvtemplatePreloadStartTimeMs = this@LaunchInfoHolder.vvtemplatePreloadStartTimeMs
                vvtemplatePreloadEndTimeMs = this@LaunchInfoHolder.vvtemplatePreloadEndTimeMs
                // The two vvtemplate load fields of the snapshot are filled from the private
                // first/last native home API times, not from the vvtemplatePreload pair copied
                // just above.
                vvtemplateLoadStartTimeMs = this@LaunchInfoHolder.nativeHomeApiFirstTimeMs
                vvtemplateLoadEndTimeMs = this@LaunchInfoHolder.nativeHomeApiLastTimeMs
                nativeHomePageRnLoadStartTimeMs = this@LaunchInfoHolder.nativeHomePageRnLoadStartTimeMs
                nativeHomePageRnLoadEndTimeMs = this@LaunchInfoHolder.nativeHomePageRnLoadEndTimeMs
                nativeRnFloatingLoadStartTimeMs = this@LaunchInfoHolder.nativeRnFloatingLoadStartTimeMs
                nativeRnFloatingLoadEndTimeMs = this@LaunchInfoHolder.nativeRnFloatingLoadEndTimeMs
                nativeRnViewLoadStartTimeMs = this@LaunchInfoHolder.nativeRnViewLoadStartTimeMs
                nativeRnViewLoadEndTimeMs = this@LaunchInfoHolder.nativeRnViewLoadEndTimeMs
                nativeHomeApiOnNextTimeMs = this@LaunchInfoHolder.nativeHomeApiOnNextTimeMs

                // Labels are copied along with the timings, so a snapshot carries the launch case,
                // type and home type that were current when it was taken.
                launchCase = this@LaunchInfoHolder.launchCase
                launchType = this@LaunchInfoHolder.launchType
                homeType = this@LaunchInfoHolder.homeType

                redirected = this@LaunchInfoHolder.redirected
            }

        return launchInfoData
    }

    /**
     * Kept as a string, not a Boolean; the setter stores any value and logs it, with no overwrite
     * check.
     */
    var redirected: String = "false"
        set(value) {
            field = value
            HamsterLogger.debug(TAG, "redirected=$value")
        }

    /**
     * An empty string means no case has been reported yet. A second non-empty report logs a
     * warning, but the new value still replaces the old one, so the last caller wins.
     */
    var launchCase: String = ""
        set(value) {
            if (field.isNotEmpty()) {
                HamsterLogger.debug(TAG, "launchCase is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: reportLaunchCase=$field")
        }

    /**
     * Defaults to 2. LaunchTypeDetector writes 0 when an Activity was created before its posted
     * check runs and 1 otherwise, so 2 only remains while detection has not run or has not
     * finished. The setter logs each value and does no overwrite check.
     */
    var launchType = 2
        set(value) {
            field = value
            HamsterLogger.debug(TAG, "lifecycle: reportLaunchType=$field")
        }
    /**
     * Defaults to 0; last write wins and each value is logged, with no overwrite check.
     */
    var homeType: Int = 0
        set(value) {
            field = value
            HamsterLogger.debug(TAG, "lifecycle: reportHomeType=$field")
        }


    /**
     * 拉起provider上报app启动时长, ms
     */
    var providerOnCreateTimeMs: Long = -1
        set(value) {
            // Only a positive stored value counts as already set, so replacing the default -1 (or
            // a 0) is silent. The assignment below runs either way, and the check only adds a log
            // line. For example, writing 1000 stores it quietly; writing 1200 afterwards logs
            // old=1000, new=1200 and leaves 1200.
            if (field > 0) {
                HamsterLogger.debug(TAG, "providerOnCreateTimeMs is over written! old=$field, new=$value")
            }
            field = value
            // The log label differs from the property name, so searching the log for
            // providerOnCreateTimeMs finds only the overwrite warning.
            HamsterLogger.debug(TAG, "lifecycle: reportProviderAttachInfoTimeMs=$field")
        }

    /**
     * app onCreate 开始时间点
     */
    var appOnCreateStartTime: Long = -1
        set(value) {
            // Same last-write-wins rule as providerOnCreateTimeMs; the start and end of
            // Application onCreate are two separate writes, and neither checks the other.
            if (field > 0) {
                HamsterLogger.debug(TAG, "appOnCreateStartTime is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: reportAppOnCreateStartTimeMs=$field")
        }

    /**
     * app onCreate 结束时间点
     */
    var appOnCreateEndTime: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "appOnCreateEndTime is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: reportAppOnCreateEndTimeMs=$field")
        }

    /**
     * 第一个启动的Activity的OnCreate时间, ms
     */
    var firstActivityOnCreateTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "firstActivityOnCreateTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: reportFirstActivityOnCreateMs=$field")
        }


    /**
     * 第一个启动的Activity的 onStart 时间, ms
     */
    var firstActivityOnStartTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "firstActivityOnStartTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: reportFirstActivityOnStartTimeMs()=$field")
        }

    /**
     * 第一个启动的Activity的OnResume时间, ms
     */
    var firstActivityOnResumeTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "firstActivityOnResumeTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: reportFirstActivityOnResumeTimeMs=$field")
        }

    /**
     * 加载Rn主Bundle开始时间, ms
     */
    var rnMainBundleLoadStartTimeMs: Long = -1
        set(value) {
            // The RN main bundle start/end pair uses the same overwrite-and-warn rule; this object
            // does no ordering check, so an end stored before its start is kept as given.
            if (field > 0) {
                HamsterLogger.debug(TAG, "rnMainBundleLoadStartTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: reportRnMainBundleLoadStartTimeMs=$field")
        }

    /**
     * 加载Rn主Bundle结束时间, ms
     */
    var rnMainBundleLoadEndTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "rnMainBundleLoadEndTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: reportRnMainBundleLoadEndTimeMs=$field")
        }

    /**
     * 页面docode开始渲染Rn首页时间点
     */
    var rnHomePageRenderStartTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "rnHomePageRenderStartTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: reportRnHomePageRenderStartTimeMs=$field")
        }

    /**
     * 页面docode结束渲染Rn首页时间点
     */
    var rnHomePageRenderEndTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "rnHomePageRenderEndTimeMs is over written! old=$field, new=$value")
            }
            field = value
            // This log line says reportRnHomePageRenderTimeMs even though it records the end of
            // rendering, which matters when matching log output to fields.
            HamsterLogger.debug(TAG, "lifecycle: reportRnHomePageRenderTimeMs=$field")
        }

    /**
     * 首页第一个Activity的OnCreate时间, ms
     */
    var homeActivityOnCreateTimeMs: Long = -1
        set(value) {
            // Copied into the snapshot's homePageOnCreate field, which has a different name from
            // this property.
            if (field > 0) {
                HamsterLogger.debug(TAG, "homeActivityOnCreateTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: homeActivityOnCreateTimeMs=$field")
        }


    /**
     * 页面docode前，native首页开始渲染时间点
     */
    var nativeHomePageRenderStartTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomePageRenderStartTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativeHomePageRenderStartTimeMs=$field")
        }

    /**
     * 页面docode后，native首页结束渲染时间点
     */
    var nativeHomePageRenderEndTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomePageRenderEndTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativeHomePageRenderEndTimeMs=$field")
        }

    /**
     * 首页PageDecode前，Native第一次调用setData方法的时间
     */
    var nativeHomeFirstSetDataTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomeFirstSetDataTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativeHomeFirstSetDataTimeMs=$field")
        }



    /**
     * Native首页数据拉取完成，准备回调RN时间点
     */
    var nativeHomeDataLoadCallbackTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomeDataLoadCallbackTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativeHomeDataLoadCallbackTimeMs=$field")
        }


    /**
     * The native home engine init and cache load pairs use the last-write-wins rule too, unlike
     * the nativeHomeApi* fields further down.
     */
    var nativeHomeEngineInitStartTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomeEngineInitStartTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativeHomeEngineInitStartTimeMs=$field")
        }


    var nativeHomeEngineInitEndTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomeEngineInitEndTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativeHomeEngineInitEndTimeMs=$field")
        }

    var nativeHomeCacheLoadStartTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomeCacheLoadStartTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativeHomeCacheLoadStartTimeMs=$field")
        }


    var nativeHomeCacheLoadEndTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomeCacheLoadEndTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativeHomeCacheLoadEndTimeMs=$field")
        }

    var nativeHomeApiDisposableConstructStartMs: Long = -1
        set(value) {
            // First write wins here: once a positive value is stored, later writes are dropped and
            // only logged, so the "over written" message means the new value was rejected. For
            // example, writing 500 and then 800 leaves 500. A value of 0 or below is stored, but
            // it does not block a later positive one.
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomeApiDisposableConstructStartMs is over written! old=$field, new=$value")
            } else {
                // Only this else branch changes the field, so the stored value can change only
                // while it is still 0 or below.
                field = value
                HamsterLogger.debug(TAG, "lifecycle: nativeHomeApiDisposableConstructStartMs=$field")
            }
        }

    var nativeHomeApiDisposableConstructEndMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomeApiDisposableConstructEndMs is over written! old=$field, new=$value")
            } else {
                field = value
                HamsterLogger.debug(TAG, "lifecycle: nativeHomeApiDisposableConstructEndMs=$field")
            }
        }

    /**
     * Same keep-first rule: of all the map-start timestamps reported, only the earliest positive
     * one is kept.
     */
    var nativeHomeApiMapStartTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomeApiMapStartTimeMs is over written! old=$field, new=$value")
            } else {
                field = value
                HamsterLogger.debug(TAG, "lifecycle: nativeHomeApiMapStartTimeMs=$field")
            }
        }

    /**
     * The template fetch start/end pair keeps its first positive values independently, so a later
     * fetch does not move either end of the recorded span.
     */
    var nativeHomeApiFetchTemplateStartMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomeApiFetchTemplateStartMs is over written! old=$field, new=$value")
            } else {
                field = value
                HamsterLogger.debug(TAG, "lifecycle: nativeHomeApiFetchTemplateStartMs=$field")
            }
        }

    var nativeHomeApiFetchTemplateEndMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomeApiFetchTemplateEndMs is over written! old=$field, new=$value")
            } else {
                field = value
                HamsterLogger.debug(TAG, "lifecycle: nativeHomeApiFetchTemplateEndMs=$field")
            }
        }

    private var nativeHomeApiFirstTimeMs: Long = -1

    private var nativeHomeApiLastTimeMs: Long = -1

    /**
     * Repeated calls keep only the first positive timestamp, the same as the other nativeHomeApi*
     * setters; later calls leave only a log line.
     */
    var nativeHomeApiOnNextTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomeApiOnNextTimeMs is over written! old=$field, new=$value")
            } else {
                field = value
                HamsterLogger.debug(TAG, "lifecycle: nativeHomeApiOnNextTimeMs=$field")
            }
        }


    //预启动时间
//预加载时长公共耗时

    var nativePreloadStartTimeMs: Long = -1
        set(value) {
            // The preload pair goes back to last-write-wins: each write replaces the stored value,
            // and a warning is logged only when the old value was positive.
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativePreloadStartTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativePreloadStartTimeMs=$field")
        }
    var nativePreloadEndTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativePreloadEndTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativePreloadEndTimeMs=$field")
        }

    /**
     * SDK init start time on application scope
     */
    var sdkInitStartTimeMs: Long = -1
        set(value) {
            // The SDK init, Fresco and vvtemplate preload pairs below all follow the same
            // last-write-wins rule; no duration is derived here, and each end is copied separately
            // from its start.
            if (field > 0) {
                HamsterLogger.debug(TAG, "sdkInitStartTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: sdkInitStartTimeMs=$field")
        }

    /**
     * SDK init end time on application scope
     */
    var sdkInitEndTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "sdkInitEndTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: sdkInitEndTimeMs=$field")
        }

    /**
     * fresco start time on application scope
     */
    var frescoStartTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "frescoStartTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: frescoStartTimeMs=$field")
        }

    /**
     * fresco end time on application scope
     */
    var frescoEndTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "frescoEndTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: frescoEndTimeMs=$field")
        }

    /**
     * VvtemplatePreload start time on application scope
     */
    var vvtemplatePreloadStartTimeMs: Long = -1
        set(value) {
            // These preload times go into vvtemplatePreload* of the snapshot, separate from the
            // vvtemplateLoad* fields, which come from the native home API times.
            if (field > 0) {
                HamsterLogger.debug(TAG, "vvtemplatePreloadStartTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: vvtemplatePreloadStartTimeMs=$field")
        }

    /**
     * VvtemplatePreload end time on application scope
     */
    var vvtemplatePreloadEndTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "vvtemplatePreloadEndTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: vvtemplatePreloadEndTimeMs=$field")
        }


    /**
     * RN首页页面上的RN页面开始加载时间点
     */
    var nativeHomePageRnLoadStartTimeMs: Long = -1
        set(value) {
            // The RN page, floating layer and RN view load pairs are copied under their own names;
            // each start/end is stored independently with the overwrite warning.
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomePageRnLoadStartTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativeHomePageRnLoadStartTimeMs=$field")
        }

    /**
     * RN首页页面上的RN页面结束加载时间点
     */
    var nativeHomePageRnLoadEndTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeHomePageRnLoadEndTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativeHomePageRnLoadEndTimeMs=$field")
        }

    /**
    * RN首页页面上的RN浮层开始加载时间点
    */
    var nativeRnFloatingLoadStartTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeRnFloatingLoadStartTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativeRnFloatingLoadStartTimeMs=$field")
        }

    /**
     * RN首页页面上的RN浮层结束加载时间点
     */
    var nativeRnFloatingLoadEndTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeRnFloatingLoadEndTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativeRnFloatingLoadEndTimeMs=$field")
        }

    /**
     * RN首页页面上的RN页面开始加载时间点
     */
    var nativeRnViewLoadStartTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeRnViewLoadStartTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativeRnViewLoadStartTimeMs=$field")
        }

    /**
     * RN首页页面上的RN页面结束加载时间点
     */
    var nativeRnViewLoadEndTimeMs: Long = -1
        set(value) {
            if (field > 0) {
                HamsterLogger.debug(TAG, "nativeRnViewLoadEndTimeMs is over written! old=$field, new=$value")
            }
            field = value
            HamsterLogger.debug(TAG, "lifecycle: nativeRnViewLoadEndTimeMs=$field")
        }

    /**
     * The tag is shared by every log call in this object, so all launch timing messages can be
     * filtered under one tag.
     */
    private const val TAG = "LaunchInfoHolder"

}
