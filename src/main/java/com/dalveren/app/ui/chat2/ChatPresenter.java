package com.dalveren.app.ui.chat2;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.domain.interactor.ChatBadgeInteractor;
import com.dalveren.app.domain.interactor.ChatBroadcastInteractor;
import com.dalveren.app.domain.interactor.ChatDataInteractor;
import com.dalveren.app.domain.interactor.ChatFriendsInteractor;
import com.dalveren.app.domain.interactor.ChatInteractor;
import com.dalveren.app.domain.interactor.ChatListInteractor;
import com.dalveren.app.domain.interactor.ChatNotifyInteractor;
import com.dalveren.app.domain.interactor.ChatOfferTracker;
import com.dalveren.app.domain.interactor.ChatOrderInteractor;
import com.dalveren.app.domain.interactor.ChatReadInteractor;
import com.dalveren.app.domain.interactor.ChatRefreshInteractor;
import com.dalveren.app.domain.interactor.ChatSyncInteractor;
import com.dalveren.app.domain.interactor.BlacklistInteractor;
import com.dalveren.app.domain.interactor.FriendListInteractor;
import com.dalveren.app.domain.interactor.GetOrderListInteractor;
import com.dalveren.app.domain.interactor.GetUserLatestActivityChatInteractor;
import com.dalveren.app.domain.interactor.HistoryChatInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractor;
import com.dalveren.app.domain.interactor.OrderStatusInteractor;
import com.dalveren.app.domain.interactor.SendFaqChatInteractor;
import com.dalveren.app.domain.interactor.SendOrderChatInteractor;
import com.dalveren.app.domain.interactor.SendProductChatInteractor;
import com.dalveren.app.domain.interactor.SendStickerChatInteractor;
import com.dalveren.app.domain.interactor.SendTextChatInteractor;
import com.dalveren.app.domain.interactor.UpdateChatCounterInteractor;
import com.dalveren.app.domain.interactor.cancelorder.CancelOrderInteractor;
import com.dalveren.app.domain.interactor.chat.ChatMessageStatusInteractor;
import com.dalveren.app.domain.interactor.chat.ChatQueryInteractor;
import com.dalveren.app.domain.interactor.chat.CheckVideoAllowToSendInteractor;
import com.dalveren.app.domain.interactor.chat.GetInitialMsgIdInteractor;
import com.dalveren.app.domain.interactor.chat.MessageShortcutInteractor2;
import com.dalveren.app.domain.interactor.chat.SearchInSpecificChatInteractor;
import com.dalveren.app.domain.interactor.chat.SendImageChatInteractor;
import com.dalveren.app.domain.interactor.chat.SendVideoChatInteractor;
import com.dalveren.app.mediasdk.MediaIdUtils;
import com.dalveren.app.mediasdk.MediaMsgReqIdRegistry;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.chat2.block.CheckIfUserIsBlockedInteractor;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.sticker.StickerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The main one-to-one chat room's presenter (the room view is {@link ChatAdapterFactory}): it loads
 * the stored messages of the chat with one user, sends text, photos, videos, products and orders to
 * that user through the chat's send paths, reloads the list when a send is stored or its state
 * changes, and marks the chat read up to its newest received message. The chat graph hands it the
 * room's interactors; those the room does not use are kept for the graph's order.
 */
public class ChatPresenter extends BasePresenter2<ChatAdapterFactory> {
    /** How many of the newest stored messages the room shows. */
    static final int PAGE_SIZE = 50;

    private final ChatInteractor chatInteractor;
    private final ChatReadInteractor readInteractor;
    private final SendImageChatInteractor sendImageInteractor;
    private final ChatBadgeInteractor badgeInteractor;
    private final ChatOfferTracker offerTracker;
    private final ChatRefreshInteractor refreshInteractor;
    private final SendTextChatInteractor sendTextInteractor;
    private final SendStickerChatInteractor sendStickerInteractor;
    private final SendProductChatInteractor sendProductInteractor;
    private final SendOrderChatInteractor sendOrderInteractor;
    private final ChatDataInteractor dataInteractor;
    private final CheckIfUserIsBlockedInteractor blockHandler;
    private final ChatOrderInteractor orderInteractor;
    private final ImageSaveInteractor imageSaveInteractor;
    private final FriendListInteractor friendListInteractor;
    private final BlacklistInteractor blacklistInteractor;
    private final ChatSyncInteractor syncInteractor;
    private final SettingConfigStore settingConfigStore;
    private final GetOrderListInteractor orderListInteractor;
    private final GetOrderListInteractor orderListInteractor2;
    private final ChatNotifyInteractor notifyInteractor;
    private final UpdateChatCounterInteractor counterInteractor;
    private final SendFaqChatInteractor sendFaqInteractor;
    private final CancelOrderInteractor cancelOrderInteractor;
    private final GetUserLatestActivityChatInteractor latestActivityInteractor;
    private final ChatFriendsInteractor friendsInteractor;
    private final OrderStatusInteractor orderStatusInteractor;
    private final HistoryChatInteractor historyInteractor;
    private final SearchInSpecificChatInteractor searchInteractor;
    private final MessageShortcutInteractor2 shortcutInteractor;
    private final ChatBroadcastInteractor broadcastInteractor;
    private final SendVideoChatInteractor sendVideoInteractor;
    private final ChatQueryInteractor queryInteractor;
    private final CheckVideoAllowToSendInteractor checkVideoInteractor;
    private final ChatMessageStatusInteractor messageStatusInteractor;
    private final ChatListInteractor listInteractor;
    private final GetInitialMsgIdInteractor initialMsgIdInteractor;
    private final Navigator navigator;
    private final StickerManager stickerManager;
    private final RegionConfig regionConfig;
    private final TrackingV3Tracker trackingV3Tracker;
    private final UserInfo userInfo;
    private final FeatureToggleManager featureToggleManager;

