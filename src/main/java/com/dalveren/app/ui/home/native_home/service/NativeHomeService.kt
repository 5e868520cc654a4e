/*
 * Drives the native homepage load: a location leads to fetchHomePage, whose Rx chain requests on
 * io, maps the body on computation and delivers to DataSuccessConsumer or DataErrorConsumer on one
 * single-thread executor. The success path reaches processHomeResponse, which restores or saves
 * the cached layout, then splits components into complete ones and ones still lacking endpoint
 * data. Complete ids are reported together in one onDataReady call, while each incomplete
 * component fetches its endpoints through requestEndpoint and is reported on its own through
 * ComponentCallback. All subscriptions go into one DisposableBag, and refreshTask holds the latest
 * queued fetch so a newer location can cancel it.
 */
package com.dalveren.app.ui.home.native_home.service

import android.content.res.Resources
import android.text.TextUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.api.HomePageApi
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.ui.home.native_home.perf.NativeHomeNetworkTrace
import com.dalveren.app.ui.home.native_home.service.data.ComponentData
import com.dalveren.app.ui.home.native_home.service.data.DataEndpoint
import com.dalveren.app.ui.home.native_home.service.data.LocationInfo2
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeApiTracer
import com.dalveren.app.util.DisposableBag
import com.dalveren.launch.network.LaunchNetworkManager
import com.dalveren.launch.network.SHPNetworkRequestType
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

object NativeHomeService {

    /**
     * One thread runs the queued fetches and every Rx delivery observed on it, so those callbacks
     * run one at a time.
     */
    internal val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    val nativeHomePageApi: HomePageApi = ShopeeApplication.get().appComponent().nativeHomePageApi()

    val disposables = DisposableBag()
    /**
     * Set by LocationRequestCallback to the last submitted fetch, so the next location can cancel
     * it if it has not finished.
     */
    internal var refreshTask: Future<*>? = null

    fun fetchWithLocation(locationInfo2: LocationInfo2, callback: TemplateCallback) {
        fetchHomePage(locationInfo2, callback)
    }

    fun processHomeResponse(
        data: JSONObject,
        version: String,
        callback: TemplateCallback,
    ) {
        loadComponents(data, version, callback)
    }

