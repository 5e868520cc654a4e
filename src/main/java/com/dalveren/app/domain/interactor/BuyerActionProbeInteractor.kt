package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ActionBoxProbeStore
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders
import com.dalveren.app.util.NetworkEventBus

/**
 * The buyer side of [SellerActionProbeInteractor]: for each buyer folder the text of its newest
 * stored action (empty when there is none), posted as ACTION_PROBE_CONTENT_LOAD, which the buyer
 * presenters show as the folders' category texts. Rapid probes run once.
 */
class BuyerActionProbeInteractor(
    eventBus: NetworkEventBus,
    private val idListStore: ActionBoxProbeStore,
    private val actionStore: ActionContentStore
) : DebouncedInteractor<BuyerActionProbeInteractor.BuyerActionProbeRequest>(eventBus) {

    class BuyerActionProbeRequest : DebouncedInteractor.DebounceTask(
        "BuyerActionProbeInteractor",
        "BuyerActionProbeInteractor_SERIAL",
        500,
        true
    )

    fun probe() {
        send(BuyerActionProbeRequest())
    }

    override fun doInBackground(t: BuyerActionProbeRequest?) {
        val map = mutableMapOf<Int, String>()
        NotiFolders.getBuyerFolders().forEach {
            map[it.folderType] = ""
            val lastRecordId = idListStore.getLastActionId(it.folderType)
            if (lastRecordId != -1L) {
                val content = actionStore.getById(lastRecordId)
                if (content != null) {
                    map[it.folderType] = content.content.toString(Charsets.UTF_8)
                }
            }
        }
        appContext.post("ACTION_PROBE_CONTENT_LOAD", map.toMap())
    }
}
