/*
 * Subclass of ChatAdapterFactory that inflates the chat detail layout in code and binds its views.
 * The nine constructor arguments pass straight to the superclass. The constructor registers this
 * view with its own notifier, and create then calls onFinishInflate, which inflates the layout
 * once and fires the notifier. onViewChanged fills the superclass's view fields, hooks the hint,
 * latest-activity bar and go-to-last-message clicks to superclass handlers, and ends with
 * onViewsBound. Dependencies are not set here; BaseChatDetailViewMembersInjector writes them into
 * the same ChatAdapterFactory fields.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.ui.chat.ChatJumpType;
import com.dalveren.app.ui.common.NoticeBannerView;
import com.dalveren.app.ui.chat2.send.ChatSendViewBase;
import com.dalveren.app.ui.chat2.send.ChatShortcutView;
import com.dalveren.app.ui.chat2.subview.ChatReplyBarView;
import com.dalveren.co.R;
import com.dalveren.sdk.modules.ui.react.ReactContainer;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatDetailView
        extends ChatAdapterFactory
        implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate so later calls skip inflation and binding.
     */
    private boolean viewInflated;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ChatDetailView(Context context, int i, ChatIntention chatIntention, boolean z, ChatJumpType chatJumpType, String str, ReactContainer reactContainer, int i2, boolean z2) {
        super(context, i, chatIntention, z, chatJumpType, str, reactContainer, i2, z2);
        this.viewInflated = false;
        initAnnotations();
    }

    /**
     * Use this rather than the constructor: it inflates at once, so the returned view already has
     * chatList and the other view fields set.
     */
    public static ChatAdapterFactory create(Context context, int i, ChatIntention chatIntention, boolean z, ChatJumpType chatJumpType, String str, ReactContainer reactContainer, int i2, boolean z2) {
        ChatDetailView instance_ = new ChatDetailView(context, i, chatIntention, z, chatJumpType, str, reactContainer, i2, z2);
        instance_.onFinishInflate();
        return instance_;
    }

    private void initAnnotations() {
        // Swaps in viewNotifier only for the registration call, then restores the notifier that
        // was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        if (!this.viewInflated) {
            this.viewInflated = true;
            // Inflating with this view as root attaches the layout's children to it before the
            // notifier fires.
            FrameLayout.inflate(getContext(), R.layout.user_chat_view_layout, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout uses another view type for that id; an
        // id absent from the layout gives null.
        this.chatList = (ChatRecyclerView) hasViews.internalFindViewById(R.id.chat_list);
        this.chatInputSection = hasViews.internalFindViewById(R.id.chat_input_section);
        this.sendTextView = (ChatSendViewBase) hasViews.internalFindViewById(R.id.send_text_view);
        this.chatReplyView = (ChatReplyBarView) hasViews.internalFindViewById(R.id.chat_reply_view);
        this.chatBlockOverlay = (TextView) hasViews.internalFindViewById(R.id.chat_block_overlay);
        this.keyboardPanel = (ChatKeyboardPanelView) hasViews.internalFindViewById(R.id.keyboardPanel);
        this.hintText = (TextView) hasViews.internalFindViewById(R.id.hintText);
        this.shortcutView = (ChatShortcutView) hasViews.internalFindViewById(R.id.shortcut_view);
        this.noticeViewVacation = (NoticeBannerView) hasViews.internalFindViewById(R.id.notice_view_vacation);
        this.noticeViewTranslation =
                (NoticeBannerView) hasViews.internalFindViewById(R.id.notice_view_translation);
        this.compactLatestActivityBar = hasViews.internalFindViewById(R.id.compact_latest_activity_bar);
        this.latestActivityView =
                (ChatUserLatestActivityView) hasViews.internalFindViewById(R.id.latest_activity_view);
        this.activityText = (TextView) hasViews.internalFindViewById(R.id.activity_text);
        this.activityArrow = (ImageView) hasViews.internalFindViewById(R.id.activity_arrow);
        this.searchNavigationView =
                (ChatSearchNavigationView)
                        hasViews.internalFindViewById(R.id.search_navigation_view);
        this.noticeViewSearchNeedMoreCharacter =
                (NoticeBannerView) hasViews.internalFindViewById(R.id.notice_view_search_need_more_character);
        this.goToLastMessage = hasViews.internalFindViewById(R.id.go_to_last_message);
        TextView textView = this.hintText;
        // Each click listener is attached only when its view exists in the layout.
        if (textView != null) {
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatDetailView.this.onHintClicked();
                }
            });
        }
        View view = this.compactLatestActivityBar;
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatDetailView.this.onLatestActivityClicked();
                }
            });
        }
        View view2 = this.goToLastMessage;
        if (view2 != null) {
            view2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatDetailView.this.onGoToLastMessageClicked();
                }
            });
        }
        // Called after all fields and listeners are set, so the superclass hook can rely on them.
        onViewsBound();
    }
}
