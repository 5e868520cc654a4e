/*
 * Loads the home page's component list from the server or from local cache files, binds each
 * component's server data into a layout template through JEXL mapping expressions, and hands the
 * resulting cards to the rendering engine kept in engineHolder. On the network path, loadNewData
 * fetches a ServerAPIResult and passes it to bind, which rebuilds cachedCards and writes the cache
 * files. notifyUIChange then parses the cards and calls the engine's data callback on the main
 * thread. preload reads the same cache files on one background thread so cards can appear before
 * the network answers; apiCallFinished and cacheTakenByHome decide whether that cached data still
 * reaches the UI. refreshComponent re-fetches one component's endpoint, re-binds it and swaps that
 * single card in place.
 */
package com.dalveren.app.ui.home.native_home.engine

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.alpha.alphastart.aspect.LaunchTracer
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.ApmTracer
import com.dalveren.app.ui.home.native_home.CategoryMappingRules
import com.dalveren.app.ui.home.native_home.DealNearbyMappingRules
import com.dalveren.app.ui.home.native_home.DigitalProductMappingRules
import com.dalveren.app.ui.home.native_home.FeaturedCollectionMappingRules
import com.dalveren.app.ui.home.native_home.FestivalSkintMappingRules
import com.dalveren.app.ui.home.native_home.FoodOrderStatusBarMappingRules
import com.dalveren.app.ui.home.native_home.GroupBuyMappingRules
import com.dalveren.app.ui.home.native_home.HomeCampaignMappingRules
import com.dalveren.app.ui.home.native_home.LandingBannerMappingRules
import com.dalveren.app.ui.home.native_home.LifeCycleDispatcher
import com.dalveren.app.ui.home.native_home.MappingRules
import com.dalveren.app.ui.home.native_home.NativeImageLoader
import com.dalveren.app.ui.home.native_home.NewUserZoneMappingRules
import com.dalveren.app.ui.home.native_home.ShopeeFoodMappingRules
import com.dalveren.app.ui.home.native_home.ShopeeLiveMappingRules
import com.dalveren.app.ui.home.native_home.ShopeeMallMappingRules
import com.dalveren.app.ui.home.native_home.SkinnyBannersMappingRules
import com.dalveren.app.ui.home.native_home.TopProductMappingRules
import com.dalveren.app.ui.home.native_home.TrendingSearchMappingRules
import com.dalveren.app.ui.home.native_home.WalletBarMappingRules
import com.dalveren.app.ui.home.native_home.cell.TopCropImageView
import com.dalveren.app.ui.home.native_home.engine.component.ComponentRegistry
import com.dalveren.app.ui.home.native_home.perf.NativeHomeNetworkTrace
import com.dalveren.app.ui.home.native_home.service.ErrorCallback
import com.dalveren.app.ui.home.native_home.service.ErrorInfo
import com.dalveren.app.ui.home.native_home.service.NativeHomeService
import com.dalveren.app.ui.home.native_home.service.TemplateCallback
import com.dalveren.app.ui.home.native_home.template.TemplateLoader
import com.dalveren.launch.network.LaunchNetworkManager
import com.dalveren.launch.network.SHPNetworkRequestType
import com.dalveren.leego.TangramBuilder
import com.dalveren.leego.util.TangramViewMetrics
import com.dalveren.leego.dataparser.concrete.Card
import com.dalveren.leego.vlayout.VirtualLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.MapContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * A Kotlin object, so every field below is process-wide state shared by the network, preload,
 * refresh and main threads; serverData, cachedCards and firstScreenComponents are volatile for
 * that reason.
 */
object DSLDataLoader {

    /**
     * Invoked on the main thread by notifyUIChange, both when new cards were pushed and when the
     * server returned nothing.
     */
    fun interface LoadCallback {
        fun onLoaded()
    }

    /**
     * data is the whole server response, keyed by card id and listing ids in component_list;
     * componentsToMerge names cards whose output bind copies from cachedCards instead of binding
     * again.
     */
    data class ServerAPIResult(
        val data: JSONObject?,
        val componentsToMerge: Set<String>?,
        private val errorMap: Map<String, Map<String, Throwable>>?
    )

    /**
     * Captured once when the object initialises; used for file access and as the receiver of
     * runOnUiThread.
     */
    private val application = ShopeeApplication.get()

    /**
     * Set both by bind from the server's layout_info and by applyRnContainerProps from a cached rn
     * container, so it reflects whichever of the two ran last; the same holds for layoutType and
     * layoutId.
     */
    var trackId: String = ""
        private set

    /**
     * One evaluator is shared by bind and refreshComponentData.
     */
    private val expressionEvaluator = ExpressionEvaluator()
    /**
     * readCacheFile and hasCacheFile take the read lock and saveCache takes the write lock, so a
     * cache file is not read while another thread is rewriting it.
     */
    private val fileLock = ReentrantReadWriteLock()
    /**
     * Replaced by initLeegoEngine when the current holder is destroyed, so callers read
     * engineHolder each time rather than keeping a reference.
     */
    var engineHolder = NativeHomeEngineManager()
        private set

    //layout type
    var layoutType: String = ""
        private set

    //server data
    @Volatile
    var serverData: JSONObject? = null
    // actual component data used by the app
    // for home we use this as cache
    @Volatile
    var cachedCards: JSONArray? = null
    // current card list to be showed in the app
    @Volatile
    private var newCardList: List<Card>? = null

    /**
     * Serialises writers of newCardList in updateNewCardList.
     */
    private val newCardLock = ReentrantLock()
    /**
     * Guards the check-then-assign of cachedCards: bind holds it while installing fresh output,
     * and preload holds it while it installs the file cache only if cachedCards is still null, so
     * slower cache reading does not overwrite server output.
     */
    private val cacheLock = ReentrantLock()

    /**
     * Filled by bind from components flagged is_1st_screen, or by preload from the saved
     * comma-separated list if still null; collectTemplateKeys uses it to decide which templates to
     * register first.
     */
    @Volatile
    var firstScreenComponents: List<String>? = null

    // components that are not written to the local cache
    private val excludedComponentIds = arrayOf(
        "food_order_status"
    )

    /**
     * Runs the blocking syncLoadServerData path of loadNewData, so up to five loads can be in
     * flight at once.
     */
    private val networkExecutor: ExecutorService = Executors.newFixedThreadPool(5)
    /**
     * A single thread, so preload runs never overlap each other.
     */
    private val preloadExecutor: ExecutorService = Executors.newFixedThreadPool(1)

    /**
     * When true, preload skips the card cache and only reads the saved server data.
     */
    private var localCacheDisabled = false

