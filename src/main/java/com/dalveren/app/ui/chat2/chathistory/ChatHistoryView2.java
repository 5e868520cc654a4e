/*
 * Concrete ChatHistoryView that inflates its own layout once and then runs setupView. The
 * constructor registers this view as a listener on its private notifier. build then calls
 * onFinishInflate, which inflates chat_history_layout_v2 into this view and fires the notifier,
 * and that reaches setupView through onViewChanged. Callers should create it through build, since
 * the constructor alone inflates nothing.
 */
package com.dalveren.app.ui.chat2.chathistory;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

public final class ChatHistoryView2 extends ChatHistoryView implements HasViews, OnViewChangedListener {
    private boolean initialized = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ChatHistoryView2(Context context, List<Long> historyMessageIds, int toUserId) {
        super(context, historyMessageIds, toUserId);
        initViewNotifier();
    }

    public static ChatHistoryView build(Context context, List<Long> historyMessageIds, int toUserId) {
        ChatHistoryView2 chatHistoryView2 = new ChatHistoryView2(context, historyMessageIds, toUserId);
        chatHistoryView2.onFinishInflate();
        return chatHistoryView2;
    }

    private void initViewNotifier() {
        // Making the private notifier current lets registerOnViewChangedListener attach this view
        // to it; the earlier notifier is then put back.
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
        // The flag makes repeated onFinishInflate calls, whether from build or from a layout
        // inflater, inflate and notify only once, while the parent's onFinishInflate still runs
        // each time.
        if (!this.initialized) {
            this.initialized = true;
            FrameLayout.inflate(getContext(), R.layout.chat_history_layout_v2, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setupView();
    }
}
