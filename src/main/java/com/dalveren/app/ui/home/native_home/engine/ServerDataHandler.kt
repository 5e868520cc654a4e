package com.dalveren.app.ui.home.native_home.engine

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.ui.home.native_home.service.ErrorInfo
import org.json.JSONObject

/**
 * Helps the engine update data.
 * Basically, we need to know:
 * - Current component is the first screen component ?
 * - How many components are waiting to complete their updating
 */
class ServerDataHandler {

    private var pageData: JSONObject? = null
    private var firstScreenReady = false
    private val updatedIds = mutableSetOf<String>()
    private val retryIds = mutableListOf<String>()
    /**
     * Errors of each component, keyed by component id.
     */
    private val componentErrors: MutableMap<String, Map<String, Throwable>> = mutableMapOf()

    /**
     * A missing "failure_handling" key reads as 0, and null page data gives a null strategy; both
     * end in the unknown-strategy branch.
     */
    private fun applyFailureStrategy(data: JSONObject?, componentId: String) {
        val strategy = data?.optJSONObject(componentId)?.optInt("failure_handling")
        when (strategy) {
            // use the stale data
            1 -> {
                val staleData =  DSLDataLoader.serverData
                if (staleData != null) {
                    data?.optJSONObject(componentId)?.put("data", staleData.optJSONObject(componentId)?.optJSONObject("data"))
                }
                // The id is marked as updated even when no stale copy exists, so "data" keeps the
                // server response.
                updatedIds.add(componentId)
            }
            // retry this component on its own
            2 -> retryIds.add(componentId)
            // nothing to do
            3 -> Unit
            // use the stale data only when the component is one of the cached cards
            4 -> {
                // If the id is not among the cached cards, nothing is recorded for it, just as
                // with strategy 3.
                val cachedCards = DSLDataLoader.cachedCards
                if (cachedCards != null) {
                    for (i in 0 until cachedCards.length()) {
                        val card = cachedCards.optJSONObject(i)
                        if (card?.optString("___s_com_id") == componentId) {
                            updatedIds.add(componentId)
                            // Here we will update the failed component with the requested data from server
                            val staleData =  DSLDataLoader.serverData
                            if (staleData != null) {
                                data?.optJSONObject(componentId)?.put("data", staleData.optJSONObject(componentId)?.optJSONObject("data"))
                            }
                            // Stops at the first matching card so the component is added only
                            // once.
                            return
                        }
                    }
                }
            }
            else -> {
                Logger2.error("ServerDataHandler", "onUpdateResult: unknown strategy type")

            }
        }
    }

    /**
     * -1 means no component list has been counted yet; onComponentProcessed ignores every call
     * until then.
     */
    private var firstScreenRemaining = -1
    private var totalRemaining = -1

    private fun hasError(componentId: String) = componentErrors.containsKey(componentId)

    private fun isUninitialized() = totalRemaining == -1 && firstScreenRemaining == -1

    fun isAllComponentsDone() = totalRemaining == 0

    fun isFirstScreenDone() = firstScreenRemaining == 0

    fun isFirstScreenReady() = firstScreenReady

    fun getRetryIds() = retryIds

    /**
     * All the component that needs update.
     */
    fun getUpdatedIds() = updatedIds

    fun getComponentErrors() = componentErrors

    fun onComponentProcessed(componentID: String) {
        // Until updateData has seen a "component_list", the counters are not touched.
        if (isUninitialized()) {
            return
        }
        if (hasError(componentID)) {
            // The failure strategy runs before the counters drop, so stale data is in place when a
            // count reaches 0.
            applyFailureStrategy(pageData, componentID)
        }
        // true means is first screen component
        val isFirstScreen = pageData?.optJSONObject(componentID)?.optBoolean("is_1st_screen") == true
        if (isFirstScreen) {
            firstScreenRemaining--
            if (firstScreenRemaining == 0) {
                this.firstScreenReady = true
            }
        }
        // Failed components count as processed too; the total reaches 0 whether or not they
        // succeeded.
        totalRemaining--
        Logger2.debug("ServerDataHandler", "processing : $componentID first screen: $isFirstScreen firstScreenComponentCount $firstScreenRemaining totalCount $totalRemaining")
    }

    /**
     * Sets the page data and records the errors of each component.
     * The component counters are initialized only when no page data has been set yet.
     */
    fun updateData(data: JSONObject?, errors: List<ErrorInfo>) {
        if (data != null) {
            // Counters are set only from the first non-null data. Later data replaces pageData but
            // keeps the running counts. For example, component_list ["a","b","c"] with "a" and "c"
            // marked is_1st_screen gives firstScreenRemaining 2 and totalRemaining 3.
            if (pageData == null) {
                // Initialize both totalRemaining & firstScreenRemaining here
                val componentList = data.optJSONArray("component_list")
                if (componentList != null) {
                    firstScreenRemaining = 0
                    for (i in 0 until componentList.length()) {
                        val compItem = data.optJSONObject(componentList.optString(i))
                        // true means is first screen component
                        if (compItem?.optBoolean("is_1st_screen") == true) {
                            firstScreenRemaining++
                        }
                    }
                    totalRemaining = componentList.length()
                }
            }
            //finally we set the page data.
            pageData = data
            // Each new page resets readiness, and only onComponentProcessed sets it back to true.
            firstScreenReady = false
        }
        for (error in errors) {
            val id = error.componentId
            // Errors without an id or with an empty map are dropped. A later error for the same id
            // replaces the earlier one.
            if (id != null && error.error.isNotEmpty()) {
                componentErrors[id] = error.error
            }
        }
    }
}
