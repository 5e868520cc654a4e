/*
 * Fetches the latest activity chat for an activity id through the friends module and posts it as
 * the friend activity detail event. setActivityId stores the id and then calls execute. onExecute
 * does nothing when the friends chat banner is disabled or no id has been set. On success the data
 * and the auto-expand flag are wrapped in a view model. Errors are only reported through DevAlert,
 * so no event is sent on failure.
 */
package com.dalveren.app.domain.interactor

import com.ixtefen.devalert.library.DevAlert
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.friends.FriendsModule
import com.dalveren.friends.api.GetLatestActivityRequest

class GetUserLatestActivityChatInteractor(
    private val friendsModule: FriendsModule,
    featureToggleManager: FeatureToggleManager,
    dataEventBus: NetworkEventBus,
) : com.dalveren.app.domain.interactor.BaseInteractor(dataEventBus) {

    private var activityId: Int? = null

    override fun onExecute() {
        if (!friendsModule.isFriendsChatBannerEnabled()) return
        activityId?.let { id ->
            friendsModule.getUserLatestActivityChatApi(
                GetLatestActivityRequest(id),
                { data, autoExpand ->
                    val activityEvent = eventBus.networkBus.friendActivityDetailEvent
                    activityEvent.setData(ContactFriendActivityDetailViewModel(data, autoExpand))
                    activityEvent.send()
                },
                { error ->
                    DevAlert.report(getName(), error)
                },
            )
        }
    }

    fun setActivityId(activityId: Int) {
        this.activityId = activityId
        execute()
    }

    override fun getName(): String {
        return "GetUserLatestActivityChatInteractor"
    }
}
