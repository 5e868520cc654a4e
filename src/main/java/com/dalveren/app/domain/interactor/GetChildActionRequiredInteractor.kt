package com.dalveren.app.domain.interactor

import android.util.Pair
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.data.store.OrderRateStore
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.util.NetworkEventBus

/**
 * The stored rows of one action group, newest first, posted as ACTION_GROUP_LOCAL_LOAD with the
 * group id: the action box keeps them for the group and shows them while the group is open.
 * Repeated loads of one group run once.
 */
class GetChildActionRequiredInteractor(
    eventBus: NetworkEventBus,
    private val contentStore: ActionContentStore,
    private val orderRateStore: OrderRateStore
) : DebouncedInteractor<GetChildActionRequiredInteractor.GroupRequest>(eventBus) {

    class GroupRequest(val groupId: Long) :
        DebouncedInteractor.DebounceTask("GetChildActionRequiredInteractor_$groupId", "GetChildActionRequiredInteractor", 300, true)

    fun loadGroup(groupId: Long) {
        submit(GroupRequest(groupId))
    }

    override fun doInBackground(request: GroupRequest) {
        val rows = contentStore.getByGroupId(request.groupId).map {
            ActionContentInfo().apply { DataMapper.fillActionContentInfo(it, this, orderRateStore) }
        }
        appContext.post("ACTION_GROUP_LOCAL_LOAD", Pair<List<ActionContentInfo>, Long>(rows, request.groupId))
    }
}
