/*
 * Interactor that asks FriendsModule to refresh relation info when BaseInteractor executes it.
 * getName returns a fixed label for it.
 */
package com.dalveren.app.util.friends

import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.friends.FriendsModule

class UpdateRelationInfoInteractor(
    dataEventBus: NetworkEventBus,
    private val friendsModule: FriendsModule
) : BaseInteractor(dataEventBus) {
    override fun onExecute() {
        friendsModule.updateRelationInfo()
    }

    override fun getName(): String {
        return "UpdateRelationInfoInteractor"
    }
}