    private final EventBusRegistration eventHandler = EventHandlerFactory.forChatPresenter(this);

    private int toUserId;
    private ChatIntention intention = new ChatIntention(0L, 0, 0L);
    private int entryPoint;
    /** The chat's id once it is stored (0 before the first message). */
    private long pchatId;
    private List<ChatMessage> messages = Collections.emptyList();

    public ChatPresenter(ChatInteractor chatInteractor, ChatReadInteractor readInteractor,
            SendImageChatInteractor sendImageInteractor, ChatBadgeInteractor badgeInteractor,
            ChatOfferTracker offerTracker, ChatRefreshInteractor refreshInteractor,
            SendTextChatInteractor sendTextInteractor, SendStickerChatInteractor sendStickerInteractor,
            SendProductChatInteractor sendProductInteractor, SendOrderChatInteractor sendOrderInteractor,
            ChatDataInteractor dataInteractor, CheckIfUserIsBlockedInteractor blockHandler,
            ChatOrderInteractor orderInteractor, ImageSaveInteractor imageSaveInteractor,
            FriendListInteractor friendListInteractor, BlacklistInteractor blacklistInteractor,
            ChatSyncInteractor syncInteractor, SettingConfigStore settingConfigStore,
            GetOrderListInteractor orderListInteractor, GetOrderListInteractor orderListInteractor2,
            ChatNotifyInteractor notifyInteractor, UpdateChatCounterInteractor counterInteractor,
            SendFaqChatInteractor sendFaqInteractor, CancelOrderInteractor cancelOrderInteractor,
            GetUserLatestActivityChatInteractor latestActivityInteractor, ChatFriendsInteractor friendsInteractor,
            OrderStatusInteractor orderStatusInteractor, HistoryChatInteractor historyInteractor,
            SearchInSpecificChatInteractor searchInteractor, MessageShortcutInteractor2 shortcutInteractor,
            ChatBroadcastInteractor broadcastInteractor, SendVideoChatInteractor sendVideoInteractor,
            ChatQueryInteractor queryInteractor, CheckVideoAllowToSendInteractor checkVideoInteractor,
            ChatMessageStatusInteractor messageStatusInteractor, ChatListInteractor listInteractor,
            GetInitialMsgIdInteractor initialMsgIdInteractor, Navigator navigator, StickerManager stickerManager,
            RegionConfig regionConfig, TrackingV3Tracker trackingV3Tracker, UserInfo userInfo,
            FeatureToggleManager featureToggleManager) {
        this.chatInteractor = chatInteractor;
        this.readInteractor = readInteractor;
        this.sendImageInteractor = sendImageInteractor;
        this.badgeInteractor = badgeInteractor;
        this.offerTracker = offerTracker;
        this.refreshInteractor = refreshInteractor;
        this.sendTextInteractor = sendTextInteractor;
        this.sendStickerInteractor = sendStickerInteractor;
        this.sendProductInteractor = sendProductInteractor;
        this.sendOrderInteractor = sendOrderInteractor;
        this.dataInteractor = dataInteractor;
        this.blockHandler = blockHandler;
        this.orderInteractor = orderInteractor;
        this.imageSaveInteractor = imageSaveInteractor;
        this.friendListInteractor = friendListInteractor;
        this.blacklistInteractor = blacklistInteractor;
        this.syncInteractor = syncInteractor;
        this.settingConfigStore = settingConfigStore;
        this.orderListInteractor = orderListInteractor;
        this.orderListInteractor2 = orderListInteractor2;
        this.notifyInteractor = notifyInteractor;
        this.counterInteractor = counterInteractor;
        this.sendFaqInteractor = sendFaqInteractor;
        this.cancelOrderInteractor = cancelOrderInteractor;
        this.latestActivityInteractor = latestActivityInteractor;
        this.friendsInteractor = friendsInteractor;
        this.orderStatusInteractor = orderStatusInteractor;
        this.historyInteractor = historyInteractor;
        this.searchInteractor = searchInteractor;
        this.shortcutInteractor = shortcutInteractor;
        this.broadcastInteractor = broadcastInteractor;
        this.sendVideoInteractor = sendVideoInteractor;
        this.queryInteractor = queryInteractor;
        this.checkVideoInteractor = checkVideoInteractor;
        this.messageStatusInteractor = messageStatusInteractor;
        this.listInteractor = listInteractor;
        this.initialMsgIdInteractor = initialMsgIdInteractor;
        this.navigator = navigator;
        this.stickerManager = stickerManager;
        this.regionConfig = regionConfig;
        this.trackingV3Tracker = trackingV3Tracker;
        this.userInfo = userInfo;
        this.featureToggleManager = featureToggleManager;
    }

