package com.dalveren.app.domain.interactor

import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.helper.ActivityListLoader
import com.dalveren.app.util.NetworkEventBus

/**
 * The activity list of the buyer's action box: built from the local stores by [ActivityListLoader]
 * (what is missing is asked of the server there) and posted as ACTIVITY_LIST_LOCAL_PROBE, which
 * shows the newest activity's message. Repeated refreshes within the request's delay run once.
 */
class ActivityInteractor2(
    eventBus: NetworkEventBus,
    private val loader: ActivityListLoader,
) : DebouncedInteractor<ActivityListLoader.ActivityListRequest>(eventBus) {

    fun refresh() {
        submit(ActivityListLoader.ActivityListRequest.ofAll())
    }

    override fun doInBackground(pkg: ActivityListLoader.ActivityListRequest) {
        appContext.post("ACTIVITY_LIST_LOCAL_PROBE", loader.loadActivityItems(pkg))
    }
}
