/*
 * Loads the list of integration links and delivers the outcome twice: as an event on the network
 * bus and to an optional listener. setListener stores the listener and calls execute(). onExecute
 * then makes the synchronous call, reads the links from the body and takes the success or the
 * error path. The listener stays set, so later runs call it too.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.http.api.IntegrationApi
import com.dalveren.app.network.http.data.integration.IntegrationItem
import com.dalveren.app.network.http.data.integration.IntegrationResponse
import com.dalveren.app.util.NetworkEventBus

class GetIntegrationLinkListInteractor (
    private val dataEventBus: NetworkEventBus,
    private val api: IntegrationApi
) : BaseInteractor(dataEventBus) {

    /**
     * Callback for callers that want the result directly; onSuccess may receive null when the body
     * has no data or no link list.
     */
    interface IntegrationLinkListener{
        fun onSuccess(integrationLinks: MutableList<IntegrationItem>?)
        fun onFailure(errorCode: Int)
    }

    private var listener: IntegrationLinkListener? = null

    /**
     * Returns null both when the reply is not HTTP 2xx and when an exception occurs, so onExecute
     * cannot tell these cases apart.
     */
    private fun requestIntegrationLinks(): IntegrationResponse? {
        try {
            val result = api.integrationLinkList.execute()

            if (result.isSuccessful) {
                return result.body()
            }
        } catch (e: Exception) {
            Logger2.d(e)
        }

        return null
    }

    override fun onExecute() {
        val response = requestIntegrationLinks()

        if (response != null && response.isSuccess) {
            val integrationItems = response.data?.integrationLinks

            val channel = dataEventBus.networkBus.integrationLinksEvent
            channel.setData(integrationItems)
            channel.send()

            listener?.onSuccess(integrationItems);
        } else {
            // With no response at all the code becomes -1. For example, a timeout makes
            // requestIntegrationLinks return null, and both the event and onFailure get -1.
            val errorcode = response?.errorCode ?: -1

            val channel = dataEventBus.networkBus.integrationLinksErrorEvent
            channel.setData(errorcode)
            channel.send()

            listener?.onFailure(errorcode);
        }
    }

    fun setListener(listener: IntegrationLinkListener) {
        this.listener = listener
        execute()
    }

    override fun getName(): String {
        return "GetIntegrationLinkListInteractor"
    }
}
