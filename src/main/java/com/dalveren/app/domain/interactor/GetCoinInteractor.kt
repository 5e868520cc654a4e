/*
 * Reads the user's coin balance from the coin API and writes it into the shared MeCounter. A
 * failed call or an exception leaves the previous count untouched and only logs the error.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.viewmodel.MeCounter
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.network.http.api.CoinApi
import com.dalveren.app.util.NetworkEventBus

class GetCoinInteractor(
    dataEventBus: NetworkEventBus,
    private val coinApi: CoinApi,
    private val meCounter: MeCounter,
) : BaseInteractor(dataEventBus) {

    override fun getName(): String {
        return "GetCoinInteractor"
    }

    override fun onExecute() {
        try {
            val response = coinApi.getUserCoins().execute()
            val userCoins = response.body()
            // Both checks must pass. A successful response with a null body changes nothing.
            if (response.isSuccessful && userCoins != null) {
                val coinData = userCoins.coinData
                // A missing coinData or availableAmount is passed as null to DataMapper.unboxLong.
                meCounter.coinCount = DataMapper.unboxLong(coinData?.availableAmount)
            }
        } catch (e: Exception) {
            Logger2.logException(e)
        }
    }
}
