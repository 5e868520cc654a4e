package com.dalveren.app.network.processors;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.BlockUserStore;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.request.chatP2P.GetBlockUserListRequest;
import com.dalveren.protocol.action.BlockedUser;
import com.dalveren.protocol.action.ResponseBlockUserList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's block list (command 207, {@link GetBlockUserListRequest}), the same answer as a block
 * check's (command 208) and handled by its handler: the listed users are stored with their state
 * and those without a stored brief fetched, then CMD_CHECK_USER_BLOCKED_SUCCUSS (the blocked-users
 * screen reloads). As the list is whole, a stored user it no longer holds is no longer blocked.
 */
public class GetBlockUserListProcessor extends BaseProcessor {
    public static final int COMMAND = 207;

    @Override
    public int getCommandId() {
        return COMMAND;
    }

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseBlockUserList response = NetworkRegister.WIRE.parseFrom(data, 0, len, ResponseBlockUserList.class);
        completeRequest(response.requestid);
        if (response.errcode != null && response.errcode == 0) {
            unblockUnlisted(response.user, new BlockUserStore());
        }
        handler().handleBlockedUsers(response);
    }

    /** Stored users blocked here whom the whole list no longer holds are stored as not blocked. */
    static void unblockUnlisted(List<BlockedUser> listed, BlockUserStore store) {
        Set<Integer> listedIds = new HashSet<>();
        if (listed != null) {
            for (BlockedUser user : listed) {
                listedIds.add(user.userid);
            }
        }
        List<DBBlockUser> unblocked = new ArrayList<>();
        for (DBBlockUser row : store.getBlockUsers()) {
            if (row.isChatBlocked() && !listedIds.contains(row.getUserId())) {
                row.setBlocked(false);
                unblocked.add(row);
            }
        }
        store.saveBlockUsers(unblocked);
    }

    @Override
    public void onRequestFailed(String requestId) {
        super.onRequestFailed(requestId);
        handler().handleError();
    }

    private static CheckUserBlockedProcessor.CheckUserBlockedHandler handler() {
        return ShopeeApplication.get().appComponent().newCheckUserBlockedProcessor();
    }
}
