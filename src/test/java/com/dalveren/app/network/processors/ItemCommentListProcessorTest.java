package com.dalveren.app.network.processors;

import static org.junit.Assert.assertEquals;

import com.beetalklib.network.app.support.PacketDispatcher;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.dalveren.app.data.store.CommentStore;
import com.dalveren.app.database.orm.bean.DBItemComment;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.protocol.action.ResponseItemCmtList;
import com.dalveren.protocol.shop.ItemCmt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemCommentListProcessorTest {

    /** A page of an item's comments from the server is kept where the comment list reads it, and the list is told. */
    @Test
    public void commentPageReachesTheCommentList() {
        NetworkRegister.register(new ItemCommentListProcessor());
        final List<Object> loads = new ArrayList<>();
        EventBus.register("COMMENT_LIST_LOAD", new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                loads.add(event.data);
            }
        }, EventBus.BusType.NETWORK_BUS);

        byte[] body = new ResponseItemCmtList.Builder().requestid("page-0").errcode(0).cmt(Arrays.asList(
                new ItemCmt.Builder().cmtid(1L).shopid(5).itemid(50L).userid(7).comment("fits well").ctime(100).build(),
                new ItemCmt.Builder().cmtid(2L).shopid(5).itemid(50L).userid(8).comment("fast").ctime(200).build()))
                .build().toByteArray();
        PacketDispatcher.getInstance().dispatch(69, body, body.length);

        List<DBItemComment> stored = new CommentStore().getComments(5, 50L);
        assertEquals(2, stored.size());
        assertEquals("fast", stored.get(0).getComment());
        assertEquals(Arrays.<Object>asList("page-0"), loads);
    }
}
