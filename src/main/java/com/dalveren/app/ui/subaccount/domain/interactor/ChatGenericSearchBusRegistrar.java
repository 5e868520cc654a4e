package com.dalveren.app.ui.subaccount.domain.interactor;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.ui.subaccount.data.network.model.BizConv;
import java.util.HashMap;

/**
 * The generic chat search's interactor listens for changed unread counts (SubAccountUnreadStore posts
 * them on saChatUpdated, SA_CHAT_MESSAGE_ARRIVED): the rows it holds take the store's counts, as the
 * conversation list's interactor does.
 */
public final class ChatGenericSearchBusRegistrar implements EventBusRegistration {

    private final ChatGenericSearchInteractor interactor;

    private final EventBusListener unreadChangedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            HashMap<BizConv, Integer> counts = new HashMap<>();
            synchronized (interactor.getCacheData()) {
            for (BizConv key : interactor.getCacheData().keySet()) {
            counts.put(key, interactor.getUnreadStore().getUnreadCount(Long.parseLong(key.getConvId()), key.getBizId()));
            }
            }
            interactor.updateUnreadCounts(counts);
        }
    };

    public ChatGenericSearchBusRegistrar(ChatGenericSearchInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void register() {
        EventBus.register("SA_CHAT_MESSAGE_ARRIVED", unreadChangedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("SA_CHAT_MESSAGE_ARRIVED", unreadChangedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        // Nothing listens on the UI bus.
    }

    @Override
    public void unregisterUI() {
        // Nothing listens on the UI bus.
    }
}
