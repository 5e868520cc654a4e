package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.dalveren.app.data.store.CommentStore;
import com.dalveren.app.database.orm.bean.DBItemComment;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.network.WireProvider;
import com.dalveren.app.network.request.UserInfoRequest;
import com.dalveren.protocol.action.ResponseItemCmtList;
import com.dalveren.protocol.shop.ItemCmt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.List;

/**
 * Handles command 69, the answer to ItemCommentListRequest (a page of an item's comments or
 * ratings). The comments are stored where the comment list reads them back, and COMMENT_LIST_LOAD
 * is posted (the server's counterpart of COMMENT_LIST_LOCAL_LOAD), on which the comment list loads
 * them from the store. A refused page stores nothing.
 */
public class ItemCommentListProcessor extends BaseProcessor {

    @Override
    public void onResponse(byte[] data, int len) throws IOException {
        ResponseItemCmtList response = WireProvider.WIRE.parseFrom(data, 0, len, ResponseItemCmtList.class);
        completeRequest(response.requestid);
        if (DataMapper.unboxInt(response.errcode) != 0) {
            return;
        }
        List<DBItemComment> comments = new ArrayList<>();
        for (ItemCmt itemCmt : response.cmt) {
            DBItemComment comment = new DBItemComment();
            DataMapper.fillDbItemComment(itemCmt, comment);
            comments.add(comment);
        }
        new CommentStore().saveComments(comments);
        // the writers' names and pictures, which the list shows once they are stored (GET_USER_INFO_LOAD)
        Set<Integer> writers = new LinkedHashSet<>();
        for (ItemCmt itemCmt : response.cmt) {
            writers.add(DataMapper.unboxInt(itemCmt.userid));
        }
        if (!writers.isEmpty()) {
            new UserInfoRequest().fetchUserInfos(new ArrayList<>(writers));
        }
        EventBus.post("COMMENT_LIST_LOAD", new EventBusEvent(response.requestid), EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public int getCommandId() {
        return 69;
    }
}
