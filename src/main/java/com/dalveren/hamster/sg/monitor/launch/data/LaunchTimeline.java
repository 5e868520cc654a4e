package com.dalveren.hamster.sg.monitor.launch.data;

import com.google.gson.annotations.c;

public class LaunchTimeline {

    /**
     * Defaults to 2 when never assigned. homeType likewise defaults to 0, and these defaults are
     * written out as is.
     */
    @c("launch_type")
    public int launchType = 2;

    @c("launch_case")
    public String launchCase;

    @c("redirected")
    public String redirected;

    @c("home_type")
    public int homeType = 0;

    @c("provider_on_create_time")
    public long providerOnCreateTime;

    @c("app_on_create_start")
    public long appOnCreateStart;

    @c("app_on_create_end")
    public long appOnCreateEnd;

    @c("first_activity_on_create")
    public long firstActivityOnCreate;

    @c("first_activity_on_start")
    public long firstActivityOnStart;

    @c("first_activity_on_resume")
    public long firstActivityOnResume;

    @c("rn_main_bundle_load_start")
    public long rnMainBundleLoadStart;

    @c("rn_main_bundle_load_end")
    public long rnMainBundleLoadEnd;

    @c("rn_home_page_render_start")
    public long rnHomePageRenderStart;

    @c("rn_home_page_render_end")
    public long rnHomePageRenderEnd;

    @c("home_page_on_create")
    public long homePageOnCreate;

    @c("native_home_page_render_start")
    public long nativeHomePageRenderStart;

    @c("native_home_page_render_end")
    public long nativeHomePageRenderEnd;

    @c("native_home_first_set_data_time")
    public long nativeHomeFirstSetDataTime;

    @c("native_home_data_load_callback_time")
    public long nativeHomeDataLoadCallbackTime;

    @c("native_home_engine_init_start")
    public long nativeHomeEngineInitStart;

    @c("native_home_engine_init_end")
    public long nativeHomeEngineInitEnd;

    @c("native_home_cache_load_start")
    public long nativeHomeCacheLoadStart;

    @c("native_home_cache_load_end")
    public long nativeHomeCacheLoadEnd;

    @c("native_home_api_disposable_construct_start_ms")
    public long nativeHomeApiDisposableConstructStartMs;

    @c("native_home_api_disposable_construct_end_ms")
    public long nativeHomeApiDisposableConstructEndMs;

    @c("native_home_api_map_start_time_ms")
    public long nativeHomeApiMapStartTimeMs;

    @c("native_home_api_on_next_time_ms")
    public long nativeHomeApiOnNextTimeMs;

    @c("native_home_api_fetch_template_start_ms")
    public long nativeHomeApiFetchTemplateStartMs;

    @c("native_home_api_fetch_template_end_ms")
    public long nativeHomeApiFetchTemplateEndMs;

    @c("natvie_preload_start_time_ms")
    public long nativePreloadStartTimeMs;

    @c("natvie_preload_end_time_ms")
    public long nativePreloadEndTimeMs;

    // RN 承载层
    @c("native_home_page_rn_load_start_time_ms")
    public long nativeHomePageRnLoadStartTimeMs;

    @c("native_home_page_rn_load_end_time_ms")
    public long nativeHomePageRnLoadEndTimeMs;

    // RN 承载层
    @c("native_rn_floating_load_start_time_ms")
    public long nativeRnFloatingLoadStartTimeMs;

    @c("native_rn_floating_load_end_time_ms")
    public long nativeRnFloatingLoadEndTimeMs;

    // RN 承载层
    @c("native_rn_view_load_start_time_ms")
    public long nativeRnViewLoadStartTimeMs;

    @c("native_rn_view_load_end_time_ms")
    public long nativeRnViewLoadEndTimeMs;

    @c("vvtemplate_preload_start_time_ms")
    public long vvtemplatePreloadStartTimeMs;

    @c("vvtemplate_preload_end_time_ms")
    public long vvtemplatePreloadEndTimeMs;

    @c("vvtemplate_load_start_time_ms")
    public long vvtemplateLoadStartTimeMs;

    @c("vvtemplate_load_end_time_ms")
    public long vvtemplateLoadEndTimeMs;

    @c("fresco_start_time_ms")
    public long frescoStartTimeMs;

    @c("fresco_end_time_ms")
    public long frescoEndTimeMs;

    @c("sdk_init_start_time_ms")
    public long sdkInitStartTimeMs;

    @c("sdk_init_end_time_ms")
    public long sdkInitEndTimeMs;
}
