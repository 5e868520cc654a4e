/*
 * Sends a distribution-status change to the server on the calling thread and always delivers one
 * CursorRequest. If the call succeeds, that result carries the new status; otherwise it carries
 * LimitConfig.errorCode(). process makes the blocking call and hands the result to the collector,
 * and onResult then posts it on the network event bus.
 */
package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseMultiResultInteractor
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.SetDistributionStatusRequest
import com.dalveren.app.ui.subaccount.data.store.DistributionStatusStore
import com.dalveren.app.ui.subaccount.domain.interactor.base.LimitConfig
import com.dalveren.app.util.NetworkEventBus

class SubAccountStatusInteractor(eventBus: NetworkEventBus,
                                 private val SubAccountAPI: SubaccountChatApi,
                                 private val SAStatusStore: DistributionStatusStore)
    : BaseMultiResultInteractor<SetDistributionStatusData, CursorRequest>(eventBus) {

    /**
     * The status result reaches listeners through the network bus, under the name the chat list's
     * event presenter listens to.
     */
    override fun onResult(result: CursorRequest) {
        eventBus.post("SET_SUBACCOUNT_DISTRIBUTION_STATUS", result)
    }

    override fun process(data: SetDistributionStatusData, emitter: BaseMultiResultInteractor.ResultCollector<CursorRequest>) {
        try {
            val response = SubAccountAPI.setDistributionStatus(
                    SetDistributionStatusRequest(data.distributionStatus))
                    .execute()
            val body = response.body()

            // All three checks must pass. Even an HTTP success is not enough if the body is
            // missing or its own flag reports failure. The store is written before delivery, so
            // listeners that read it see the new status.
            if (response.isSuccessful && body != null && body.isSuccess()) {
                SAStatusStore.setDistributionStatus(data.distributionStatus)
                emitter.deliver(CursorRequest(data.distributionStatus))
                return
            }
        }
        catch (t: Throwable) {
            Logger2.d(t)
        }
        // This is reached after any thrown error or failed response, because the success path
        // returns before it.
        emitter.deliver(CursorRequest(code = LimitConfig.errorCode()))
    }

}
