package com.dalveren.app.ui.chat2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.viewmodel.ItemDetail;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseListAdapter;
import com.dalveren.app.ui.base.ItemFactory;
import com.dalveren.app.ui.chat.ChatJumpType;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.ui.chat2.order.OrderSelectActivity_;
import com.dalveren.app.ui.chat2.product.ProductSelectionActivity_;
import com.dalveren.app.ui.chat2.send.ChatSendViewBase;
import com.dalveren.app.ui.chat2.send.ChatShortcutView;
import com.dalveren.app.ui.chat2.send.SendOptionsViewImpl;
import com.dalveren.app.ui.chat2.subview.ChatReplyBarView;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.NoticeBannerView;
import com.dalveren.app.ui.photo.PhotoProxyActivity_;
import com.dalveren.app.util.AppState;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.friends.FriendsModule;
import com.dalveren.navigator.Navigator;
import com.dalveren.sdk.modules.ui.react.ReactContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The main one-to-one chat room's view (its generated form {@link ChatDetailView} inflates
 * {@code user_chat_view_layout} and binds the children): the messages of the chat with one user,
 * newest at the bottom, the send bar, a "go to last message" button while older messages are in
 * view, a hint when a newer message came in meanwhile, and the partner's latest activity bar.
 * {@link ChatPresenter} loads and sends. {@link ChatAdapter} makes each row with the room's cell
 * factory and hands the row its message; {@link MessageDiffCallback} tells the list which rows
 * changed (the other rooms use both too).
 */
public class ChatAdapterFactory extends FrameLayout {

    // Bound by ChatDetailView from the layout.
    protected ChatRecyclerView chatList;
    protected View chatInputSection;
    protected ChatSendViewBase sendTextView;
    protected ChatReplyBarView chatReplyView;
    protected TextView chatBlockOverlay;
    protected ChatKeyboardPanelView keyboardPanel;
    protected TextView hintText;
    protected ChatShortcutView shortcutView;
    protected NoticeBannerView noticeViewVacation;
    protected NoticeBannerView noticeViewTranslation;
    protected View compactLatestActivityBar;
    protected ChatUserLatestActivityView latestActivityView;
    protected TextView activityText;
    protected ImageView activityArrow;
    protected ChatSearchNavigationView searchNavigationView;
    protected NoticeBannerView noticeViewSearchNeedMoreCharacter;
    protected View goToLastMessage;

    // Set by BaseChatDetailViewMembersInjector (the chat graph).
    Navigator navigator;
    com.dalveren.app.util.Navigator uiNavigator;
    ChatFilterState filterState;
    ForbiddenZoneStore chatStore;
    ActionBarController actionBar;
    Activity activity;
    ActivityLifecycleBinder activityLifecycle;
    TrackingV3Tracker tracker;
    FeatureToggleManager featureToggleManager;
    FriendsModule friendsModule;
    AppState appState;
    ChatPresenter presenter;
    LoadingOverlay noticeHost;
    PresenterScope locale;
    UserInfo userInfo;
    SettingConfigStore settings;

    /** The message list and its adapter (the tracking session watches both). */
    public RecyclerView mChatListView;
    public ChatAdapter mAdapter;

    protected final int toUserId;
    protected final ChatIntention intention;
    protected final boolean autoSend;
    protected final ChatJumpType jumpType;
    protected final String highlightKeyword;
    protected final ReactContainer reactContainer;
    protected final int entryPoint;
    protected final boolean useFriendName;

    private LinearLayoutManager layoutManager;
    /** What the list shows, index 0 the newest message. */
    private List<ChatMessage> messages = Collections.emptyList();

    public ChatAdapterFactory(Context context, int toUserId, ChatIntention intention, boolean autoSend,
            ChatJumpType jumpType, String highlightKeyword, ReactContainer reactContainer, int entryPoint,
            boolean useFriendName) {
        super(context);
        this.toUserId = toUserId;
        this.intention = intention;
        this.autoSend = autoSend;
        this.jumpType = jumpType;
        this.highlightKeyword = highlightKeyword;
        this.reactContainer = reactContainer;
        this.entryPoint = entryPoint;
        this.useFriendName = useFriendName;
        ((ChatView) ((Provider2<?>) context).get()).inject(this);
    }

