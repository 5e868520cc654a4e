/*
 * Reads a user's block state from the local BlockUserStore on a debounced background task and
 * publishes the result as a ChatBlockInfo on the app's chatBlockInfoEvent channel. checkIfBlocked
 * wraps the id in a Param and submits it. Callers get the answer only through that event, never as
 * a return value.
 */
package com.dalveren.app.ui.chat2.block;

import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.dalveren.app.data.store.BlockUserStore;
import com.dalveren.app.data.viewmodel.ChatBlockInfo;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;
import com.dalveren.app.domain.interactor.base.DebouncedInteractor;
import com.dalveren.app.util.NetworkEventBus;

public class CheckIfUserIsBlockedInteractor extends DebouncedInteractor<CheckIfUserIsBlockedInteractor.Param> {
    private final BlockUserStore blockUserStore;

    public static class Param extends DebouncedInteractor.DebounceTask {
        private final int userId;

        public Param(int userId) {
            // The task key contains the user id, so checks for different users are keyed apart,
            // while repeated checks for one user (for example id 42) share one key.
            super("CheckIfUserIsBlockedInteractor" + userId, "use_case0", 0, false);
            this.userId = userId;
        }
    }

    protected CheckIfUserIsBlockedInteractor(NetworkEventBus eventBus, BlockUserStore blockUserStore) {
        super(eventBus);
        this.blockUserStore = blockUserStore;
    }

    public void checkIfBlocked(int userID) {
        submit(new Param(userID));
    }

    @Override
    protected void doInBackground(Param data) {
        DBBlockUser blockUser = this.blockUserStore.getBlockUser(data.userId);
        // With no stored record, both flags stay false, so that user is reported as neither
        // blocked nor ads-blocked.
        boolean isBlocked = false;
        boolean isAdsBlocked = false;
        if (blockUser != null) {
            isBlocked = blockUser.isBlocked();
            isAdsBlocked = blockUser.isAdsBlocked();
        }
        ChatBlockInfo info = new ChatBlockInfo(data.userId, isBlocked, isAdsBlocked);
        EventBusChannel<ChatBlockInfo> event = this.appContext.getEvents().chatBlockInfoEvent;
        // The data is set before post so that listeners read this user's info.
        event.setData(info);
        event.post();
    }
}
