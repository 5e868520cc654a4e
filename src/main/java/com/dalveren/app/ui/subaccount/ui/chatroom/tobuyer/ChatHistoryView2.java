/*
 * Builds the buyer chat-history view in code. The constructor registers the view on its own
 * AndroidAnnotations notifier, then create() calls onFinishInflate. That call inflates the layout
 * into this view once and fires the notifier, so onViewChanged runs setupChatList against the
 * freshly inflated children.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

public final class ChatHistoryView2 extends ChatHistoryView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ChatHistoryView2(Context context, int bizId, List<Long> historyMessageIds) {
        super(context, bizId, historyMessageIds);
        this.injectViews();
    }

    public static ChatHistoryView create(Context context, int bizId, List<Long> historyMessageIds) {
        ChatHistoryView2 view = new ChatHistoryView2(context, bizId, historyMessageIds);
        view.onFinishInflate();
        return view;
    }

    private void injectViews() {
        // The static current notifier is swapped only for the registration call and restored right
        // after. This puts this view's listener on its own notifier and not on whichever notifier
        // an enclosing screen has installed at that moment.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops any later onFinishInflate call from inflating the layout again and
        // running setupChatList a second time; the super call below still runs on every call.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.sa_to_buyer_chat_history_view_layout, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setupChatList();
    }
}