    /** The chat partner, what the chat is about (item, shop, order) and where it was opened from. */
    public void setChat(int toUserId, ChatIntention intention, int entryPoint) {
        this.toUserId = toUserId;
        if (intention != null) {
            this.intention = intention;
        }
        this.entryPoint = entryPoint;
    }

    public int getToUserId() {
        return toUserId;
    }

    @Override
    public void onInit() {
        eventHandler.register();
        eventHandler.registerUI();
        loadMessages();
        syncInteractor.syncLatest(toUserId, PAGE_SIZE);
        friendListInteractor.fetchUsers(Collections.singletonList(toUserId));
    }

    /** Users loaded from the stores or the server: the partner's names the room's bar. */
    public void onUsersLoaded(List<UserData> users) {
        for (UserData user : users) {
            if (user.getUserId() == toUserId && view != null) {
                view.showPartner(user);
            }
        }
    }

    @Override
    public void onDestroy() {
        eventHandler.unregisterUI();
        eventHandler.unregister();
        // Messages that came in while the room was open count as read too.
        markRead();
    }

    /**
     * Loads the newest stored messages of the chat; they come back in {@link #onMessagesLoaded}. On
     * opening, the newest messages are also asked from the server; once stored they reload the list.
     */
    public void loadMessages() {
        queryInteractor.load(hashCode(), toUserId, PAGE_SIZE);
    }

    /** A load finished: the room shows the messages (newest first) and the chat is read up to them. */
    public void onMessagesLoaded(ChatQueryInteractor.Result result) {
        if (result == null || result.requestId != hashCode() || view == null) {
            return;
        }
        pchatId = result.pchatId;
        messages = result.messages;
        view.showMessages(messages);
        markRead();
    }

    /** A message of this chat was stored or changed state (sent, delivered, failed): the list is loaded again. */
    public void onMessageChanged(Object message) {
        if (!(message instanceof ChatMessage) || isOfThisChat((ChatMessage) message)) {
            loadMessages();
        }
    }

    private boolean isOfThisChat(ChatMessage message) {
        return message.getToUserId() == toUserId || message.getFromUserId() == toUserId;
    }

    /** Marks the chat read up to the newest message the partner sent. */
    void markRead() {
        for (ChatMessage message : messages) {
            if (message.getFromUserId() == toUserId && message.getMessageId() > 0) {
                readInteractor.markRead(toUserId, message.getMessageId());
                return;
            }
        }
    }

    /** The send bar's text ({@code ON_SEND}, already trimmed). */
    public void sendText(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        sendTextInteractor.sendText(pchatId, toUserId, intention, text, entryPoint);
        if (view != null) {
            view.scrollToLatest();
        }
    }

    /** Photos picked from the device. */
    public void sendImages(List<String> paths) {
        sendImageInteractor.sendImages(pchatId, toUserId, intention, paths, entryPoint, false, true, 0L);
    }

    /** A photo the media editor finished: sent, and its media id kept against the message's request id. */
    public void sendImage(String jobId, SSZMediaResultFile file) {
        List<String> requestIds = sendImageInteractor.sendImages(pchatId, toUserId, intention,
                Collections.singletonList(file.originalUri), entryPoint, false, true, 0L);
        if (!requestIds.isEmpty()) {
            MediaMsgReqIdRegistry.registerMediaId(MediaIdUtils.INSTANCE.getMediaId(file, jobId), requestIds.get(0));
        }
    }

    /** A video the media editor finished: sent with its cover, and its media id kept against the request id. */
    public void sendVideo(String jobId, SSZMediaResultFile file) {
        String requestId = sendVideoInteractor.sendVideoMessage(toUserId, file.originalUri,
                file.videoCoverOriginalUri, file.videoDuration, intention, entryPoint, true, 0L);
        MediaMsgReqIdRegistry.registerMediaId(MediaIdUtils.INSTANCE.getMediaId(file, jobId), requestId);
    }

    /** The send bar's more button ({@code MORE_BTN}): the send options open or close. */
    public void toggleSendOptions() {
        if (view != null) {
            view.toggleSendOptions();
        }
    }

    /** A send option was picked: its picker starts; the room sends what it hands back. */
    public void pickPhotos(boolean camera) {
        if (view != null) {
            view.pickPhotos(camera);
        }
    }

    public void pickProducts() {
        if (view != null) {
            view.pickProducts();
        }
    }

    public void pickOrder() {
        if (view != null) {
            view.pickOrder();
        }
    }

    public void sendProducts(List<ItemDetail> products) {
        sendProductInteractor.sendProducts(pchatId, toUserId, new ArrayList<>(products), entryPoint);
    }

    public void sendOrder(OrderDetail order) {
        sendOrderInteractor.sendOrder(pchatId, toUserId, order, entryPoint);
    }
}
