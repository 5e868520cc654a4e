package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.BlacklistStore;
import com.dalveren.app.network.request.chatP2P.GetBlockUserListRequest;
import com.dalveren.app.util.NetworkEventBus;

/**
 * Asks the server for the user's block list (GetBlockUserListRequest) when the chat list opens; the
 * answer's processor keeps it for the chat screens.
 */
public class BlacklistInteractor extends BaseInteractor {
    public BlacklistInteractor(NetworkEventBus eventBus, BlacklistStore blacklistStore) {
        super(eventBus);
    }

    /** Fetches the block list. */
    public void load() {
        execute();
    }

    @Override
    protected void onExecute() {
        new GetBlockUserListRequest().submit();
    }

    @Override
    protected String getName() {
        return "blacklist_interactor";
    }
}
