package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.domain.interactor.base.BaseMultiResultInteractor
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.store.DistributionStatusStore
import com.dalveren.app.ui.subaccount.domain.interactor.base.LimitConfig
import com.dalveren.app.util.NetworkEventBus

/**
 * Loads the agent's distribution status from the server and stores it. When the request fails,
 * the stored status is given with the failure code.
 */
class FetchSAStatusInteractor(
    eventBus: NetworkEventBus,
    private val subAccountApi: SubaccountChatApi,
    private val statusStore: DistributionStatusStore
) : BaseMultiResultInteractor<GetDistributionStatusInteractor, SAStatusResult>(eventBus) {

    override fun onResult(result: SAStatusResult) {
        eventBus.post("GET_SUBACCOUNT_DISTRIBUTION_STATUS", result)
    }

    override fun process(data: GetDistributionStatusInteractor, resultCollector: ResultCollector<SAStatusResult>) {
        try {
            val response = subAccountApi.getDistributionStatus(Any()).execute()
            val status = response.body()?.takeIf { response.isSuccessful && it.isSuccess() }?.data?.distributionStatus
            if (status != null) {
                statusStore.setDistributionStatus(status)
                resultCollector.deliver(SAStatusResult(status))
                return
            }
        } catch (t: Throwable) {
            Logger2.d(t)
        }
        resultCollector.deliver(SAStatusResult(statusStore.getDistributionStatus(), LimitConfig.errorCode()))
    }
}
