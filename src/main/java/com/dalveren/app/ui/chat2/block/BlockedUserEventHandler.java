package com.dalveren.app.ui.chat2.block;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;
import com.dalveren.app.network.processors.data.ResponseCommonData;

import java.util.List;

/**
 * The blocked-users list's events: the loaded list, a refreshed block list from the server and the
 * answer to a block/unblock (CMD_BLOCK_USER_SUCCESS: an unblocked user leaves the list, a block reloads
 * it; CMD_BLOCK_USER_ERROR) on the network bus, a row's block/unblock tap (BLOCK_USER_CHAT) on the UI bus.
 */
public final class BlockedUserEventHandler implements EventBusRegistration {

    private final BlockedUserPresenter presenter;

    private final EventBusListener loadedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onBlockedUsersLoaded((List<UserBriefInfo>) event.data);
        }
    };

    private final EventBusListener changedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onBlockChanged();
        }
    };

    private final EventBusListener blockedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            DBBlockUser user = (DBBlockUser) event.data;
            if (user.isChatBlocked()) {
                presenter.onBlockChanged();
            } else {
                presenter.removeBlockedUser(user);
            }
        }
    };

    private final EventBusListener blockErrorListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onBlockError((ResponseCommonData) event.data);
        }
    };

    private final EventBusListener toggleListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onToggleBlock((UserBriefInfo) event.data);
        }
    };

    public BlockedUserEventHandler(BlockedUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("BLOCKED_USER_LOAD", loadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CMD_CHECK_USER_BLOCKED_SUCCUSS", changedListener, EventBus.BusType.NETWORK_BUS);
        // A blocked user is listed once his brief is stored: the briefs the list asked for arrive after it.
        EventBus.register("USER_BRIEF_LOAD", changedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CMD_BLOCK_USER_SUCCESS", blockedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CMD_BLOCK_USER_ERROR", blockErrorListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("BLOCKED_USER_LOAD", loadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CMD_CHECK_USER_BLOCKED_SUCCUSS", changedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("USER_BRIEF_LOAD", changedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CMD_BLOCK_USER_SUCCESS", blockedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CMD_BLOCK_USER_ERROR", blockErrorListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("BLOCK_USER_CHAT", toggleListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("BLOCK_USER_CHAT", toggleListener, EventBus.BusType.UI_BUS);
    }
}
