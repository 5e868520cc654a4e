/*
 * Collects, for each seller notification folder, the text of its most recent action record and
 * publishes the folder-type-to-text map on sellerActionProbeResult. probe sends a request through
 * DebouncedInteractor, and the lookup itself is done in doInBackground.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ActionBoxProbeStore
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders
import com.dalveren.app.util.NetworkEventBus

class SellerActionProbeInteractor(
    eventBus: NetworkEventBus,
    private val idListStore: ActionBoxProbeStore,
    private val actionStore: ActionContentStore
) : DebouncedInteractor<SellerActionProbeInteractor.SellerActionProbeRequest>(eventBus) {

    class SellerActionProbeRequest : DebouncedInteractor.DebounceTask(
        "SellerActionProbeInteractor",
        "SellerActionProbeInteractor_SERIAL",
        500,
        true
    )

    fun probe() {
        send(SellerActionProbeRequest())
    }

    override fun doInBackground(t: SellerActionProbeRequest?) {
        val map = mutableMapOf<Int, String>()
        NotiFolders.getSellerFolderList().forEach {
            // Every folder gets an entry; it stays an empty string when the store has no last id
            // (-1) or no content for that id.
            map[it.folderType] = ""
            val lastRecordId = idListStore.getLastActionId(it.folderType)
            if (lastRecordId != -1L) {
                val content = actionStore.getById(lastRecordId)
                if (content != null) {
                    map[it.folderType] = content.content.toString(Charsets.UTF_8)
                }
            }
        }
        appContext.networkBus.sellerActionProbeResult.let {
            // toMap publishes a read-only copy, so later changes to the working map do not reach
            // listeners.
            it.setData(map.toMap())
            it.fire()
        }
    }
}