    /** Called by ChatDetailView once every child and click listener is bound. */
    protected void onViewsBound() {
        mChatListView = chatList;
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        mAdapter = new ChatAdapter(new ChatMessageViewFactory());
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(mAdapter);
        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                boolean atLatest = isLatestShown();
                goToLastMessage.setVisibility(atLatest ? GONE : VISIBLE);
                if (atLatest) {
                    hintText.setVisibility(GONE);
                }
            }
        });
        hintText.setVisibility(GONE);
        goToLastMessage.setVisibility(GONE);
        locale.register(presenter);
        presenter.setChat(toUserId, intention, entryPoint);
        presenter.attach(this);
    }

    private boolean isLatestShown() {
        return layoutManager.findFirstVisibleItemPosition() <= 0;
    }

    /**
     * Shows the chat's messages (newest first). In view of the newest message the list follows a
     * newer one; further up, the hint tells that one came in.
     */
    public void showMessages(List<ChatMessage> list) {
        boolean wasAtLatest = isLatestShown();
        long newestBefore = messages.isEmpty() ? 0L : messages.get(0).getMessageId();
        List<ChatMessage> old = messages;
        messages = new ArrayList<>(list);
        mAdapter.setData(messages);
        DiffUtil.calculateDiff(new MessageDiffCallback(old, messages), false).dispatchUpdatesTo(mAdapter);
        if (wasAtLatest) {
            chatList.scrollToPosition(0);
        } else if (!messages.isEmpty() && messages.get(0).getMessageId() != newestBefore) {
            hintText.setVisibility(VISIBLE);
        }
    }

    /**
     * The bar names the partner as the chat list does: the friend's user name (a contact's) where
     * the room was opened to use it or the profile is masked, else the user name.
     */
    public void showPartner(UserData partner) {
        boolean friendName = (useFriendName || partner.getIsMaskedProfile())
                && !TextUtils.isEmpty(partner.getMaskedUsername());
        actionBar.setTitle(friendName ? partner.getMaskedUsername() : partner.getUserName());
    }

    /** Brings the newest message into view (after a send, or asked for). */
    public void scrollToLatest() {
        chatList.scrollToPosition(0);
        goToLastMessage.setVisibility(GONE);
        hintText.setVisibility(GONE);
    }

    protected void onHintClicked() {
        scrollToLatest();
    }

    protected void onGoToLastMessageClicked() {
        scrollToLatest();
    }

    /** The compact bar opens or closes the partner's latest activity. */
    protected void onLatestActivityClicked() {
        latestActivityView.toggle();
    }

    /** Photos picked in the send panel. */
    public void onPathsSelected(List<String> paths) {
        presenter.sendImages(paths);
    }

    public void sendProducts(List<ItemDetail> products) {
        presenter.sendProducts(products);
    }

    /** The send bar's more button opens the send options (photos, camera, products, orders) or closes them. */
    public void toggleSendOptions() {
        if (!keyboardPanel.isPopupShowing()) {
            keyboardPanel.showContent(SendOptionsViewImpl.create(getContext(), null, false, null), 0);
        }
        keyboardPanel.togglePopup();
    }

    /**
     * Starts the picker of a send option; the room's activity sends what it hands back (photos
     * under request 4, products and orders through the picked fields).
     */
    public void pickPhotos(boolean camera) {
        keyboardPanel.hidePanel();
        if (camera) {
            PhotoProxyActivity_.intentBuilder(getContext()).openCamera(true).cameraOnly(true).startForResult(4);
        } else {
            PhotoProxyActivity_.intentBuilder(getContext()).openGallery(true).maxCount(9).startForResult(4);
        }
    }

    public void pickProducts() {
        keyboardPanel.hidePanel();
        DBUserBrief partner = new UserStore().getUserBrief(toUserId);
        ProductSelectionActivity_.intent(getContext()).userId(toUserId).shopId(partnerShopId())
                .username(partner == null ? null : partner.getUsername()).startForResult(408);
    }

    /** The shop the chat is about, else the partner's own shop (the partner's stored brief). */
    private int partnerShopId() {
        if (intention != null && intention.getShopId() > 0) {
            return intention.getShopId();
        }
        DBUserBrief partner = new UserStore().getUserBrief(toUserId);
        return partner == null ? 0 : partner.getShopId();
    }

    public void pickOrder() {
        keyboardPanel.hidePanel();
        OrderSelectActivity_.intentBuilder(getContext()).userId(toUserId).shopId(partnerShopId()).startForResult(406);
    }

    public void sendOrder(OrderDetail order) {
        presenter.sendOrder(order);
    }

    /**
     * Rows of chat messages. The row view comes from the room's factory (one view type per cell
     * kind); a row that takes a message gets it on bind.
     */
    public static class ChatAdapter extends BaseListAdapter<ChatMessage> {

        private final ItemFactory<ChatMessage> renderer;

        public ChatAdapter(ItemFactory<ChatMessage> renderer) {
            super(renderer);
            this.renderer = renderer;
        }

        /** What types the rows: the view type of a message at a position (the sticky date header asks for its own). */
        public ItemFactory<ChatMessage> itemTypeResolver() {
            return renderer;
        }

        /** The message at this list position, or null past the end. */
        public ChatMessage getItem(int position) {
            return position >= 0 && position < getListItemCount() ? itemAt(position) : null;
        }
    }

    /**
     * A row stays the same row while its diff id does (a message keeps it from sending to
     * delivery); it is redrawn when anything it shows changed ({@link ChatMessage#equals}).
     */
    public static class MessageDiffCallback extends DiffUtil.Callback {
        private final List<ChatMessage> oldList;
        private final List<ChatMessage> newList;

        public MessageDiffCallback(List<ChatMessage> oldList, List<ChatMessage> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).getChatMessageDiffId()
                    .equals(newList.get(newItemPosition).getChatMessageDiffId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }
    }
}
