package com.dalveren.app.ui.subaccount.domain.interactor;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.ui.subaccount.data.network.model.BizConv;
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ConversationItem;
import java.util.Map;

/**
 * A sub-account conversation interactor of any kind listens for changed unread counts
 * (SubAccountUnreadStore posts them on saChatUpdated, SA_CHAT_MESSAGE_ARRIVED): each row it holds takes
 * the store's count, and the rows go out again.
 */
public final class BaseSubAccountConversationsBusRegistrar implements EventBusRegistration {

    private final BaseSubAccountConversationsInteractor<?> interactor;

    private final EventBusListener unreadChangedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            synchronized (interactor.getCacheData()) {
            for (Map.Entry<BizConv, ConversationItem> row : interactor.getCacheData().entrySet()) {
            BizConv key = row.getKey();
            row.getValue().setUnreadCount(interactor.getUnreadStore().getUnreadCount(Long.parseLong(key.getConvId()), key.getBizId()));
            }
            }
            interactor.notifyDataChanged();
        }
    };

    public BaseSubAccountConversationsBusRegistrar(BaseSubAccountConversationsInteractor<?> interactor) {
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
