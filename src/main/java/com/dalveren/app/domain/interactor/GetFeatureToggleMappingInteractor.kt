/*
 * Builds one map of feature toggles by calling a live mapping API and then a non-live one, and
 * posts the result, or null, as the feature toggle mapping event. Each item from the live call is
 * marked as a live feature. Items from the non-live call are added, or flagged as non-live too if
 * already present, so an item in both lists carries both flags. Both calls run synchronously
 * inside one try, so an exception in either one discards the whole result.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.FeatureToggleMappingApi
import com.dalveren.app.network.http.data.featuretoggle.FeatureCategory
import com.dalveren.app.network.http.data.featuretoggle.FeatureToggleCompleteMappingResponse
import com.dalveren.app.network.http.data.featuretoggle.FeatureToggleMappingItem
import com.dalveren.app.util.NetworkEventBus

class GetFeatureToggleMappingInteractor(
    dataEventBus: NetworkEventBus,
    private val liveFeatureApi: FeatureToggleMappingApi,
    private val nonLiveFeatureApi: FeatureToggleMappingApi,
) : BaseInteractor(dataEventBus) {

    private fun fetchFeatureToggleMapping(): FeatureToggleCompleteMappingResponse? {
        return try {
            val featureMap: HashMap<FeatureToggleMappingItem, FeatureCategory> = HashMap()
            val results = FeatureToggleCompleteMappingResponse(featureMap)

            val liveFeatureResData = liveFeatureApi.getFeatureToggleMapping().execute()
            if (liveFeatureResData.isSuccessful &&
                liveFeatureResData.body() != null && liveFeatureResData.body()!!.isSuccess()
            ) {
                // A failed or unsuccessful live call adds nothing, and the non-live call still
                // runs.
                liveFeatureResData.body()?.data?.forEach {
                    featureMap[it] = FeatureCategory(true)
                }
            }
            // The error fields are set after each call whether or not it succeeded. The assignment
            // after the second call replaces these values, so the result keeps the non-live call's
            // code and message, which are null if its body is missing.
            results.errorCode = liveFeatureResData.body()?.errorCode
            results.errorMsg = liveFeatureResData.body()?.errorMsg

            val nonLiveFeatureResData = nonLiveFeatureApi.getFeatureToggleMapping().execute()
            if (nonLiveFeatureResData.isSuccessful &&
                nonLiveFeatureResData.body() != null && nonLiveFeatureResData.body()!!.isSuccess()
            ) {
                nonLiveFeatureResData.body()?.data?.forEach {
                    // An item already added by the live call keeps its live flag and only gains
                    // the non-live flag.
                    if (featureMap[it] == null) {
                        featureMap[it] = FeatureCategory(isNonLiveFeature = true)
                    } else {
                        featureMap[it]?.isNonLiveFeature = true
                    }
                }
            }
            results.errorCode = nonLiveFeatureResData.body()?.errorCode
            results.errorMsg = nonLiveFeatureResData.body()?.errorMsg

            return results
        } catch (exception: Exception) {
            Logger2.logException(exception)
            null
        }
    }

    override fun onExecute() {
        // A null result from a thrown exception is still posted, so listeners see null rather than
        // no event.
        val response = fetchFeatureToggleMapping()
        val mappingEvent = eventBus.networkBus.featureToggleMappingEvent
        mappingEvent.setData(response)
        mappingEvent.send()
    }

    override fun getName(): String = "GetFeatureToggleMappingInteractor"
}
