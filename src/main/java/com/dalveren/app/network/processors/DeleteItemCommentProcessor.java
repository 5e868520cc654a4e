/*
 * Handles the server's reply to a delete-comment request. It parses a common response and
 * completes the pending request. On a zero error code it hands the response to
 * DeleteItemCommentHandler, which removes the comment from CommentStore, and then posts a success
 * event. A non-zero code, or a request that failed with no reply, ends in one
 * DEL_ITEM_COMMENT_FAIL event carrying the code, message and response.
 */
package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.CommentStore;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class DeleteItemCommentProcessor extends BaseProcessor {
    private DeleteItemCommentHandler deleteItemCommentProcessor() {
        return ShopeeApplication.getComponentHolder().getAppComponent().delItemCommentProcessor();
    }

    @Override
    public void onResponse(byte[] buff, int length) throws IOException {
        ResponseCommon response = WireProvider.WIRE.parseFrom(buff, 0, length, ResponseCommon.class);

        // Completed before the error check, so the pending request is closed whether the server
        // reported success or failure.
        completeRequest(response.requestid);

        if (response.errcode != 0) {
            postFailure(response);
            return;
        }

        // Runs before the EventBus post, so the comment is already gone from CommentStore when the
        // success event goes out; handleSuccess also registers the same event name on the injected
        // NetworkEventBus.
        deleteItemCommentProcessor().handleSuccess(response);

        EventBus.post("DEL_ITEM_COMMENT_SUCCESS", new EventBusEvent(), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void onRequestFailed(String errorMessage) {
        ResponseCommon.Builder builder = new ResponseCommon.Builder();
        // -100 is the code this processor uses for a request that got no reply; errorMessage is
        // not passed on.
        builder.errcode = -100;

        postFailure(builder.build());
    }

    void postFailure(ResponseCommon res) {
        EventBus.post("DEL_ITEM_COMMENT_FAIL", new EventBusEvent(new ResponseCommonData(res.errcode, res.err_message, res)), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 99;
    }

    public static class DeleteItemCommentHandler {
        private NetworkEventBus eventBus;
        private CommentStore commentStore;

        public DeleteItemCommentHandler(NetworkEventBus eventBus, CommentStore commentStore) {
            this.eventBus = eventBus;
            this.commentStore = commentStore;
        }

        public void handleSuccess(ResponseCommon response) {
            commentStore.deleteComment(response.shopid, response.itemid, response.cmtid);
            eventBus.registerNetworkCallback("DEL_ITEM_COMMENT_SUCCESS", new EventBusEvent());
        }
    }
}