    /**
     * Set on the main thread by notifyUIChange once non-empty server cards have been delivered;
     * preload's UI posts check it so cached cards never replace newer network cards.
     */
    private var apiCallFinished = false
    /**
     * Set by takeCachedCards; once the home page has read the cache directly, preload stops
     * pushing it a second time.
     */
    private var cacheTakenByHome = false

    // tracking info
    private var trackingInfo: String = ""

    /**
     * Epoch milliseconds from setLastRefreshTime; null means no refresh has been recorded, and
     * loadNewDataIfStale then always loads.
     */
    private var lastRefreshTime: Long? = null

    /**
     * Defaults to 0, and bind also leaves 0 when the response carries no layout_id.
     */
    var layoutId: Long = 0
        private set

    // pre rendering info
    private val rnContainerProps = JSONObject()

    /**
     * Returns true when the card should come from cachedCards rather than a fresh binding. That
     * happens when the card is missing, has empty data, holds only festival_skins, or its data key
     * count (excluding festival_skins) differs from its load_data_endpoint key count. Example: two
     * endpoints and data with keys a, b and festival_skins gives 3 - 1 = 2, which matches, so the
     * card is bound; data with only a gives 1, which does not match, so the cache is used.
     */
    private fun needsRebind(componentsToBind: JSONObject, cardId: String): Boolean {
        val component = componentsToBind.optJSONObject(cardId) ?: return true
        val serverComponentData = component.optJSONObject("data")

        if (serverComponentData == null || serverComponentData.length() == 0) {
            return true
        }

        // A component whose only data is festival skins has no endpoint results to bind.
        if (serverComponentData.has("festival_skins") && serverComponentData.length() == 1) {
            return true
        }

        // Null when the component has no load_data_endpoint object, which makes the comparison
        // below fail and forces the cache path.
        val endpointCount = componentsToBind.optJSONObject(cardId)
            ?.optJSONObject("load_data_endpoint")
            ?.length()

        // festival skins are not counted as endpoint data
        val serverDataCount = with(serverComponentData.length()) {
            if (serverComponentData.has("festival_skins")) {
                this - 1
            } else {
                this
            }
        }

        // A missing endpoint map or a count mismatch both mean some endpoint result is absent, so
        // a fresh binding would be incomplete.
        return if (endpointCount != null && serverDataCount == endpointCount) {
            false
        } else {
            true
        }
    }

    /**
     * The ___processed flag lives on the component object inside the server data, so binding the
     * same response object a second time takes the render-cache path for cards already bound.
     */
    private fun isProcessed(componentsToBind: JSONObject, cardId: String): Boolean {
        val component = componentsToBind.optJSONObject(cardId) ?: return false
        return component.optBoolean("___processed")
    }

    /**
     * No-op when the card is absent from the response.
     */
    private fun markProcessed(componentsToBind: JSONObject, cardId: String) {
        val component = componentsToBind.optJSONObject(cardId) ?: return
        component.put("___processed", true)
    }

    /**
     * Appends the first cachedCards entry whose ___s_com_id equals cardId. When nothing matches,
     * or cachedCards is null, nothing is appended and the card simply drops out of this render.
     * bind calls this before it replaces cachedCards, so it reads the previous render.
     */
    private fun mergeRenderCache(cardId: String, outputComponentList: JSONArray) {
        val renderCachedComponents = cachedCards ?: return

        for (i in 0 until renderCachedComponents.length()) {
            val component: JSONObject? = renderCachedComponents.optJSONObject(i)

            if (component?.optString("___s_com_id") == cardId) {
                outputComponentList.put(renderCachedComponents.optJSONObject(i))
                break
            }
        }
    }

    /**
     * Parses the bound list into cards for the callback and separately stores a parsed copy in
     * newCardList. On the main thread it does nothing without a registered data callback. Null or
     * empty cards still fire onLoaded, but the engine gets an empty list only when there is no
     * cachedCards to keep showing. Otherwise it marks the API as finished and pushes the cards.
     */
    private fun notifyUIChange(outputComponentList: JSONArray?, callBack: LoadCallback?) {
        LaunchTracer.startSpans(
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader.notifyUIChange",
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader#notifyUIChange"
        )
        val newCardList = if (outputComponentList == null) {
            null
        } else {
            engineHolder.engine?.parseData(outputComponentList)
        }
        updateNewCardList(outputComponentList)
        Log.d("DSLDataloader", "loadNewData: end loading new server data")
        // runOnUiThread is the extension defined below: it runs the block inline on the main
        // thread, otherwise posts it.
        application.runOnUiThread {
            val callback = engineHolder.dataCallback
            if (callback == null) {
                return@runOnUiThread
            }
            val cards = newCardList
            if (cards.isNullOrEmpty()) {
                Log.d("DSLDataloader", "loadNewData: server data is null")
                callBack?.onLoaded()
                // If a cache exists the UI keeps what it shows; only with nothing cached is an
                // empty list pushed.
                if (cachedCards == null) {
                    callback.invoke(emptyList(), true, true)
                }
            } else {
                // Set before the callback; preload posts its own runnables to the same main
                // looper, so any of them that run later see this flag and skip.
                apiCallFinished = true
                callback.invoke(cards, false, true)
                Log.d("DSLDataloader", "loadNewData: push new data to UI")
                callBack?.onLoaded()
            }
        }
        LaunchTracer.finishSpans(
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader.notifyUIChange",
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader#notifyUIChange"
        )
    }

    /**
     * Shares the object monitor with refreshComponentData, which calls it while already holding
     * the lock. It replaces the cachedCards entry in place, so every holder of that array sees the
     * new entry, and then rewrites the card cache file. With a null result, no cachedCards, or a
     * card id not present in it, nothing changes and nothing is saved.
     */
    @Synchronized
    private fun updateComponentCache(cardId: String, cache: JSONObject?) {
        if (cache == null) {
            return
        }
        val oldCache = cachedCards
        if (oldCache != null) {
            // find card position
            val position = indexOfComponent(cardId)

            if (position == -1) {
                return
            }

            // put ext info into json object
            cache.put("___position", position)
            cache.put("___s_com_id", cardId)

            // update in-memory cache
            oldCache.put(position, cache)

            // save cache locally
            saveCacheFiltered(oldCache, "_____leego.cache")
        }
    }

    /**
     * Writes the list without components whose ___s_com_id is in excludedComponentIds; non-object
     * entries are dropped too. If filtering throws, the unfiltered list is written instead, so a
     * cache file is still produced.
     */
    private fun saveCacheFiltered(componentList: JSONArray, fileName: String) {
        try {
            val baseList = JSONArray()
            for (i in 0 until componentList.length()) {
                val component = componentList.optJSONObject(i) ?: continue
                val cardId = component.optString("___s_com_id")
                if (!excludedComponentIds.contains(cardId)) {
                    baseList.put(component)
                }
            }
            saveCache(baseList, fileName)
        } catch (e: Exception) {
            saveCache(componentList, fileName)
        }
    }

