package com.dalveren.app.network.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.network.NetworkManager;
import com.beetalklib.network.app.support.PacketDispatcher;
import com.dalveren.app.data.store.BlockUserStore;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.chatP2P.BlockUserRequest;
import com.dalveren.protocol.action.BlockedUser;
import com.dalveren.protocol.action.ResponseBlockUserList;
import com.dalveren.protocol.action.ResponseCommon;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlockUserProcessorTest {

    /** The requests the job sent wait for a link that tests have not: they are dropped. */
    @After
    public void dropWaitingPackets() {
        NetworkManager.getInstance().disconnect(false);
    }

    private final List<Object> posted = new ArrayList<>();

    private void listen(final String name) {
        EventBus.register(name, new EventBusListener() {
            @Override
            public void onEvent(EventBusEvent event) {
                posted.add(event.data instanceof ResponseCommonData
                        ? name + ":" + ((ResponseCommonData) event.data).errorCode + " " + ((ResponseCommonData) event.data).message
                        : event.data);
            }
        }, EventBus.BusType.NETWORK_BUS);
    }

    private static void dispatch(int command, byte[] body) {
        PacketDispatcher.getInstance().dispatch(command, body, body.length);
    }

    private static BlockUserRequest block(int userId, boolean block) {
        BlockUserRequest request = new BlockUserRequest() {
            @Override
            protected void send() {
            }
        };
        request.requestBlock(userId, block);
        return request;
    }

    private static DBBlockUser row(int userId, boolean blocked) {
        DBBlockUser row = new DBBlockUser();
        row.setUserid(userId);
        row.setBlocked(blocked);
        return row;
    }

    /** The answer to an unblock (206) stores the user as unblocked and tells the list; a refusal tells its reason. */
    @Test
    public void anUnblockIsStoredAndARefusalTold() {
        NetworkRegister.register(new BlockUserProcessor());
        BlockUserStore store = new BlockUserStore();
        store.saveBlockUsers(List.of(row(42, true)));
        listen("CMD_BLOCK_USER_SUCCESS");
        listen("CMD_BLOCK_USER_ERROR");

        String unblock = block(42, false).getRequestInfo().getId();
        dispatch(206, new ResponseCommon.Builder().requestid(unblock).errcode(0).build().toByteArray());
        String refused = block(43, true).getRequestInfo().getId();
        dispatch(206, new ResponseCommon.Builder().requestid(refused).errcode(2).err_message("limit").build()
                .toByteArray());

        assertFalse(store.getBlockUser(42).isChatBlocked());
        assertEquals(null, store.getBlockUser(43));
        assertEquals(2, posted.size());
        assertEquals(42, ((DBBlockUser) posted.get(0)).getUserId());
        assertFalse(((DBBlockUser) posted.get(0)).isChatBlocked());
        assertEquals("CMD_BLOCK_USER_ERROR:2 limit", posted.get(1));
    }

    /** The whole block list (207): listed users are stored blocked, stored ones it no longer lists are unblocked. */
    @Test
    public void theBlockListReplacesTheStoredOne() {
        NetworkRegister.register(new GetBlockUserListProcessor());
        BlockUserStore store = new BlockUserStore();
        store.saveBlockUsers(List.of(row(42, true), row(44, true)));
        listen("CMD_CHECK_USER_BLOCKED_SUCCUSS");

        dispatch(207, new ResponseBlockUserList.Builder().requestid("b-1").errcode(0)
                .user(List.of(new BlockedUser.Builder().userid(42).blocked(true).build(),
                        new BlockedUser.Builder().userid(45).blocked(true).build()))
                .build().toByteArray());

        assertTrue(store.getBlockUser(42).isChatBlocked());
        assertFalse(store.getBlockUser(44).isChatBlocked());
        assertTrue(store.getBlockUser(45).isChatBlocked());
        assertEquals(1, posted.size());
    }
}
