package com.dalveren.app.domain.interactor;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The offer reply interactor the chat graph makes for each sub-account offer presenter
 * (`OfferChatPresenter`'s `mReplyOfferChatInteractor`), from the user's event bus, chat store and
 * the user. Its holder calls no member of it.
 */
public class ChatPopupInteractor {
    public ChatPopupInteractor(NetworkEventBus eventBus, ChatStore chatStore, UserInfo userInfo) {
    }
}
