package com.dalveren.app.network.processors;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.BlockUserStore;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.manager.UserBriefManager;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.chatP2P.BlockUserRequest;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;
import java.util.Collections;

/**
 * The answer to a block or unblock of a chat partner (command 206, {@link BlockUserRequest}): on
 * success the user's block row and cached brief take the requested state and CMD_BLOCK_USER_SUCCESS
 * carries the row; a refusal, or a request that did not go out (-100), posts CMD_BLOCK_USER_ERROR
 * with its code and message (the blocked-users screen hides its progress and tells them).
 */
public class BlockUserProcessor extends BaseProcessor {
    public static final int COMMAND = 206;
    public static final String SUCCESS = "CMD_BLOCK_USER_SUCCESS";
    public static final String ERROR = "CMD_BLOCK_USER_ERROR";

    @Override
    public int getCommandId() {
        return COMMAND;
    }

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseCommon response = NetworkRegister.WIRE.parseFrom(data, 0, len, ResponseCommon.class);
        completeRequest(response.requestid);
        NetworkRequest request = getRequest(response.requestid);
        handleResponse(response, request instanceof BlockUserRequest ? (BlockUserRequest) request : null,
                new BlockUserStore(), ShopeeApplication.get().appComponent().dataEventBus());
    }

    static void handleResponse(ResponseCommon response, BlockUserRequest request, BlockUserStore store,
            NetworkEventBus eventBus) {
        int errorCode = DataMapper.unboxInt(response.errcode);
        if (errorCode != 0) {
            eventBus.post(ERROR, new ResponseCommonData(errorCode, response.err_message, response));
            return;
        }
        if (request == null) {
            return;
        }
        DBBlockUser row = store.getBlockUser(request.getUserId());
        if (row == null) {
            row = new DBBlockUser();
            row.setUserid(request.getUserId());
        }
        row.setBlocked(request.isBlock());
        store.saveBlockUsers(Collections.singletonList(row));
        UserBriefInfo brief = UserBriefManager.getInstance().getUserBrief(request.getUserId());
        if (brief != null) {
            brief.setIsChatBlocked(request.isBlock());
        }
        eventBus.post(SUCCESS, row);
    }

    @Override
    public void onRequestFailed(String requestId) {
        super.onRequestFailed(requestId);
        ShopeeApplication.get().appComponent().dataEventBus().post(ERROR, new ResponseCommonData(-100, null, null));
    }
}