    /**
     * A null or empty list leaves the existing file untouched. Each id is followed by a comma,
     * e.g. a and b become "a,b,", which preload splits back on commas.
     */
    private fun saveFirstScreenComponents(firstComponentList: ArrayList<String>?) {
        firstComponentList?.let {
            if (firstComponentList.isEmpty()) {
                return
            }
            val firstComponentListSer = buildString {
                firstComponentList.forEach {
                    append(it)
                    append(",")
                }
            }
            saveCache(firstComponentListSer, "_____leego_first_components.cache")
        }
    }

    /**
     * Scans for entries whose id (not ___s_com_id) is ___rn_container and copies type, module and
     * props from its first item into rnContainerProps. props is stored as its string form. It then
     * restores layoutId, layoutType and trackId from props.layout, which is where bind wrote them,
     * so a render loaded from cache carries the same layout fields as when it was saved. If
     * several entries match, the last one wins.
     */
    private fun applyRnContainerProps(cachedCards: JSONArray?) {
        cachedCards?.let {
            for (i in 0 until cachedCards.length()) {
                if (cachedCards.optJSONObject(i)?.optString("id") == "___rn_container") {
                    val componentToBind = cachedCards.optJSONObject(i)
                        ?.optJSONArray("items")
                        ?.optJSONObject(0)
                    componentToBind?.let {
                        rnContainerProps.apply {
                            put("type", componentToBind.optString("type"))
                            put("module", componentToBind.optString("module"))
                            put("props", componentToBind.optString("props"))

                            val props = componentToBind.optJSONObject("props")
                            props?.let {
                                val layout = props.optJSONObject("layout")
                                layout?.let {
                                    layoutId = it.optLong("layout_id")
                                    val layoutInfo = it.optJSONObject("layout_info")
                                    layoutInfo?.let {
                                        layoutType = it.optString("layout_type", "")
                                        trackId = it.optString("track_id", "")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads templates and server data in parallel and waits for both.
     */
    private fun syncLoadServerData(): ServerAPIResult {
        // Blocks the calling networkExecutor thread until both the template callback and the data
        // callback have counted down. Failed components are resolved here by their
        // failure_handling code. Components queued for retry are then removed from component_list,
        // and the response is saved to the server cache. The returned data is the serverData
        // field, so if this response was empty the result still carries the earlier serverData,
        // for example the copy preload read from disk, and bind runs again on that.
        LaunchTracer.startSpans(
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader.syncLoadServerData",
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader#syncLoadServerData"
        )
        val tracker =
            NativeHomeNetworkTrace.newBuilder("get_location_and_api/v4/native/homepage").build()

        val templateFetchCountDownLatch = CountDownLatch(1)
        val serverFetchCountDownLatch = CountDownLatch(1)

        var componentsToMerge: MutableSet<String>? = null
        var errorMap: MutableMap<String, Map<String, Throwable>>? = null

        var retryList: MutableList<String>? = null

        // execute both template loading and server data loading in parallel
        NativeHomeService.requestLocation(object : TemplateCallback {
            // -1 marks that no batch has arrived yet; the first non-empty response fixes the
            // expected total to its component_list length.
            private var remainingUpdateResults = -1

            // May be called in several batches. errors is indexed by the same position as
            // componentIds. serverData is only replaced, and the latch only released, once the
            // running count reaches zero. Example: a component_list of 5 followed by batches of 3
            // ids and then 2 ids leaves 2 after the first call, which returns early, and 0 after
            // the second, which commits.
            override fun onDataReady(
                componentIds: List<String>,
                obj: JSONObject?,
                templateVersion: String,
                errors: List<ErrorInfo>
            ) {
                try {
                    val componentList = obj?.optJSONArray("component_list")
                    Log.d("DSLDataloader", "component list is : $componentList")
                    // An empty or missing response releases the waiter immediately and leaves
                    // serverData as it was.
                    if (obj == null || componentList == null || componentList.length() == 0) {
                        serverFetchCountDownLatch.countDown()
                        return
                    }

                    if (remainingUpdateResults == -1) {
                        remainingUpdateResults = componentList.length()
                    }

                    componentIds.forEachIndexed { idx, cardId ->
                        if (errors[idx].error.isNotEmpty()) {
                            // getErrorMap and the other lazy getters create the outer locals on
                            // first use, so they stay null when no component fails.
                            getErrorMap()[cardId] = errors[idx].error
                            val strategy = obj.optJSONObject(cardId)
                                ?.optInt("failure_handling")
                            when (strategy) {
                                // fallback previous data
                                1 -> {
                                    // Copies the previous response's data for this card into the
                                    // new response and marks the card for merging, so bind takes
                                    // it from cachedCards instead of binding the failed data.
                                    serverData?.let { previousData ->
                                        obj.optJSONObject(cardId)
                                            ?.put("data", previousData.optJSONObject(cardId)?.optJSONObject("data"))
                                    }
                                    getComponentsToMerge().add(cardId)
                                }

                                // failure component
                                2 -> {
                                    // Ids collected here are removed from component_list after
                                    // both latches open, so the card is not rendered at all.
                                    getRetryList().add(cardId)
                                }

                                // default
                                3 -> {
                                    // do nothing
                                }

                                // fallback cache
                                4 -> {
                                    // Applies only when the card already exists in the rendered
                                    // cache; in that case it is handled like code 1. Otherwise the
                                    // failed data is left as is.
                                    val cachedCardList = cachedCards
                                    if (cachedCardList != null) {
                                        for (i in 0 until cachedCardList.length()) {
                                            val component = cachedCardList.optJSONObject(i)
                                            if (component?.optString("___s_com_id") == cardId) {
                                                getComponentsToMerge().add(cardId)
                                                serverData?.let { previousData ->
                                                    obj.optJSONObject(cardId)
                                                        ?.put(
                                                            "data",
                                                            previousData.optJSONObject(cardId)
                                                                ?.optJSONObject("data")
                                                        )
                                                }
                                                break
                                            }
                                        }
                                    }
                                }

                                else -> {
                                    Log.e("DSLDataloader", "onUpdateResult: unknown strategy type")
                                }
                            }
                        }
                        // Counts every id in the batch, failed or not.
                        remainingUpdateResults--
                        Log.d("DSLDataloader", "processing : $cardId")
                    }
                    // Batches before the last return here without counting down, so the waiter
                    // keeps blocking until the final batch.
                    if (remainingUpdateResults <= 0) {
                        serverData = obj
                    } else {
                        return
                    }
                } catch (e: Exception) {
                    Log.e("DSLDataloader", "onUpdateResult: ", e)
                }
                // Also reached after an exception, so a malformed batch still releases the waiting
                // thread.
                serverFetchCountDownLatch.countDown()
            }

            // Registers any returned templates with the engine before releasing the template
            // latch, so bind later runs against registered templates.
            override fun onLoaded(templates: Map<Int, List<String>>?) {
                if (templates != null) {
                    updateTemplateCache(templates)
                }
                Logger2.debug("DSLDataloader", "onTemplateUpdateResult finished")
                templateFetchCountDownLatch.countDown()
            }

            fun getRetryList(): MutableList<String> {
                if (retryList == null) {
                    retryList = mutableListOf()
                }
                return retryList!!
            }

            fun getComponentsToMerge(): MutableSet<String> {
                if (componentsToMerge == null) {
                    componentsToMerge = mutableSetOf()
                }
                return componentsToMerge!!
            }

            fun getErrorMap(): MutableMap<String, Map<String, Throwable>> {
                if (errorMap == null) {
                    errorMap = mutableMapOf()
                }
                return errorMap!!
            }
        })

        // Both must finish, so the order of the two waits does not matter.
        templateFetchCountDownLatch.await()
        serverFetchCountDownLatch.await()

        tracker.stop()
        LaunchNetworkManager.getInstance()
            .finishRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestNativeHome)

        // Snapshot of the volatile field so the checks below use one object.
        val currentServerData = serverData
        if (currentServerData != null) {
            if (retryList != null) {
                // remove components from server data
                val componentList = currentServerData.optJSONArray("component_list")
                val currentRetryList = retryList!!
                // For each retry id, removes its first occurrence from component_list in place;
                // this list is also saved to disk and later put into the rn container as
                // native_render.
                for (i in currentRetryList.size - 1 downTo 0) {
                    val cardId = currentRetryList[i]
                    for (j in 0 until componentList.length()) {
                        if (componentList?.optString(j) == cardId) {
                            componentList.removeAt(j)
                            break
                        }
                    }
                }
            }

            // save to json file, we don't care if it succeeds
            saveCache(currentServerData, "_____leego_server.cache")
        }

        // componentsToMerge and errorMap stay null when no component failed.
        val result = ServerAPIResult(
            serverData,
            componentsToMerge,
            errorMap
        )
        LaunchTracer.finishSpans(
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader.syncLoadServerData",
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader#syncLoadServerData"
        )

        return result
    }

    /**
     * 1. get the home template
     */
    private fun getHomeTemplate(updateCache: Boolean = false): JSONObject {
        // With updateCache true, the loader's preload runs before the home_page template is read.
        // The cast throws ClassCastException if the loader returns anything other than a
        // JSONObject.
        if (updateCache) {
            TemplateLoader.preload()
        }
        val homeTemplate = TemplateLoader.loadTemplate(3, "home_page") as JSONObject

        return homeTemplate
    }

    /**
     * A null list leaves newCardList unchanged.
     */
    private fun updateNewCardList(outputComponentList: JSONArray?) {
        outputComponentList?.let {
            newCardLock.lock()
            newCardList = engineHolder.engine?.parseData(outputComponentList)
            newCardLock.unlock()
        }
    }

    /**
     * Fetches server data asynchronously and passes the result to [onResult].
     */
    private fun fetchServerData(
        onResult: (ServerAPIResult) -> Unit,
    ) {
        // Unlike syncLoadServerData this does not block the caller; the outcome reaches onResult
        // through the PartialServerDataUpdater given to the request.
        val tracker =
            NativeHomeNetworkTrace.newBuilder("get_location_and_api/v4/native/homepage").build()

        NativeHomeService.requestLocation(PartialServerDataUpdater(onResult, tracker))
    }

    /**
     * 2. bind the server data with components and store in [cachedCards]
     */
    private fun bind(serverAPIResult: ServerAPIResult): JSONArray? {
        // Returns null, leaving cachedCards and the cache files untouched, when there is no data,
        // no component_list or an empty one. Otherwise it walks component_list in server order.
        // Each card is either copied from the previous render or bound freshly from its template
        // and marked processed. The floating window and rn container are appended last, and the
        // result becomes the new cachedCards and card cache file.
        LaunchTracer.startSpans(
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader.bind",
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader#bind"
        )
        val dataFromServer = serverAPIResult.data ?: run {
            LaunchTracer.finishSpans(
                "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader.bind",
                "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader#bind"
            )
            return null
        }
        val template = getHomeTemplate()
        val endpointList = dataFromServer.optJSONArray("component_list") ?: run {
            LaunchTracer.finishSpans(
                "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader.bind",
                "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader#bind"
            )
            return null
        }
        if (endpointList.length() == 0){
            LaunchTracer.finishSpans(
                "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader.bind",
                "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader#bind"
            )
            return null
        }

        val mappingContext = createMappingContext()
        val componentToCardMapping = template.optJSONObject("___mapping_rules")
        // componentsToBind is the template object itself; apply only refreshes the layout fields
        // from the server response before the loop uses them.
        val componentsToBind = template.apply {
            layoutId = dataFromServer.optLong("layout_id")
            layoutType = dataFromServer.optJSONObject("layout_info")
                ?.optString("layout_type") ?: ""
            trackId = dataFromServer.optJSONObject("layout_info")
                ?.optString("track_id") ?: ""
            Logger2.debug("Server layout id: $layoutId")
        }
        val firstScreenComponentList = ArrayList<String>()
        val outputComponentList = JSONArray()
        for (idx in 0 until endpointList.length()) {
            val cardId = endpointList.optString(idx)
            if (cardId == null) {
                continue
            }
            // [1st] store special component ids
            if (dataFromServer.optJSONObject(cardId)?.optBoolean("is_1st_screen") == true) {
                firstScreenComponentList.add(cardId)
            }

            // [2nd] merge component based on other checks

            if (serverAPIResult.componentsToMerge?.contains(cardId) == true || needsRebind(dataFromServer, cardId)) {
                Log.d("DSLDataloader", "bind: merge $cardId with render cache")
                mergeRenderCache(cardId, outputComponentList)
            } else {
                val serverComponentData =
                    dataFromServer.optJSONObject(cardId)?.optJSONObject("data") ?: continue
                // Covers a response object that was already bound once, as when syncLoadServerData
                // returns an older serverData.
                if (isProcessed(dataFromServer, cardId)) {
                    Log.d("DSLDataloader", "bind: because $cardId is already processed, merge it with render cache")
                    mergeRenderCache(cardId, outputComponentList)
                } else {
                    Log.d("DSLDataloader", "bind: bind $cardId ")
                    // idx is the position in component_list and becomes the card's ___position.
                    bindComponent(
                        mappingContext,
                        cardId,
                        serverComponentData,
                        componentsToBind,
                        componentToCardMapping,
                        outputComponentList,
                        idx
                    )
                    // tag this component to avoid binding in the future
                    markProcessed(dataFromServer, cardId)
                }
            }
        }

        // floating window
        val floatingWindow = template.optJSONObject("___floating_window")
        // Tagged with positions above any component index; Int.MAX_VALUE - 1 keeps it ahead of the
        // rn container's Int.MAX_VALUE.
        floatingWindow?.apply {
            put("___position", Int.MAX_VALUE - 1)
            put("___s_com_id", "___floating_window")
            outputComponentList.put(floatingWindow)
        }

        // insert the react native components
        val rnContainer = template.optJSONObject("___rn_container")
        // Fills the first item's props with the full component id list and a layout object. That
        // object has exactly the shape applyRnContainerProps reads back from a cached render.
        rnContainer?.apply {
            put("___position", Int.MAX_VALUE)
            put("___s_com_id", "___rn_container")
            val props = optJSONArray("items")?.optJSONObject(0)?.optJSONObject("props")
            props?.apply {
                put("native_render", endpointList)
                put("layout", JSONObject().apply {
                    put("layout_id", layoutId)
                    val layoutInfo = JSONObject().apply {
                        put("layout_type", layoutType)
                        put("track_id", trackId)
                        put("tracking_info", trackingInfo)
                    }
                    put("layout_info", layoutInfo)
                    put("rn_component_list", dataFromServer.optJSONArray("rn_component_list"))
                })
            }
            outputComponentList.put(rnContainer)
        }

        // Published before the cache write so collectTemplateKeys sees this render's first-screen
        // set.
        firstScreenComponents = firstScreenComponentList
        saveFirstScreenComponents(firstScreenComponentList)

        // Held only for the assignment and rn prop extraction, so preload's null check sees either
        // the old or the new array with its props applied.
        cacheLock.lock()
        cachedCards = outputComponentList
        applyRnContainerProps(cachedCards)
        cacheLock.unlock()

        // will return the object and save locally at the same time
        saveCacheFiltered(outputComponentList, "_____leego.cache")

        Log.d("DSLDataloader", "bind: end loading new server data")
        LaunchTracer.finishSpans(
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader.bind",
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader#bind"
        )
        // The caller passes this list to notifyUIChange, which parses it for the UI.
        return outputComponentList
    }

    /**
     * Picks a template entry for the card and binds it. It takes the entry keyed by cardId
     * directly, or else evaluates the card's mapping rule to get the id of a template entry. A
     * rule of three characters or fewer, a non-String result, or a missing entry adds nothing. The
     * context's data variable is overwritten per call, since bind reuses one context for every
     * card. A JSONObject result is tagged with the card id and position; the result is appended
     * either way.
     */
    private fun bindComponent(
        dataContext: JexlContext,
        cardId: String,
        serverComponentData: JSONObject,
        landingComponents: JSONObject,
        componentRules: JSONObject?,
        outputComponentList: JSONArray,
        idx: Int
    ) {
        // setup context
        dataContext["data"] = serverComponentData

        // get jexl expression via component selection rule
        val jexlExpression = when (val ruleOrExp = landingComponents.optJSONObject(cardId)) {
            null -> {
                // optString yields an empty string for a card without a rule, so such cards fall
                // into the length check and return without output.
                when (val rule = componentRules?.optString(cardId)) {
                    null -> {
                        return
                    }

                    else -> {
                        when {
                            rule.length > 3 -> {
                                val layoutCardId = expressionEvaluator.evaluateExpression(
                                    rule,
                                    dataContext
                                )
                                if (layoutCardId != null && layoutCardId is String) {
                                    when (val layoutCard = landingComponents.optJSONObject(layoutCardId)) {
                                        null -> {
                                            return
                                        }

                                        else -> {
                                            layoutCard
                                        }
                                    }
                                } else {
                                    return
                                }
                            }

                            else -> {
                                return
                            }
                        }
                    }
                }
            }

            else -> {
                ruleOrExp
            }
        }

        // The chosen template entry is evaluated with the same context, so its expressions see
        // this card's data.
        val mappedComponent =
            expressionEvaluator.bindAndEvaluate(jexlExpression, dataContext)

        // update extra info
        mappedComponent
            .takeIf { it is JSONObject }
            ?.let { it as JSONObject }
            ?.apply {
                put("___s_com_id", cardId)
            }

        mappedComponent
            .takeIf { it is JSONObject }
            ?.let { it as JSONObject }
            ?.apply {
                put("___position", idx)
            }

        outputComponentList.put(mappedComponent)
    }

    /**
     * A fresh context per bind or refresh, exposing the mapping helper objects under the names
     * that template expressions refer to.
     */
    private fun createMappingContext(): JexlContext {
        val context = MapContext()

        // setup context
        context["mappingRules"] = MappingRules(application)
        context["landingBannerMappingRules"] = LandingBannerMappingRules()
        context["newUserZoneRules"] = NewUserZoneMappingRules()
        context["homeCampaignMappingRules"] = HomeCampaignMappingRules()
        context["walletBarMappingRules"] = WalletBarMappingRules()
        context["groupBuyMappingRules"] = GroupBuyMappingRules()
        context["dealNearbyMappingRules"] = DealNearbyMappingRules()
        context["topProductMappingRules"] = TopProductMappingRules()
        context["categoryMappingRules"] = CategoryMappingRules()
        context["shopeeFoodMappingRules"] = ShopeeFoodMappingRules()
        context["digitalProductMappingRules"] = DigitalProductMappingRules()
        context["festivalSkinMappingRules"] = FestivalSkintMappingRules()
        context["shopeeMallMappingRules"] = ShopeeMallMappingRules()
        context["foodOrderStatusBarRules"] = FoodOrderStatusBarMappingRules()
        context["featuredCollectionMappingRules"] = FeaturedCollectionMappingRules()
        context["shopeeLiveMappingRules"] = ShopeeLiveMappingRules()
        context["trendingSearchMappingRules"] = TrendingSearchMappingRules()
        context["skinnyBannersMappingRules"] = SkinnyBannersMappingRules()

        return context
    }

    /**
     * Synchronized on the object and blocking on the request, so refreshes run one at a time. It
     * returns null when the card has no refresh endpoint of that name or no usable response. It
     * returns an object with ___error set when failure handling or interruption applies, and
     * otherwise the freshly bound card. The response is stored as {"data": response} under the
     * endpoint key inside the card's existing data, which belongs to serverData itself, so the
     * in-memory response is updated in place before it is saved.
     */
    @Synchronized
    private fun refreshComponentData(cardId: String, endpoint: String): JSONObject? {
        val component = getServerComponent(cardId) ?: return null
        val refreshApiMapping = component.optJSONObject("refresh_data_endpoint") ?: return null
        val refreshEndpoint = refreshApiMapping.optJSONObject(endpoint) ?: return null
        val existingData = component.optJSONObject("data")

        var error = false

        var responseData: JSONObject? = null
        val latch = CountDownLatch(1)
        NativeHomeService.requestEndpointFromJson(
            refreshEndpoint,
            emptyList(),
            object : ErrorCallback {
                override fun onError(data: JSONObject?, throwable: Throwable?) {
                    // A failed request is resolved by the card's failure_handling code in
                    // serverData: codes 1 and 4 (when the card is already rendered) report an
                    // error so the current card stays. Code 2 rebinds with whatever data came back
                    // with the error. Code 3 leaves responseData null, so the method returns null.
                    if (throwable != null) {
                        val strategy = serverData?.optJSONObject(cardId)
                            ?.optInt("failure_handling")
                        when (strategy) {
                            // fallback previous data
                            1 -> {
                                error = true
                            }

                            // failure component
                            2 -> {
                                responseData = data
                            }

                            // default
                            3 -> {
                                // do nothing
                            }

                            // fallback cache
                            4 -> {
                                val cachedCardList = cachedCards
                                if (cachedCardList != null) {
                                    for (i in 0 until cachedCardList.length()) {
                                        val component = cachedCardList.optJSONObject(i)
                                        if (component?.optString("___s_com_id") == cardId) {
                                            error = true
                                            break
                                        }
                                    }
                                    // Reached only when cachedCards exists but lacks this card, so
                                    // there is no previous render to keep and the error payload is
                                    // bound instead.
                                    if (!error) {
                                        responseData = data
                                    }
                                }
                            }

                            else -> {
                                Log.e(
                                    "DSLDataloader",
                                    "onUpdateResult: unknown strategy type"
                                )
                            }
                        }
                    } else {
                        responseData = data
                    }
                    latch.countDown()
                }
            })

        var interrupted = false
        try {
            latch.await()
        } catch (e: InterruptedException) {
            interrupted = true
        }

        // An interrupted wait is treated like a failure, so callers keep the current card.
        if (error || interrupted) {
            return JSONObject().apply {
                put("___error", true)
            }
        }

        val data = responseData ?: return null

        val responseJson = JSONObject().apply {
            put("data", data)
        }
        // Without existing data the response is not stored, and the mapping below sees a null data
        // variable.
        existingData?.put(endpoint, responseJson)

        val mappingContext = createMappingContext()
        mappingContext["data"] = existingData

        // Passing true runs the template preload first, so a refresh can pick up newly downloaded
        // templates.
        val template = getHomeTemplate(true) ?: return null

        val componentToBind = when (val specificComponent = template.optJSONObject(cardId)) {
            null -> {
                // if rule mapping
                val mappingRules = template.optJSONObject("___mapping_rules") ?: return null
                // Same selection as bindComponent: a rule of three characters or fewer, a
                // non-String result or a missing template entry ends the refresh with null.
                when (val rule = mappingRules.optString(cardId)) {
                    null -> {
                        return null
                    }

                    else -> {
                        when {
                            rule.length > 3 -> {
                                val layoutCardId = expressionEvaluator.evaluateExpression(
                                    rule,
                                    mappingContext
                                ).let {
                                    when (it is String) {
                                        true -> {
                                            it
                                        }

                                        else -> {
                                            null
                                        }
                                    }
                                } ?: return null
                                when (val layoutCard = template.optJSONObject(layoutCardId)) {
                                    null -> {
                                        return null
                                    }

                                    else -> {
                                        layoutCard
                                    }
                                }
                            }

                            else -> {
                                return null
                            }
                        }
                    }
                }
            }

            else -> {
                specificComponent
            }
        }
        // The bound result is cast to JSONObject. The updated serverData is then written to disk,
        // and the refreshed card replaces its entry in cachedCards and the card cache file.
        return expressionEvaluator.bindAndEvaluate(componentToBind, mappingContext)
            .let { it as JSONObject }
            .also {
                serverData?.apply {
                    saveCache(this, "_____leego_server.cache")
                }
                updateComponentCache(cardId, it)
            }
    }

    /**
     * Null when no response is loaded or the card is absent from it.
     */
    private fun getServerComponent(cardId: String): JSONObject? {
        return serverData?.optJSONObject(cardId)
    }

    /**
     * Position in cachedCards, which bind builds in output order, so merged or skipped cards shift
     * later indices; -1 when absent or when no cache is loaded.
     */
    private fun indexOfComponent(cardId: String): Int {
        val cards = cachedCards
        if (cards != null) {
            for (i in 0 until cards.length()) {
                val component: JSONObject = cards.getJSONObject(i)
                if (component.optString("___s_com_id") == cardId) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * Searches the engine's rendered groups rather than cachedCards, because refreshComponent
     * passes this index to replaceData; returns -1 for an empty group list or no match.
     */
    fun findCardIndex(componentId: String): Int {
        val cards = engineHolder.engine?.getAllGroups()
        if (cards?.isEmpty() == true) {
            return -1
        }

        cards!!.forEachIndexed { idx, card ->
            if (card.extras.optString("___s_com_id") == componentId) {
                return idx
            }
        }
        return -1
    }

    /**
     * Before any cache or bind has filled rnContainerProps, this returns the raw first item of the
     * template's rn container. It reloads templates to get it, and its shape differs from the
     * copied type, module and props.
     */
    fun getRnContainerProps(): JSONObject? {
        // in case we actually need it but it hasn't been initialized
        if (rnContainerProps.length() == 0) {
            val template = getHomeTemplate(true)
            val rnContainer = template?.optJSONObject("___rn_container")
            return rnContainer?.optJSONArray("items")?.optJSONObject(0)
        }
        return rnContainerProps
    }

    /**
     * Engine set-up without a view, used by preload on its background thread; an existing engine
     * is kept.
     */
    fun initLeegoEngine() {
        LaunchTracer.startSpans(
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader.initLeegoEngine",
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader#initLeegoEngine"
        )
        initTangramBuilder()
        if (!engineHolder.hasEngine()) {
            engineHolder.initWithTrace()
        }
        LaunchTracer.finishSpans(
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader.initLeegoEngine",
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader#initLeegoEngine"
        )
    }

    /**
     * A destroyed holder is replaced first, so the new engine, rather than the destroyed one, gets
     * the view and lifecycle observer.
     */
    fun initLeegoEngine(wr: WeakReference<Context>, lifeCycleObserver: LifeCycleDispatcher) {
        LaunchTracer.startSpans(
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader.initLeegoEngine",
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader#initLeegoEngine"
        )
        initTangramBuilder()
        if (engineHolder.isDestroyed) {
            engineHolder = NativeHomeEngineManager()
        }
        if (!engineHolder.hasEngine()) {
            engineHolder.initWithTrace()
        }
        engineHolder.attachView(wr, lifeCycleObserver)
        LaunchTracer.finishSpans(
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader.initLeegoEngine",
            "com/dalveren/app/ui/home/native_home/engine/DSLDataLoader#initLeegoEngine"
        )
    }

    /**
     * Initialises the layout library once per process; the isInitialized check makes repeated
     * calls from both initLeegoEngine variants harmless.
     */
    fun initTangramBuilder() {
        if (!TangramBuilder.isInitialized()) {
            TangramBuilder.init(
                ShopeeApplication.get(),
                NativeImageLoader,
                TopCropImageView::class.java
            )

            TangramViewMetrics.setUedScreenWidth(750)

            // disable logging
            TangramBuilder.switchLog(false)

            VirtualLayoutManager.enableDebugging(false)
        }
    }

    /**
     * Checks the loaded response's component_list; false when nothing is loaded or reading throws.
     */
    fun hasComponent(componentId: String): Boolean {
        return try {
            val componentList = serverData?.optJSONArray("component_list")
            componentList?.let {
                for (i in 0 until componentList.length()) {
                    val id = componentList.get(i)
                    if (componentId == id) {
                        return true
                    }
                }
            }
            false
        } catch (e: Exception) {
            Logger2.error(e)
            false
        }
    }

    /**
     * Uses the first-screen components when known, otherwise every id the registry has cached
     * templates for. It registers each component's templates immediately and returns the merged
     * key map. putAll replaces by type, so when two components both list type 0 keys, only the
     * later list stays in the returned map although both were registered.
     */
    fun collectTemplateKeys(): Map<Int, List<String>> {
        val downloadList = mutableMapOf<Int, List<String>>()

        val targetComponents = mutableListOf<String>()
        firstScreenComponents?.run {
            if (firstScreenComponents!!.isNotEmpty()) {
                targetComponents.addAll(firstScreenComponents!!)
            }
        }
        if (targetComponents.isEmpty()) {
            targetComponents.addAll(ComponentRegistry.getCachedComponentIds())
        }

        for (component in targetComponents) {
            val keys = ComponentRegistry.getCachedComponents(component)
            if (keys.isNullOrEmpty()) {
                continue
            }
            updateTemplateCache(keys)
            downloadList.putAll(keys)
        }

        return downloadList
    }

    /**
     * A feature toggle chooses between the non-blocking fetchServerData path and the blocking
     * syncLoadServerData path on networkExecutor; both end in bind and notifyUIChange. The weak
     * callback is resolved only at notify time, so a collected callback simply misses onLoaded.
     */
    fun loadNewData(
        callBack: WeakReference<LoadCallback>? = null
    ) {
        val app = ShopeeApplication.get()
        val toggleEnabled = app.getAppComponent().featureToggleManager().isEnabled("d49025f94dd4350c15fd359d871ecbdfa613b98a214001aa86cdf19fffe9bb73")
        if (toggleEnabled) {
            fetchServerData { result ->
                val outputComponentList = bind(result)
                notifyUIChange(outputComponentList, callBack?.get())
            }
        } else {
            networkExecutor.submit(object : Runnable {
                override fun run() {
                    Log.d("DSLDataloader", "loadNewData: start loading new server data")
                    val result = syncLoadServerData()
                    val outputComponentList = bind(result)
                    notifyUIChange(outputComponentList, callBack?.get())
                }
            })
        }
    }

    /**
     * Skips loading when the last recorded refresh is under 10 seconds old. Example: last refresh
     * at 1,000 ms and now 9,000 ms gives 8,000 < 10,000, so nothing loads. This method does not
     * update lastRefreshTime itself.
     */
    fun loadNewDataIfStale() {
        val currentTimeMillis = System.currentTimeMillis()
        if (lastRefreshTime == null || currentTimeMillis - lastRefreshTime!! >= TimeUnit.SECONDS.toMillis(10)) {
            loadNewData(null)
        }
    }

    /**
     * Registers every type-0 key the loader knows, except those in loadedTemplateKeys[0]. Example:
     * known keys a, b and c with a already loaded register only b and c.
     */
    fun refreshTemplates(loadedTemplateKeys: Map<Int, List<String>>) {
        val allTemplateKeys = mutableMapOf<Int, List<String>>()

        allTemplateKeys[0] =
            TemplateLoader.getTemplateKeys(0).toList()
        updateTemplateCache(allTemplateKeys, loadedTemplateKeys)
    }

    /**
     * Runs on the single preload thread. It prepares the engine and templates first, because
     * parsing cards needs both. Then it installs the file cache only if bind has not already set
     * cachedCards. It pushes cached cards to the UI twice: once right away and once after the
     * remaining templates are registered. Finally it loads the saved server response.
     */
    fun preload() {
        preloadExecutor.submit(Runnable {
            initLeegoEngine()
            getHomeTemplate(true)

            if (!localCacheDisabled) {
                // read from local cache
                var cacheFileContent: String?
                var parsedCache: JSONArray? = null
                // The load-end trace is recorded only when a cache file was read.
                run {
                    ApmTracer.onNativeHomeCacheLoadStart()
                    cacheFileContent = readCacheFile("_____leego.cache")
                    cacheFileContent?.let {
                        parsedCache = JSONArray(cacheFileContent!!)
                        ApmTracer.onNativeHomeCacheLoadEnd()
                    }
                }

                cacheLock.lock()
                // When bind already installed server output, the file cache is discarded and only
                // rn props and newCardList are refreshed from memory. The early return also skips
                // the first-screen list, template refresh and server cache read below.
                if (cachedCards == null) {
                    cachedCards = parsedCache
                    applyRnContainerProps(cachedCards)
                    cacheLock.unlock()
                } else {
                    // data is already in memory
                    applyRnContainerProps(cachedCards)
                    cacheLock.unlock()
                    updateNewCardList(cachedCards)
                    return@Runnable
                }

                // extra info
                val componentListStr = readCacheFile("_____leego_first_components.cache")
                componentListStr?.let {
                    val componentList = componentListStr.split(",")
                    // A first-screen list already set by bind takes precedence over the saved one.
                    if (firstScreenComponents == null) {
                        firstScreenComponents = componentList
                    }
                }
                val downloadList = collectTemplateKeys()
                // Parsed after collectTemplateKeys so that the first-screen templates are
                // registered before the cards are built.
                val newCardList = engineHolder.engine?.parseData(cachedCards)

                updateNewCardList(cachedCards)

                if (!newCardList.isNullOrEmpty()) {
                    application.runOnUiThread {
                        if (cacheTakenByHome) {
                            Log.d(
                                "DSLDataloader",
                                "preload: cache data was already taken by home page, should not notice home page again in order to avoid flicker"
                            )
                            return@runOnUiThread
                        }
                        val callback = engineHolder.dataCallback ?: return@runOnUiThread
                        if (!apiCallFinished) {
                            callback.invoke(newCardList, false, true)
                            Log.d("DSLDataloader", "preload: finish loading local cache and pushed it to UI")
                        } else {
                            Log.d("DSLDataloader", "preload: API call is faster than reading local cache, so don't call back to UI")
                        }
                    }
                }

                // Registers the remaining type-0 templates not covered above; the second UI push
                // below follows it, passing false as its last argument.
                refreshTemplates(downloadList)

                if (!newCardList.isNullOrEmpty()) {
                    application.runOnUiThread {
                        if (cacheTakenByHome) {
                            return@runOnUiThread
                        }
                        val callback = engineHolder.dataCallback ?: return@runOnUiThread
                        if (!apiCallFinished) {
                            callback.invoke(newCardList, false, false)
                        }
                    }
                }
            }

            // preload cached server data
            val serverCacheContent = readCacheFile("_____leego_server.cache")
            serverCacheContent?.let {
                // Gives refreshes and failure handling a previous response to fall back on before
                // the first network response.
                serverData = JSONObject(serverCacheContent)
            }
        })
    }

    /**
     * Reads the whole file in one read sized by available(). It returns null on any failure,
     * including a missing file, and decodes with the default charset.
     */
    fun readCacheFile(fileName: String): String? {
        fileLock.readLock().lock()
        var fin: FileInputStream? = null
        var fileData: String? = null
        try {
            fin = application.openFileInput(fileName)
            val a = ByteArray(fin.available())
            fin.read(a)
            fileData = String(a)
        } catch (e: Exception) {
        } finally {
            fileLock.readLock().unlock()
            if (fin != null) {
                try {
                    fin.close()
                } catch (e: Exception) {
                }
            }
        }
        return fileData
    }

    /**
     * Runs refreshComponentData on the IO scheduler and delivers on the main thread, mapping a
     * null result to an empty object. Empty or error results report "refresh failed". With
     * shouldUpdateTemplate, the rendered card at the engine's index is replaced by the reparsed
     * result, and any exception there reports "auto refresh failed". A card not currently rendered
     * still counts as a successful refresh.
     */
    fun refreshComponent(
        componentId: String,
        refreshEndPointId: String,
        diffCheck: Map<String, String>?,
        shouldUpdateTemplate: Boolean,
        responseCallback: (JSONObject?, String?) -> Unit
    ) {
        val disposable =
            io.reactivex.Observable.fromCallable { refreshComponentData(componentId, refreshEndPointId) ?: JSONObject() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    if (result.length() > 0 && !result.optBoolean("___error")) {
                        try {
                            if (shouldUpdateTemplate) {
                                // replace the rendered card with the refreshed one
                                val i = findCardIndex(componentId)
                                if (i != -1) {
                                    val card: Card? = engineHolder.engine?.parseSingleData(result)
                                    engineHolder.engine?.replaceData(i, listOf(card))
                                }
                            }
                        } catch (e: Exception) {
                            responseCallback(null, "auto refresh failed")
                            return@subscribe
                        }
                        responseCallback(result, null)
                    } else {
                        responseCallback(null, "refresh failed")
                    }
                }

        // Registered with the holder's disposables so the subscription can be disposed together
        // with the engine.
        engineHolder.disposables.add(disposable)
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, so each call replaces the whole file. The value is written
     * as its toString form, which is JSON text for JSONObject and JSONArray. Failures are logged
     * and not rethrown.
     */
    fun saveCache(cache: Any, fileName: String) {
        fileLock.writeLock().lock()
        var fos: FileOutputStream? = null
        try {
            fos = application.openFileOutput(fileName, 0)
            val bytes = cache.toString().toByteArray()
            fos.write(bytes)
        } catch (e: Exception) {
            Log.e("DSLDataloader", "saveCache: $e")
        } finally {
            fileLock.writeLock().unlock()
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Runs inline when already on the main thread, so ordering with the caller is kept; from other
     * threads it posts to the main looper.
     */
    fun Context.runOnUiThread(f: Context.() -> Unit) {
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            f(this)
        } else {
            Handler(Looper.getMainLooper()).post { f(this) }
        }
    }

    /**
     * Stored for bind, which writes it into the rn container's layout_info on the next render.
     */
    fun setTrackingInfo(info: String) {
        this.trackingInfo = info
    }

    /**
     * Epoch milliseconds, compared with System.currentTimeMillis in loadNewDataIfStale.
     */
    fun setLastRefreshTime(n: Long) {
        lastRefreshTime = n
    }

    /**
     * Update the template cache
     * @param updatedTemplateList templates to register
     * @param layoutId2TemplateList templates that are already registered and are skipped; if null, nothing is skipped
     */
    fun updateTemplateCache(
        updatedTemplateList: Map<Int, List<String>>,
        layoutId2TemplateList: Map<Int, List<String>>? = null
    ) {
        // Only template type 0 is registered; entries of any other type are ignored. Keys listed
        // under the same type in layoutId2TemplateList are skipped. Loader results that are not
        // byte arrays are dropped, and registration is skipped while the engine wrapper is null.
        updatedTemplateList.forEach { (templateType, templateKeys) ->
            when (templateType) {
                0 -> {
                    templateKeys.forEach {
                        if (layoutId2TemplateList != null && layoutId2TemplateList[templateType]?.contains(it) == true) {
                            // already loaded
                        } else {
                            val template: ByteArray? = TemplateLoader.loadTemplate(templateType, it) as? ByteArray
                            if (template != null) {
                                engineHolder.engineWrapper?.registerTemplate(it, template)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when the file opens and reports at least one available byte; a missing file gives
     * false.
     */
    fun hasCacheFile(fileName: String): Boolean {
        fileLock.readLock().lock()
        var hasCache = false
        var fin: FileInputStream? = null
        try {
            fin = application.openFileInput(fileName)
            hasCache = fin.available() > 0
        } catch (e: Exception) {
        } finally {
            fileLock.readLock().unlock()
            if (fin != null) {
                try {
                    fin.close()
                } catch (e: Exception) {
                }
            }
        }

        return hasCache
    }

    /**
     * Marks the cache as taken only when one exists, so preload stops posting cached cards once
     * the home page has read them directly.
     */
    fun takeCachedCards(): JSONArray? {
        val cache = cachedCards
        if (cache != null) {
            cacheTakenByHome = true
        }
        return cache
    }

    /**
     * The raw server data for one component, or null when no response is loaded or the component
     * is absent.
     */
    fun getComponentData(componentId: String): JSONObject? {
        return serverData?.optJSONObject(componentId)?.optJSONObject("data")
    }
}
