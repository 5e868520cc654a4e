/*
 * Drives the chat list for tabs 0, 1 and 2 held in tabType. The on* handlers, wired through
 * busSubscriber, call reloadChats, reloadCurrentTab or refreshTab, which pick an interactor per
 * tab. Results return via onTabChatsLoaded, onPendingChats and onChatsLoaded, each ignored unless
 * its tab is current. pendingReload decides whether reloads run now or are remembered and replayed
 * in onStop. Paging uses pageIndex, the tab-1 cursor and totalCount.
 */
package com.dalveren.app.ui.chat2;

import android.util.Pair;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatPendingReload;
import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.domain.interactor.ChatBadgeInteractorImpl;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.domain.interactor.base.InteractorResult;
import com.dalveren.app.domain.interactor.BlacklistInteractor;
import com.dalveren.app.domain.interactor.ChatMessageInteractor2;
import com.dalveren.app.domain.interactor.chat.ClearConversationInteractor;
import com.dalveren.app.domain.interactor.chat.FetchUnreadChatInteractor;
import com.dalveren.app.domain.interactor.newi.ChatBadgeInteractor;
import com.dalveren.app.domain.interactor.newi.ChatBadgeInteractor2;
import com.dalveren.app.domain.interactor.newi.FriendChatInteractor;
import com.dalveren.app.domain.interactor.newi.UnRepliedChatListInteractor;
import com.dalveren.app.domain.interactor.newi.ChatListLoadingInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class ChatListPresenter extends BasePresenter2<ChatListView2> implements LoadMoreScrollListener.OnLoadMoreListener {

    private final ChatBadgeInteractor chatBadgeInteractor;
    private final ChatMessageInteractor2 chatMessageInteractor2;
    private final ChatBadgeInteractor2 chatBadgeInteractor2;
    private final ChatBadgeInteractorImpl chatBadgeInteractorImpl;
    private final ChatListLoadingInteractor chatListLoadingInteractor;
    private final BlacklistInteractor blacklistInteractor;
    private final FriendChatInteractor friendChatInteractor;
    private final UnRepliedChatListInteractor unRepliedChatListInteractor;

    private final ClearConversationInteractor clearConversationInteractor;

    /**
     * Shared gate for reloads: isViewVisible decides whether work runs now, and the pending and
     * need-fetch flags record what onStop should replay.
     */
    private final ChatPendingReload pendingReload;
    private int tabType;
    /**
     * Incremented on every onLoadMore and never reset in this class, including by setTab.
     */
    private int pageIndex = 0;
    private int totalCount = 0;
    /**
     * Set by onMessagesRead to skip exactly the next onSyncRequested; onMessageRead clears it.
     */
    private boolean suppressRefresh;

    private final EventBusRegistration busSubscriber = EventHandlerFactory.forChatListPresenter(this);
    private final GetFriendInfoInteractor getFriendInfoInteractor;
    private final FetchUnreadChatInteractor fetchUnreadChatInteractor;
    /**
     * (timestamp, offset) for tab-1 unread fetches. loadMore adds 20 to the offset, and a
     * successful onPendingUpdated resets it to the returned timestamp with offset 0.
     */
    private Pair<Long, Integer> cursor = new Pair<>(Long.MAX_VALUE, 20);

    public ChatListPresenter(
            ChatBadgeInteractor chatBadgeInteractor,
            FriendChatInteractor friendChatInteractor,
            ChatBadgeInteractorImpl chatBadgeInteractorImpl,
            ChatBadgeInteractor2 chatBadgeInteractor2,
            ChatListLoadingInteractor chatListLoadingInteractor,
            ChatMessageInteractor2 chatMessageInteractor2,
            BlacklistInteractor blacklistInteractor,
            GetFriendInfoInteractor getFriendInfoInteractor,
            FetchUnreadChatInteractor fetchUnreadChatInteractor,
            ClearConversationInteractor clearConversationInteractor,
            UnRepliedChatListInteractor unRepliedChatListInteractor) {
        this.pendingReload = new ChatPendingReload();
        this.friendChatInteractor = friendChatInteractor;
        this.chatListLoadingInteractor = chatListLoadingInteractor;
        this.chatBadgeInteractor2 = chatBadgeInteractor2;
        this.chatBadgeInteractorImpl = chatBadgeInteractorImpl;
        this.chatBadgeInteractor = chatBadgeInteractor;
        this.chatMessageInteractor2 = chatMessageInteractor2;
        this.blacklistInteractor = blacklistInteractor;
        this.getFriendInfoInteractor = getFriendInfoInteractor;
        this.fetchUnreadChatInteractor = fetchUnreadChatInteractor;
        this.unRepliedChatListInteractor = unRepliedChatListInteractor;
        this.clearConversationInteractor = clearConversationInteractor;
    }

    /**
     * When reloads cannot run now, both flags are set so onStop replays through refresh, which
     * calls this method again. Tab 1 always passes true for showLoading, and tab 2 has no branch
     * here.
     */
    private void reloadChats(boolean showLoading) {
        if (!pendingReload.isViewVisible()) {
            pendingReload.setNeedFetch(true);
            pendingReload.setPendingReload(true);
            return;
        }
        pendingReload.setNeedFetch(false);
        pendingReload.setPendingReload(false);

        switch (tabType) {
            case 0:
                chatBadgeInteractor.load(pageIndex, showLoading);
                break;
            case 1:
                chatBadgeInteractor2.load(pageIndex, true);
                break;
        }
    }


    /**
     * Only tab 1 pages here: from (t, 20) the next call fetches offset 40. The request id is this
     * presenter's hashCode, so onPendingUpdated can drop other presenters' results.
     */
    private void loadMore() {
        switch (tabType) {
            case 0: {
                return;
            }
            case 1: {
                cursor = new Pair<>(cursor.first, cursor.second + 20);
                long ts = cursor.first;
                int offset = cursor.second;
                fetchUnreadChatInteractor.fetchUnreadChats(this.hashCode(), ts, offset, false);
                break;
            }
            case 2: {
                return;
            }
        }
    }

    /**
     * Unlike reloadChats this sets only the pending flag, so a deferred call is replayed through
     * this method rather than refresh. Tab 1 passes false for showLoading here.
     */
    private void reloadCurrentTab() {
        if (!pendingReload.isViewVisible()) {
            pendingReload.setPendingReload(true);
            return;
        }
        pendingReload.setPendingReload(false);

        switch (tabType) {
            case 0:
                friendChatInteractor.load(pageIndex);
                break;
            case 1:
                chatBadgeInteractor2.load(pageIndex, false);
                break;
            case 2:
                unRepliedChatListInteractor.reload();
                break;
            default:
                break;
        }
    }

    private void showChats(List<ChatItem2> chatItems) {
        view.setChatItems(chatItems);
        // Auto-load resumes only when the list is exactly one short of the total from the last
        // onLoadMore. With totalCount 40, 39 items resumes and 40 pauses. Before any onLoadMore
        // totalCount is 0, so it always pauses.
        if ((chatItems.size() + 1) == totalCount) {
            view.resumeAutoLoad();
        } else {
            view.pauseAutoLoad();
        }
    }

    private void showChatsCopy(List<ChatItem2> chatItems) {
        // The view gets its own ArrayList, so later changes to the caller's list do not reach it.
        List<ChatItem2> chats = new ArrayList<>(chatItems);
        view.setChatItems(chats);
        if ((chats.size() + 1) == totalCount) {
            view.resumeAutoLoad();
        } else {
            view.pauseAutoLoad();
        }
    }

    private void refreshTab() {
        switch (tabType) {
            case 0:
                chatListLoadingInteractor.load(true);
                getFriendInfoInteractor.refreshAllFriends();
                break;
            case 1:
                chatBadgeInteractor2.load(pageIndex, true);
                // Requests (pageIndex + 1) pages of 20 at once from Long.MAX_VALUE; e.g. pageIndex
                // 2 gives offset 60, computed as a long and cast to int.
                fetchUnreadChatInteractor.fetchUnreadChats(this.hashCode(), Long.MAX_VALUE, (int) ((pageIndex + 1) * 20L), false);
                break;

            case 2:
                unRepliedChatListInteractor.refreshInitial();
                break;
            default:
                break;
        }
    }

    private void refresh() {
        reloadChats(false);
    }

    public void togglePin(int position) {
        chatBadgeInteractorImpl.markRead(position);
    }

    public void deleteChat(long conversationId, int position) {
        view.stopLoading();
        clearConversationInteractor.clearConversation(conversationId, position);
    }

    public void setTab(int type) {
        this.tabType = type;
        refreshTab();
        // Tab 2 skips refresh because reloadChats has no tab-2 branch.
        if (this.tabType != 2) {
            refresh();
        }
    }

    public void setChatLimit(int chatLimit) {
        chatMessageInteractor2.markUnread(chatLimit);
    }

    void onItemChanged(int conversationId) {
        reloadCurrentTab();
    }

    void onDeleteResult(InteractorResult<Unit> result) {
        // deleteChat stopped loading before the request. This restarts it on both outcomes; only
        // success reloads the tab.
        view.startLoading();
        if (result instanceof InteractorResult.Success) {
            reloadCurrentTab();
        } else {
            ToastManager.getInstance().showResourceToast(R.string.sp_network_error);
        }
    }

    void onSyncRequested() {
        // The first sync after onMessagesRead is consumed and skipped; later syncs check the
        // scroll position and refresh.
        if (suppressRefresh) {
            suppressRefresh = false;
        } else {
            view.checkScrollPosition();
            refresh();
        }
    }

    void onRefreshRequested() {
        reloadCurrentTab();
        view.startLoading();
    }

    void onStatusChanged() {
        reloadCurrentTab();
    }

    void onChatsLoaded(List<ChatItem2> chatItems) {
        // Only tab 2 takes this result. A null list is ignored, and auto-load stays paused because
        // tab 2 pages through loadNextPage instead.
        if (tabType == 2) {
            if (chatItems != null) {
                List<ChatItem2> chatItemArrayCopy = new ArrayList<>(chatItems);
                view.setChatItems(chatItemArrayCopy);
                view.pauseAutoLoad();
            }
        }
    }

    void onPendingUpdated(FetchUnreadChatInteractor.FetchUnreadChatResult result) {
        //ignore other components
        if (this.hashCode() != result.getRequestId()) {
            return;
        }
        // On success the cursor moves to the returned timestamp with offset 0, so the next
        // loadMore asks for offset 20 from there. A failure leaves the cursor unchanged.
        if (result.isSuccess()) {
            this.cursor = new Pair<>(result.getNextTimestamp(), 0);
            refresh();
        }
    }

    void onRemoveChat(String ignore) {
        reloadCurrentTab();
    }

    void onChatUpdate() {
        reloadCurrentTab();
    }

    void onTabChatsLoaded(List<ChatItem2> chatItems) {
        if (tabType == 0) {
            showChats(chatItems);
        }
    }

    void onTabRefresh() {
        // Re-running setTab with the current tab repeats refreshTab and refresh; tab 2 uses the
        // interactor's own refresh instead.
        if (tabType != 2) {
            setTab(tabType);
        } else {
            unRepliedChatListInteractor.refresh();
        }
    }

    void onMessageRead(ChatMessage message) {
        suppressRefresh = false;
    }

    void onMessagesRead(List<Object> messages) {
        suppressRefresh = true;
    }

    void onNewMessageReload() {
        refresh();
    }

    void onNewMessage(ChatMessage message) {
        view.checkScrollPosition();
        refresh();
    }

    void onUnreadCount(int count) {
        // Only a count of zero or less reloads, with the loading indicator shown.
        if (count <= 0) {
            reloadChats(true);
        }
    }

    void onSyncTab() {
        switch (tabType) {
            case 2:
                unRepliedChatListInteractor.reload();
                break;
            default:
                break;
        }
    }

    void onPendingChats(List<ChatItem2> chatItems) {
        if (tabType == 1) {
            showChatsCopy(chatItems);
        }
    }

    void onUsersLoaded(List<UserData> users) {
        reloadCurrentTab();
    }

    @Override
    public void onLoadMore(int totalItemCount) {
        // Every tab bumps pageIndex and calls both loadMore and reloadChats. Tab 2 also asks for
        // its next page, because neither of those loads anything for it.
        this.totalCount = totalItemCount;
        pageIndex++;
        loadMore();
        reloadChats(true);

        if (tabType == 2) {
            unRepliedChatListInteractor.loadNextPage();
        }
    }

    @Override
    public void onDestroy() {
        busSubscriber.unregister();
    }

    @Override
    public void onInit() {
        busSubscriber.register();
        blacklistInteractor.load();
    }

    /**
     * Marks reloads as deferred and drops busSubscriber's UI subscriptions. Until onStop,
     * reloadChats and reloadCurrentTab only record pending work.
     */
    @Override
    public void onStart() {
        super.onStart();
        pendingReload.setViewVisible(false);
        busSubscriber.unregisterUI();
    }

    /**
     * Allows reloads again and restores UI subscriptions, then replays one deferred reload:
     * refresh if need-fetch was set by reloadChats, otherwise reloadCurrentTab.
     */
    @Override
    public void onStop() {
        super.onStop();
        pendingReload.setViewVisible(true);
        busSubscriber.registerUI();

        if (pendingReload.isPendingReload()) {
            if (pendingReload.isNeedFetch()) {
                refresh();
            } else {
                reloadCurrentTab();
            }
        }
    }
}