    private fun fetchHomePage(locationInfo2: LocationInfo2, callback: TemplateCallback) {
        // Runs before each request, so a changed user resets the CSRF token before the call goes
        // out.
        UserChangeChecker.checkUserChanged()
        val trace = NativeHomeNetworkTrace.newBuilder("api/v4/native/homepage").build()
        val homeTracker = NativeHomeApiTracer("native_homepage")

        homeTracker.logDisposableConstructStart()
        LaunchNetworkManager.getInstance().startRequest(
            SHPNetworkRequestType.SHPLaunchNetworkRequestNativeHome,
            30000L
        )
        // ResponseBodyMapper parses on a different scheduler from the request, and both consumers
        // run on executor.
        // HomePageApi is a Java interface: positional arguments, the six template versions left
        // out (null) as its default-argument form does.
        val disposable = nativeHomePageApi.getHomePageData(
            Resources.getSystem().displayMetrics.density,
            null, null, null, null, null, null,
            locationInfo2.getAddressJsonArray(),
            locationInfo2.getLatitudeString(),
            locationInfo2.getLongitudeString(),
            HomePageConfigure.isFeatureToggleOneEnabled(),
            HomePageConfigure.isFeatureToggleThreeEnabled(),
            HomePageConfigure.isMegaSaleEnabled(),
            HomePageConfigure.isFeatureToggleTwoEnabled(),
            getCarouselComponentId(),
            getSkinnyComponentId()
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map(ResponseBodyMapper(homeTracker))
            .observeOn(Schedulers.from(executor))
            .subscribe(
                DataSuccessConsumer(trace, homeTracker, callback),
                DataErrorConsumer(trace, callback)
            )
        homeTracker.logDisposableConstructEnd()
        disposables.add(disposable)
    }

    private fun fetchEndpoints(
        componentData: ComponentData,
        callback: ReportCallback
    ) {
        // Only endpoints still lacking data are requested; their map keys become the endpointKey
        // under which results are stored.
        val endpoints = componentData.getEndpointsWithoutData()
        // With nothing to fetch, the component is reported at once, with the error keyed by its
        // own component id rather than an endpoint key.
        if (endpoints.isEmpty()) {
            val error = Throwable("endpoint is empty")
            callback.onReport(componentData.componentId, mapOf(componentData.componentId to error))
            return
        }
        // One counter and one error map are shared by all EndpointCallbacks of this component;
        // with 2 endpoints the count starts at 2 and the report fires when both have answered.
        val countDownTimer = AtomicInteger(endpoints.size)
        val errorMap = mutableMapOf<String, Throwable>()
        endpoints.keys.forEach {
            val endpoint = endpoints[it] ?: return@forEach
            requestEndpoint(endpoint, EndpointCallback(it, endpoints, errorMap, componentData, countDownTimer, callback))
        }
    }

    private fun parseComponents(data: JSONObject): List<ComponentData> {
        val componentDataList = mutableListOf<ComponentData>()
        // Floating ids are appended to component_list first, so they are parsed like ordinary
        // components and come after them.
        mergeFloatingComponents(data)
        // Without component_list the result is an empty list.
        val componentList = data.optJSONArray("component_list") ?: return componentDataList
        for (i in 0 until componentList.length()) {
            val componentId = componentList.optString(i)
            // Each id names a sibling key in the same object; ids with no object under that key
            // are skipped.
            val componentJson = data.optJSONObject(componentId)
            componentJson?.let { componentData ->
                componentDataList.add(ComponentData(componentId, componentData))
            }
        }
        return componentDataList
    }

    // The cached layout is used when a cache exists and downgrade_type is 1 (or layout_info is missing)
    private fun shouldUseLayoutCache(homePageData: JSONObject): Boolean {
        val cacheFilePath = "_____leego.layout.cache"
        if (!DSLDataLoader.hasCacheFile(cacheFilePath)) {
            return false
        }
        val layout_info = homePageData.optJSONObject("layout_info")
        // optInt returns 0 for a missing or non-numeric downgrade_type, so only a missing
        // layout_info defaults to 1; layout_info {} gives 0, and the fresh layout is kept and
        // saved.
        val downGradeType = layout_info?.optInt("downgrade_type") ?: 1
        return downGradeType == 1
    }

    private fun loadComponents(
        homePageData: JSONObject,
        version: String,
        callback: TemplateCallback,
    ) {
        // Runs before parsing, because restoring replaces component_list and the other layout keys
        // in homePageData, and saving happens before parseComponents appends floating ids.
        if (shouldUseLayoutCache(homePageData)) {
            restoreLayoutCache(homePageData)
        } else {
            saveLayoutCache(homePageData)
        }
        val componentIdList = mutableListOf<String>()
        val componentList = parseComponents(homePageData)
        componentList.forEach {
            // Complete components join the batch below; the rest each get an endpoint fetch and a
            // separate onDataReady through ComponentCallback.
            if (it.isComplete()) {
                componentIdList.add(it.componentId)
            } else {
                fetchEndpoints(
                    it,
                    ComponentCallback(
                        callback,
                        homePageData,
                        version,
                        componentIdList
                    )
                )
            }
        }
        // Complete components get an ErrorInfo with flag false and no errors.
        val errorInfoList = componentIdList.map {
            ErrorInfo(false, it, emptyMap())
        }.toMutableList()
        // Components whose endpoint requests fail synchronously (empty URL or bad method) can be
        // reported before this batch call.
        callback.onDataReady(componentIdList, homePageData, version, errorInfoList)
    }

    private fun restoreLayoutCache(homePageData: JSONObject) {
        val cacheFilePath = "_____leego.layout.cache"
        // When readCacheFile returns null, homePageData keeps its own layout; cached text that is
        // not valid JSON throws from the JSONObject constructor.
        DSLDataLoader.readCacheFile(cacheFilePath)?.let {
            val cacheData = JSONObject(it)
            // A key missing from the cache is put as null, which removes it from homePageData in
            // org.json, and a missing layout_id becomes 0.
            homePageData.put("layout_id", cacheData.optInt("layout_id"))
            homePageData.put("layout_info", cacheData.optJSONObject("layout_info"))
            homePageData.put("component_list", cacheData.optJSONArray("component_list"))
            homePageData.put("rn_component_list", cacheData.optJSONArray("rn_component_list"))
            homePageData.put("floating_component_list", cacheData.optJSONArray("floating_component_list"))
        }
    }

    private fun saveLayoutCache(homePageData: JSONObject) {
        val cacheFilePath = "_____leego.layout.cache"
        val cacheData = JSONObject()
        // Only these five layout keys are stored, not the component bodies, and restoreLayoutCache
        // reads the same five keys back.
        cacheData.put("layout_id", homePageData.optInt("layout_id"))
        cacheData.put("layout_info", homePageData.optJSONObject("layout_info"))
        cacheData.put("component_list", homePageData.optJSONArray("component_list"))
        cacheData.put("rn_component_list", homePageData.optJSONArray("rn_component_list"))
        cacheData.put("floating_component_list", homePageData.optJSONArray("floating_component_list"))
        DSLDataLoader.saveCache(cacheData, cacheFilePath)
    }

    fun requestLocation(callback: TemplateCallback) {
        // The location arrives through LocationRequestCallback, which queues fetchWithLocation on
        // the executor.
        NearbyLocationCache.requestLocation(LocationRequestCallback(callback))
    }

    fun requestEndpoint(endpoint: DataEndpoint, callback: ErrorCallback) {
        val url = endpoint.url
        val method = endpoint.method
        val body = endpoint.body
        // These errors reach the callback synchronously on the caller's thread, while network
        // results arrive on the executor.
        if (url.isEmpty()) {
            val error = Throwable("endpoint is empty")
            callback.onError(null, error)
            return
        }
        // Matching is exact and case-sensitive, so get or PUT falls through to the method error
        // below.
        if (method.isNotEmpty() && (method == "GET" || method == "POST")) {
            val trace = NativeHomeNetworkTrace.newBuilder(url).build()
            val observable = if (method == "GET") {
                nativeHomePageApi.fetchUrl(url)
            } else {
                val requestBody =
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)
                nativeHomePageApi.postUrl(url, requestBody)
            }
            val disposable = observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(executor))
                .subscribe(
                    ResponseSuccessConsumer(trace, callback),
                    ResponseErrorConsumer(trace, callback)
                )
            disposables.add(disposable)
            return
        }

