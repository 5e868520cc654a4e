/*
 * Holds the timestamps of one app launch, which Gson writes under the snake_case keys in the
 * annotations. It follows the stages from provider and Application creation, through the first
 * activity callbacks and RN bundle load and render, to native home page stages, template loads and
 * SDK init. Most stages are start/end pairs, so a stage's duration is end minus start: an
 * appOnCreateEnd of 1500 and an appOnCreateStart of 1200 give 300. All fields are public and are
 * filled in by other code.
 */
package com.dalveren.hamster.sg.monitor.launch.data;

import com.google.gson.annotations.SerializedName;

public class LaunchTimeline {

    /**
     * If never assigned, launchType is written as 2 and homeType as 0, since Gson writes primitive
     * fields with whatever value they hold.
     */
    @SerializedName("launch_type")
    public int launchType = 2;

    /**
     * Gson omits null fields unless it is configured to serialize nulls, so these two keys are
     * absent until they are set.
     */
    @SerializedName("launch_case")
    public String launchCase;

    @SerializedName("redirected")
    public String redirected;

    @SerializedName("home_type")
    public int homeType = 0;

    /**
     * A single mark with no end partner, unlike the app onCreate start/end pair below.
     */
    @SerializedName("provider_on_create_time")
    public long providerOnCreateTime;

    @SerializedName("app_on_create_start")
    public long appOnCreateStart;

    @SerializedName("app_on_create_end")
    public long appOnCreateEnd;

    /**
     * The three first-activity callbacks are stored separately, so the gaps between them can be
     * worked out, for example onResume minus onCreate.
     */
    @SerializedName("first_activity_on_create")
    public long firstActivityOnCreate;

    @SerializedName("first_activity_on_start")
    public long firstActivityOnStart;

    @SerializedName("first_activity_on_resume")
    public long firstActivityOnResume;

    /**
     * Bundle-load and render pairs for the RN home path; they sit alongside the native home page
     * pairs below.
     */
    @SerializedName("rn_main_bundle_load_start")
    public long rnMainBundleLoadStart;

    @SerializedName("rn_main_bundle_load_end")
    public long rnMainBundleLoadEnd;

    @SerializedName("rn_home_page_render_start")
    public long rnHomePageRenderStart;

    @SerializedName("rn_home_page_render_end")
    public long rnHomePageRenderEnd;

    @SerializedName("home_page_on_create")
    public long homePageOnCreate;

    @SerializedName("native_home_page_render_start")
    public long nativeHomePageRenderStart;

    @SerializedName("native_home_page_render_end")
    public long nativeHomePageRenderEnd;

    @SerializedName("native_home_first_set_data_time")
    public long nativeHomeFirstSetDataTime;

    @SerializedName("native_home_data_load_callback_time")
    public long nativeHomeDataLoadCallbackTime;

    @SerializedName("native_home_engine_init_start")
    public long nativeHomeEngineInitStart;

    @SerializedName("native_home_engine_init_end")
    public long nativeHomeEngineInitEnd;

    @SerializedName("native_home_cache_load_start")
    public long nativeHomeCacheLoadStart;

    @SerializedName("native_home_cache_load_end")
    public long nativeHomeCacheLoadEnd;

    /**
     * These native home API marks are stored as separate fields, so any two of them can be
     * subtracted to time the step between them.
     */
    @SerializedName("native_home_api_disposable_construct_start_ms")
    public long nativeHomeApiDisposableConstructStartMs;

    @SerializedName("native_home_api_disposable_construct_end_ms")
    public long nativeHomeApiDisposableConstructEndMs;

    @SerializedName("native_home_api_map_start_time_ms")
    public long nativeHomeApiMapStartTimeMs;

    @SerializedName("native_home_api_on_next_time_ms")
    public long nativeHomeApiOnNextTimeMs;

    @SerializedName("native_home_api_fetch_template_start_ms")
    public long nativeHomeApiFetchTemplateStartMs;

    @SerializedName("native_home_api_fetch_template_end_ms")
    public long nativeHomeApiFetchTemplateEndMs;

    /**
     * The output key is the annotation string, not the field name, so renaming the field leaves
     * the JSON unchanged while editing the annotation changes the key readers see.
     */
    @SerializedName("natvie_preload_start_time_ms")
    public long nativePreloadStartTimeMs;

    @SerializedName("natvie_preload_end_time_ms")
    public long nativePreloadEndTimeMs;

    // RN 承载层
    @SerializedName("native_home_page_rn_load_start_time_ms")
    public long nativeHomePageRnLoadStartTimeMs;

    @SerializedName("native_home_page_rn_load_end_time_ms")
    public long nativeHomePageRnLoadEndTimeMs;

    // RN 承载层
    @SerializedName("native_rn_floating_load_start_time_ms")
    public long nativeRnFloatingLoadStartTimeMs;

    @SerializedName("native_rn_floating_load_end_time_ms")
    public long nativeRnFloatingLoadEndTimeMs;

    // RN 承载层
    @SerializedName("native_rn_view_load_start_time_ms")
    public long nativeRnViewLoadStartTimeMs;

    @SerializedName("native_rn_view_load_end_time_ms")
    public long nativeRnViewLoadEndTimeMs;

    /**
     * The vvtemplate marks are kept as two pairs, preload and load, so the two phases are timed
     * separately.
     */
    @SerializedName("vvtemplate_preload_start_time_ms")
    public long vvtemplatePreloadStartTimeMs;

    @SerializedName("vvtemplate_preload_end_time_ms")
    public long vvtemplatePreloadEndTimeMs;

    @SerializedName("vvtemplate_load_start_time_ms")
    public long vvtemplateLoadStartTimeMs;

    @SerializedName("vvtemplate_load_end_time_ms")
    public long vvtemplateLoadEndTimeMs;

    @SerializedName("fresco_start_time_ms")
    public long frescoStartTimeMs;

    @SerializedName("fresco_end_time_ms")
    public long frescoEndTimeMs;

    /**
     * SDK init start and end close the timeline; their difference gives the SDK init duration.
     */
    @SerializedName("sdk_init_start_time_ms")
    public long sdkInitStartTimeMs;

    @SerializedName("sdk_init_end_time_ms")
    public long sdkInitEndTimeMs;
}
