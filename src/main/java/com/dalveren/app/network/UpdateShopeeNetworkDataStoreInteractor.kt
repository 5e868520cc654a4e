/*
 * Syncs the network store's TCP and HTTP switches with two feature toggles each time the
 * interactor runs; each transport is switched on or off independently of the other.
 */
package com.dalveren.app.network

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.arch.network.store.NetworkStoreHandle

class UpdateShopeeNetworkDataStoreInteractor(
    private val featureToggleManager: FeatureToggleManager,
    private val shopeeNetworkDataStore: NetworkStoreHandle
) : BaseInteractor(NetworkEventBus()) {
    override fun onExecute() {
        // An unknown toggle defaults to false, so TCP is disabled unless its toggle is explicitly
        // on.
        if (featureToggleManager.isEnabledOrDefault(
                "7f0f86dcfe0ed082ddcf267b72499d17fb6b31f94382a51a468acdeb9120dd33",
                false
            )
        ) {
            shopeeNetworkDataStore.enableShopeeNetworkTcp()
        } else {
            shopeeNetworkDataStore.disableShopeeNetworkTcp()
        }
        // Same default for HTTP, checked whether or not TCP was enabled above.
        if (featureToggleManager.isEnabledOrDefault(
                "1b0fa5cab54d2b7382faba904f3e0d5e0e8080b6e9e8d8c2641f54a5313a3da0",
                false
            )
        ) {
            shopeeNetworkDataStore.enableShopeeNetworkHttp()
        } else {
            shopeeNetworkDataStore.disableShopeeNetworkHttp()
        }
    }

    override fun getName(): String {
        return "update_shopee_network_dataStore_interactor"
    }
}
