package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.DistributionReadyRequest
import com.dalveren.app.util.NetworkEventBus

/**
 * Tells the chat server that the agent of a sub-account login is ready to be given conversations
 * (`distribution_ready`), last in the login processor's switch handler.
 */
class SendChatEventInteractor(
    eventBus: NetworkEventBus,
    private val subAccountApi: SubaccountChatApi
) : DebouncedInteractor<SendChatEventInteractor.DistributionReadyTask>(eventBus) {

    override fun doInBackground(data: DistributionReadyTask) {
        subAccountApi.distributionReady(DistributionReadyRequest()).execute()
    }

    fun send() {
        submit(DistributionReadyTask())
    }

    class DistributionReadyTask : DebouncedInteractor.DebounceTask("SendChatEventInteractor", "use_case", 0, false)
}
