package com.dalveren.app.domain.interactor

import android.util.Pair
import com.dalveren.app.data.store.ActionBoxProbeStore
import com.dalveren.app.data.store.ActionContentStore
import com.dalveren.app.data.store.OrderRateStore
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.ui.actionbox2.ActionBoxPresenter
import com.dalveren.app.util.NetworkEventBus

/**
 * The rows of one action-box folder from the local stores: the folder's stored id list, newest
 * first, up to the limit asked for; a group's row holds the group's cached rows as its children and
 * opens expanded while the group is open (read). Posted as ACTION_CONTENT_LOCAL_LOAD with a [Result] naming the folder, so only the
 * presenter of that folder takes it.
 */
class GetActionRequiredInteractor(
    eventBus: NetworkEventBus,
    private val contentStore: ActionContentStore,
    private val idListStore: ActionBoxProbeStore,
    private val orderRateStore: OrderRateStore
) : DebouncedInteractor<GetActionRequiredInteractor.ContentRequest>(eventBus) {

    class Result(@JvmField val tabType: Int, @JvmField val replaceList: Boolean)

    class ContentRequest(
        val tabType: Int,
        val groupStates: Map<Long, ActionBoxPresenter.GroupState>,
        val limit: Int,
        val replaceList: Boolean
    ) : DebouncedInteractor.DebounceTask("GetActionRequiredInteractor", "GetActionRequiredInteractor_$tabType", 0, false)

    fun fetchContents(tabType: Int, groupStates: Map<Long, ActionBoxPresenter.GroupState>, limit: Int, replaceList: Boolean) {
        submit(ContentRequest(tabType, HashMap(groupStates), limit, replaceList))
    }

    override fun doInBackground(request: ContentRequest) {
        val ids = idListStore.getList(request.tabType).take(request.limit)
        val byId = contentStore.getByIds(ids).associateBy { it.id }
        val rows = ArrayList<ActionContentInfo>()
        for (id in ids) {
            val content = byId[id] ?: continue
            val info = ActionContentInfo()
            DataMapper.fillActionContentInfo(content, info, orderRateStore)
            val group = if (info.groupId > 0) request.groupStates[info.groupId] else null
            if (group != null) {
                group.contents?.let { children -> info.childList = children.filter { it.id != info.id } }
                info.isInitiallyExpanded = group.read
            }
            rows.add(info)
        }
        appContext.post("ACTION_CONTENT_LOCAL_LOAD", Pair<List<ActionContentInfo>, Result>(rows, Result(request.tabType, request.replaceList)))
    }
}
