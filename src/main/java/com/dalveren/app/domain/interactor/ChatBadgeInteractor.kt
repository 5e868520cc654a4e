package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ChatDraftStore
import com.dalveren.app.data.store.ItemStore
import com.dalveren.app.util.NetworkEventBus

/**
 * The item load of the offer sheets and the comment list under the name their graphs build
 * ([CommentInteractorFactory]): [ItemDetailInteractor]'s work, the stored item posted as
 * ITEM_DETAIL_LOAD, else asked of the server.
 */
class ChatBadgeInteractor(
    eventBus: NetworkEventBus,
    modelStore: ChatDraftStore,
    itemStore: ItemStore,
) : ItemDetailInteractor(eventBus, modelStore, itemStore) {

    /** The sub-account offer chat's name for [load]. */
    fun getProductInfo(shopId: Int, itemId: Long) = load(shopId, itemId)
}
