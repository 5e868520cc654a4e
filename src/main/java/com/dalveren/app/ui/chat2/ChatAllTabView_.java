/*
 * Subclass of ChatAllTabView that inflates its layout in code and binds its views and click
 * handlers. The constructor registers this view with its own OnViewChangedNotifier. build then
 * calls onFinishInflate, which inflates the layout into this view once and fires the notifier.
 * onViewChanged looks up the child views, stores them in the parent's fields, wires the filter and
 * contacts clicks to the parent's methods, and finally calls showDefaultFilter. Creating the view
 * through build rather than the constructor alone is what makes the children exist.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatAllTabView_
        extends ChatAllTabView
        implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate, so later calls skip inflation and binding and only run the
     * superclass method.
     */
    private boolean viewInflated;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ChatAllTabView_(Context context, boolean z, boolean z2) {
        super(context, z, z2);
        this.viewInflated = false;
        initAnnotations();
    }

    /**
     * Example: build(context, true, false) constructs the view and inflates it at once, so the
     * returned view already has filterIcon and the other view fields set.
     */
    public static ChatAllTabView build(Context context, boolean z, boolean z2) {
        ChatAllTabView_ instance_ = new ChatAllTabView_(context, z, z2);
        instance_.onFinishInflate();
        return instance_;
    }

    private void initAnnotations() {
        // Temporarily makes viewNotifier the current notifier so that
        // registerOnViewChangedListener adds this view to it, then restores whichever notifier was
        // current before.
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
            // Inflating with this view as root attaches the layout's views as children of this
            // view.
            LinearLayout.inflate(getContext(), R.layout.user_all_chat_layout, this);
            // Notifying only after inflation means the lookups in onViewChanged can find the
            // children.
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout uses another view type for that id; an
        // id absent from the layout gives null.
        this.filterIcon = (ImageView) hasViews.internalFindViewById(R.id.filter_icon);
        this.emptyChatPanel = hasViews.internalFindViewById(R.id.empty_chat_panel);
        this.emptyChatText = (TextView) hasViews.internalFindViewById(R.id.empty_chat_text);
        this.emptyChatHistoryPanel = hasViews.internalFindViewById(R.id.empty_chat_history_panel);
        this.emptyChatHistoryMainLabel = hasViews.internalFindViewById(R.id.empty_chat_history_main_label);
        this.emptyChatHistorySubLabel =
                (TextView) hasViews.internalFindViewById(R.id.empty_chat_history_sub_label);
        this.emptyChatHistoryContactsButton = hasViews.internalFindViewById(R.id.my_contacts_btn);
        this.filterOptionsContainer = hasViews.internalFindViewById(R.id.filter_options_container);
        this.recentFilterSelected = hasViews.internalFindViewById(R.id.recent_filter_selected);
        this.unreadFilterSelected = hasViews.internalFindViewById(R.id.unread_filter_selected);
        this.unrepliedFilterSelected = hasViews.internalFindViewById(R.id.unreplied_filter_selected);
        this.filterText = (TextView) hasViews.internalFindViewById(R.id.filter_text);
        this.listChatPanel = (FrameLayout) hasViews.internalFindViewById(R.id.list_chat_panel);
        // These containers and the panel are needed only for their click listeners, so they stay
        // local.
        View recentFilterContainer = hasViews.internalFindViewById(R.id.recent_filter_container);
        View unrepliedFilterContainer = hasViews.internalFindViewById(R.id.unreplied_filter_container);
        View unreadFilterContainer = hasViews.internalFindViewById(R.id.unread_filter_container);
        View filterPanel = hasViews.internalFindViewById(R.id.filter_panel);
        View view = this.filterOptionsContainer;
        // A listener is attached only when its view exists, so a missing id leaves that action
        // unwired instead of throwing.
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatAllTabView_.this.hideFilterOptions();
                }
            });
        }
        if (recentFilterContainer != null) {
            recentFilterContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatAllTabView_.this.selectRecentFilter();
                }
            });
        }
        if (unrepliedFilterContainer != null) {
            unrepliedFilterContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatAllTabView_.this.selectUnrepliedFilter();
                }
            });
        }
        if (unreadFilterContainer != null) {
            unreadFilterContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatAllTabView_.this.selectUnreadFilter();
                }
            });
        }
        if (filterPanel != null) {
            filterPanel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatAllTabView_.this.toggleFilterOptions();
                }
            });
        }
        View view2 = this.emptyChatHistoryContactsButton;
        if (view2 != null) {
            view2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatAllTabView_.this.openContactsTransfer();
                }
            });
        }
        // Runs last, after every view field and listener is bound.
        showDefaultFilter();
    }
}
