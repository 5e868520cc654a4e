/*
 * Shows one tab of the chat list in a RecyclerView, with an empty-state label, a login prompt and
 * an optional scam-alert header. The constructor injects fields from the context's component. Once
 * the child views are bound, setupViews registers the presenter, builds the adapter and attaches
 * an observer that reruns updateEmptyView on adapter changes. The presenter pushes rows through
 * setChatItems, which diffs them against the previous snapshot. Attach and detach forward the
 * shown state to the presenter, and a long press opens a two-entry menu whose second entry leads
 * to a delete confirmation.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.ui.chat.ChatJumpType;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPromptView;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.app.ui.common.NoticeBannerView;
import com.dalveren.app.ui.common.NoticeView_;
import com.dalveren.app.ui.base.BaseRecyclerAdapter;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.order.OrderListAdapter;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.protocol.action.ChatEntryPoint;

import java.util.ArrayList;
import java.util.List;

public class ChatListView2 extends FrameLayout implements OrderListAdapter.ItemClickListener<ChatItem2> {

    // Various Tabs
    public static final int TAB_ALL = 0; // The All Tab
    public static final int TAB_UNREAD = 1; // The Unread Tab
    public static final int TAB_UNREPLIED = 2; // The Unreplied Tab


    /**
     * Text of the empty state; updateEmptyView picks its string from listType.
     */
    TextView label;

    /**
     * injectDependencies casts the context's component to this type and calls inject with this
     * view.
     */
    public interface Injector {
        void inject(ChatListView2 view);
    }

    /**
     * This and the other bound views are assigned in ChatListViewImpl.onViewChanged, so they are
     * null until that runs; setupViews and updateEmptyView depend on them.
     */
    RecyclerView listView;

    View emptyView;

    LoginPromptView ask_login_view;

    /**
     * Receives the delete, pin and limit calls from the menus, and is also the load-more listener
     * for paginator.
     */
    ChatListPresenter chatPresenter;

    PresenterScope eventBus;

    LoadingOverlay lifecycleHelper;

    LoginSessionManager userManager;

    UiStatusStore chatStore;

    SettingConfigStore settingConfigStore;

    /**
     * Menu for chats with no unread messages: entry 0 goes to setChatLimit and entry 1 to the
     * delete confirmation. The strings are resolved once, when the view is built.
     */
    private final CharSequence[] unreadMenuItems = {
            ResourceHelper.getString(R.string.sp_label_mark_unread),
            ResourceHelper.getString(R.string.sp_label_delete),
    };

    /**
     * Menu for chats with unread messages: entry 0 goes to togglePin and entry 1 to the delete
     * confirmation.
     */
    private final CharSequence[] readMenuItems = {
            ResourceHelper.getString(R.string.sp_label_mark_read),
            ResourceHelper.getString(R.string.sp_label_delete),
    };

    Activity activity;

    Navigator appHelper;

    FeatureToggleManager localStore;

    private LoadMoreScrollListener paginator;
    private ChatItemAdapter chatAdapter;

    /**
     * Set by checkScrollPosition and consumed by the next setChatItems, which scrolls to the top
     * and clears it.
     */
    private boolean scrollToTopPending;
    /**
     * Snapshot of the adapter's rows, special rows included, taken by the last setChatItems; it is
     * the old side of the next diff. It starts empty so that the first non-empty list is shown
     * without diffing.
     */
    private List<Object> previousItems;
    /**
     * One of TAB_ALL, TAB_UNREAD or TAB_UNREPLIED; any other value leaves the label text
     * unchanged.
     */
    private final int listType;

    /**
     * The context must be a Provider2 whose component is an Injector (the chat
     * component), or the casts in injectDependencies throw ClassCastException.
     */
    public ChatListView2(final Context context, int listType) {
        super(context);
        // Runs before listType and previousItems are assigned, so the injected fields exist before
        // the subclass inflates and binds the views.
        injectDependencies(context);
        this.listType = listType;
        previousItems = new ArrayList<Object>();
    }

    private void updateEmptyView(RecyclerView listView, View emptyView, View noLoginView, BaseRecyclerAdapter adapter) {
        // The label is updated before the null check, so it changes even when emptyView or adapter
        // is missing; label must already be bound.
        switch (listType) {
            case TAB_ALL:
                label.setText(ResourceHelper.getString(R.string.sp_no_chat_history));
                break;
            case TAB_UNREAD:
                label.setText(ResourceHelper.getString(R.string.sp_no_unread_chat));
                break;
            case TAB_UNREPLIED:
                label.setText(ResourceHelper.getString(R.string.sp_no_unreplied_chat));
                break;
        }
        if (emptyView == null || adapter == null) {
            return;
        }
        // With an account type, an empty list shows emptyView; without one, it shows the login
        // prompt instead. At most one of the two is ever visible.
        if (userManager.hasAccountType()) {
            emptyView.setVisibility(adapter.isContentEmpty() ? VISIBLE : GONE);
            noLoginView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(GONE);
            noLoginView.setVisibility(adapter.isContentEmpty() ? VISIBLE : GONE);
        }
        // The list stays visible while the scam alert header has to be shown
        if (!chatStore.shouldShowScamAlert() && adapter.isContentEmpty()) {
            listView.setVisibility(GONE);
        } else {
            listView.setVisibility(VISIBLE);
        }
    }

    private void injectDependencies(Context context) {
        Injector component = (Injector) ((Provider2<?>) context).get();
        component.inject(this);
    }

    /**
     * Asks before deleting. Only the positive button calls deleteChat with the chat's id and user
     * id; the negative button does nothing.
     */
    private void confirmDeleteChat(final ChatItem2 chat) {
        DialogHelper.showConfirmDialog(getContext(),
                ResourceHelper.getString(R.string.sp_warn_undone_action),
                ResourceHelper.getString(R.string.sp_label_cancel_capital),
                ResourceHelper.getString(R.string.sp_label_yes_capital),
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositive() {
                        chatPresenter.deleteChat(chat.getPChatId(), chat.getUserId());
                    }

                    @Override
                    public void onNegative() {

                    }
                });
    }

    // Called once the child views have been bound
    void setupViews() {
        // The presenter is registered and attached first. The adapter, paginator and list wiring
        // follow, and setTab runs last, after listView has its adapter.
        eventBus.register(chatPresenter);
        chatPresenter.attach(this);

        RecyclerView.LayoutManager layoutManager = new NPALinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.setHasFixedSize(true);

        chatAdapter = new ChatItemAdapter();
        // The header is added only when the store says the alert should show and the config flag
        // is on; both are read once, here.
        if (chatStore.shouldShowScamAlert() && settingConfigStore.policeScamUpdateEnabled()) {
            chatAdapter.setHeaderProvider(new BaseRecyclerAdapter.ViewProvider() {
                @Override
                public View get() {
                    NoticeBannerView noticeView = NoticeView_.create(getContext());
                    noticeView.setNotice(ResourceHelper.getString(R.string.tw_scam_alert_text));
                    // Dismissing records it in the store, drops the header provider and asks the
                    // adapter to rebind every row. That rebind fires onItemRangeChanged in the
                    // observer, which reruns updateEmptyView.
                    noticeView.setOnDismissListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chatStore.markScamAlertDismissed();
                            chatAdapter.setHeaderProvider(null);
                            chatAdapter.notifyItemRangeChanged(0, chatAdapter.getItemCount());
                        }
                    });
                    noticeView.setLeftIcon(R.drawable.ic_pop_warning);
                    return noticeView;
                }
            });
        }
        chatAdapter.setItemClickListener(this);
        ask_login_view.setContent(R.string.sp_login_to_see_your_chats, R.drawable.ic_no_chat);

        ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Changes, inserts and removals rerun updateEmptyView. Moves are not overridden, so a pure
        // reorder from the diff leaves the empty state as it was.
        final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView(listView, emptyView, ask_login_view, chatAdapter);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                updateEmptyView(listView, emptyView, ask_login_view, chatAdapter);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateEmptyView(listView, emptyView, ask_login_view, chatAdapter);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateEmptyView(listView, emptyView, ask_login_view, chatAdapter);
            }
        };

        chatAdapter.registerAdapterDataObserver(observer);

        // Wired to the presenter as its load-more listener, against this list and adapter.
        paginator = new LoadMoreScrollListener(listView, chatAdapter);
        paginator.setLoadMoreListener(chatPresenter);

        listView.setAdapter(chatAdapter);
        chatPresenter.setTab(listType);
    }

    /**
     * Besides the screen's resume and pause (BaseActivity3), the list hands its presenter its shown
     * state (the presenter's onStop marks the list shown, registers its UI events and runs the loads
     * it held back; onStart marks it hidden), or no row ever shows.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        chatPresenter.onStop();
    }

    @Override
    protected void onDetachedFromWindow() {
        chatPresenter.onStart();
        super.onDetachedFromWindow();
    }

    public void resumeAutoLoad() {
        paginator.endLoading();
    }

    public void pauseAutoLoad() {
        paginator.hideLoading();
    }

    public void startLoading() {
        lifecycleHelper.hide();
    }

    public void setChatItems(List<ChatItem2> chatItems) {
        // The first non-empty load after an empty snapshot is a full rebind; every other case,
        // including a change to empty, is diffed. Example: previous 0 rows and 5 chats arrive, so
        // notifyDataSetChanged runs; previous 5 and now 4, so the diff dispatches one removal.
        if (previousItems.isEmpty() && !chatItems.isEmpty()) {
            chatAdapter.setItems(chatItems);
            chatAdapter.notifyDataSetChanged();
        } else {
            chatAdapter.setItems(chatItems);
            ChatItemDiffCallback callback = new ChatItemDiffCallback(previousItems, chatAdapter.getItemsWithSpecial());
            // detectMoves is true, so a reordered chat is dispatched as a move rather than a
            // remove and insert.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback, true);
            result.dispatchUpdatesTo(chatAdapter);
        }
        // Taken from the adapter after setItems, so the snapshot includes any special rows the
        // adapter adds.
        previousItems = chatAdapter.getItemsWithSpecial();
        // The scroll runs after the updates are dispatched, so it lands on the new first row.
        if (scrollToTopPending) {
            scrollToTopPending = false;
            ((LinearLayoutManager) listView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * True when the adapter has no content rows, which is when updateEmptyView shows the empty
     * view or the login prompt.
     */
    public boolean hasNoticeShown() {
        return chatAdapter.isContentEmpty();
    }

    /**
     * Flags a scroll to the top only when the first visible position is 1, 2 or 3. At 0 the list
     * is already at the top, from 4 on the user's place is kept, and -1 (no rows) is ignored.
     */
    public void checkScrollPosition() {
        int pos = ((LinearLayoutManager)listView.getLayoutManager()).findFirstVisibleItemPosition();
        if (pos > 0 && pos < 4) {
            scrollToTopPending = true;
        }
    }

    /**
     * An extra observer sees the same adapter changes as the internal one registered in
     * setupViews.
     */
    public void addDataObserver(RecyclerView.AdapterDataObserver observer) {
        chatAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void onItemClick(View view, final ChatItem2 chat, int position) {
        // Records the click with the unread count and whether any offer exists, then opens the
        // chat at its first unread message.
        ChatTracker.INSTANCE.trackChatUserClick(chat.getUserId(), chat.getUnreadCount(), chat.getOfferCount() > 0);

        appHelper.openChat(chat.getUserId(), ChatEntryPoint.ENTRY_POINT_DIRECT_CHAT.getValue(),
                true, ChatJumpType.JumpToFirstUnreadMessage.INSTANCE);
    }

    @Override
    public void onItemLongClick(View view, final ChatItem2 chat) {
        // The unread count decides which of the two menus is shown.
        if (chat.getUnreadCount() > 0) {
            DialogHelper.showItemsDialog(getContext(), readMenuItems, new DialogHelper.ItemSelectCallback() {
                @Override
                public void onItemSelected(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    // Index 0 is the first entry; any other index, which here means the second,
                    // goes to the delete confirmation.
                    if (which != 0) {
                        confirmDeleteChat(chat);
                    } else {
                        chatPresenter.togglePin(chat.getUserId());
                    }
                }
            });
        } else {
            DialogHelper.showItemsDialog(getContext(), unreadMenuItems, new DialogHelper.ItemSelectCallback() {
                @Override
                public void onItemSelected(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                    if (which != 0) {
                        confirmDeleteChat(chat);
                    } else {
                        chatPresenter.setChatLimit(chat.getUserId());
                    }
                }
            });
        }

    }

    public void stopLoading() {
        lifecycleHelper.show();
    }

    /**
     * Rows are ChatListItemView_ views. getItemIdForPosition gives the chat id, while getItemId
     * always reports NO_ID to RecyclerView.
     */
    private class ChatItemAdapter extends OrderListAdapter<ChatItem2> {

        @Override
        public long getItemIdForPosition(final int position) {
            return getItem(position).getPChatId();
        }

        @Override
        protected View createItemView(final ViewGroup parent) {
            return ChatListItemView_.build(parent.getContext(), false);
        }

        @Override
        public long getItemId(final int position) {
            return RecyclerView.NO_ID;
        }
    }

    /**
     * Compares two adapter snapshots that mix ChatItem2 rows and OrderListAdapter.SpecialItem
     * rows; a chat never matches a special row.
     */
    public static class ChatItemDiffCallback extends DiffUtil.Callback {

        private final List<Object> oldItems;
        private final List<Object> newItems;

        public ChatItemDiffCallback(List<Object> oldItems, List<Object> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        // Size of the old list
        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        // Size of the new list
        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        // Chats compare by equality; any two special rows match
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final Object oldItem = oldItems.get(oldItemPosition);
            final Object newItem = newItems.get(newItemPosition);

            if (oldItem instanceof ChatItem2 && newItem instanceof ChatItem2) {
                return oldItem.equals(newItem);
            } else if (oldItem instanceof OrderListAdapter.SpecialItem && newItem instanceof OrderListAdapter.SpecialItem) {
                // Any two special rows count as having the same contents, so a matched special row
                // is never rebound by the diff.
                return true;
            }

            return false;
        }

        // Chats match by chat id, special rows by their id
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            final Object oldItem = oldItems.get(oldItemPosition);
            final Object newItem = newItems.get(newItemPosition);

            if (oldItem instanceof ChatItem2 && newItem instanceof ChatItem2) {
                // Example: chat id 7 at old position 0 and new position 2 counts as the same item,
                // and the diff reports it as a move.
                return (((ChatItem2) oldItem).getPChatId() == ((ChatItem2) newItem).getPChatId());
            } else if (oldItem instanceof OrderListAdapter.SpecialItem && newItem instanceof OrderListAdapter.SpecialItem) {
                return (((OrderListAdapter.SpecialItem) oldItem).getId() == ((OrderListAdapter.SpecialItem) newItem).getId());
            }

            return false;
        }
    }
}