        val error = Throwable("endpoint request method error")
        callback.onError(null, error)
    }

    fun requestEndpointFromJson(jsonObject: JSONObject, extraParam: List<String>, callback: ErrorCallback) {
        // Validation is the same as for requestEndpoint, so an empty URL or an unknown method ends
        // in onError.
        requestEndpoint(DataEndpoint.fromJson(jsonObject, extraParam), callback)
    }

    // Appends the floating component ids to component_list
    fun mergeFloatingComponents(jsonObject: JSONObject) {
        val floatingComponentList = jsonObject.optJSONArray("floating_component_list")
        if (floatingComponentList == null || floatingComponentList.length() == 0) {
            return
        }

        // When component_list is absent the floating ids are dropped, since no list is created to
        // hold them.
        val componentList = jsonObject.optJSONArray("component_list")

        if (componentList != null) {
            for (i in 0 until floatingComponentList.length()) {
                val componentId = floatingComponentList.optString(i)
                // Empty ids are skipped; an id already in component_list is appended again.
                if (!TextUtils.isEmpty(componentId)) {
                    componentList.put(componentId)
                }
            }
        }

    }

    private fun getCarouselComponentId(): String {
        return "NT-CO-HOME_CAROUSEL_01"
    }

    private fun getSkinnyComponentId(): String {
        return "NT-CO-HOME_SKINNY_01"
    }
}
