/*
 * Loads the mapping between readable feature toggle names and their hashed names, and supplies the
 * readable-name list to FeatureToggleView for display and search. loadMappings shows progress and
 * starts the interactor. onMappingLoaded fills two lookup maps and a per-name category map, then
 * builds the searchable list from the manager's hashed toggle names. Cells later resolve a
 * readable name back to its hashed name and category through getHashedName and getCategory. The
 * event handler is registered in onInit and for UI in onStart, and is released in the matching
 * teardown callbacks.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import com.ixtefen.andriod.appkit.eventbus.EventHandler
import com.dalveren.app.domain.interactor.GetFeatureToggleMappingInteractor
import com.dalveren.app.network.http.data.featuretoggle.FeatureCategory
import com.dalveren.app.network.http.data.featuretoggle.FeatureToggleCompleteMappingResponse
import com.dalveren.app.network.http.data.featuretoggle.FeatureToggleMappingItem
import com.dalveren.app.ui.base.BasePresenter2
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.ToastUtils2

class FeatureTogglePresenter(
    private val featureToggleManager: FeatureToggleManager,
    private val getFeatureToggleMappingInteractor: GetFeatureToggleMappingInteractor,
) : BasePresenter2<FeatureToggleView>() {
    /**
     * Both maps are filled together for each item and are never cleared, so a reload adds entries
     * and overwrites earlier ones that have the same key.
     */
    private val nameToHashedName: MutableMap<String?, String?> = mutableMapOf()
    private val hashedNameToName: MutableMap<String?, String?> = mutableMapOf()
    private var categoriesByName: Map<String?, FeatureCategory> = emptyMap()
    private val eventHandler = EventHandler.get(this)

    /**
     * Assigned only on a successful load; search and resetSearch throw an uninitialized-property
     * error if they run before that.
     */
    private lateinit var searchDataSource: List<String>

    fun loadMappings() {
        view.showProgress()
        getFeatureToggleMappingInteractor.execute()
    }

    fun getHashedName(name: String?): String? {
        return nameToHashedName[name]
    }

    fun getCategory(name: String?): FeatureCategory? {
        return categoriesByName[name]
    }

    fun getFeatureToggleManager(): FeatureToggleManager {
        return featureToggleManager
    }

    fun onMappingLoaded(featureToggleCompleteMappingResponse: FeatureToggleCompleteMappingResponse?) {
        view.hideProgress()

        val response = featureToggleCompleteMappingResponse
        if (response != null && response.isSuccess) {
            val data: Map<FeatureToggleMappingItem, FeatureCategory> =
                response.data
            data.forEach { (item, _) ->
                nameToHashedName[item.name] = item.hashed_name
                hashedNameToName[item.hashed_name] = item.name
            }
            // If two items share a name, mapKeys keeps the category of the later item.
            categoriesByName = data.mapKeys { it.key.name }

            val toggleNames = featureToggleManager.toggleNames

            // Lists only toggles that are known to the manager and that also have a mapping.
            // Unmapped hashed names are dropped. Order follows toggleNames.
            val dataSource: List<String> = toggleNames.mapNotNull { hashedName ->
                hashedNameToName[hashedName]
            }.toList()

            searchDataSource = dataSource

            view.showResults(dataSource)
        } else {
            // Progress is already hidden at this point; a null response reports the errorCode as
            // null.
            val responseErrorCode =
                featureToggleCompleteMappingResponse?.errorCode
            ToastUtils2.showErrorMessage(
                "Failed to feature toggle name mapping, " +
                        "please make sure your phone is connected to VPN (errorCode=$responseErrorCode)"
            )
        }
    }

    fun search(searchQuery: String) {
        if (searchQuery.isEmpty()) {
            view.showResults(searchDataSource)
            return
        }

        val filteredData = mutableListOf<String>()
        for (x in searchDataSource) {
            // Case-sensitive substring test: the query "ab" keeps "tab" but not "TAB".
            if (x.contains(searchQuery)) {
                filteredData.add(x)
            }
        }
        view.showResults(filteredData)
    }

    fun resetSearch() {
        view.showResults(searchDataSource)
    }

    override fun onDestroy() {
        eventHandler.unregister()
    }

    override fun onInit() {
        eventHandler.register()
    }

    override fun onStop() {
        super.onStop()
        eventHandler.unregisterUI()
    }

    override fun onStart() {
        super.onStart()
        eventHandler.registerUI()
    }
}
