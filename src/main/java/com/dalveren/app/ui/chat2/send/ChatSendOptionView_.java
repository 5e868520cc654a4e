/*
 * Extends the send option grid so that it inflates its layout into itself once, binds gridView and
 * then runs initGrid. The constructor registers this view on its own notifier. onFinishInflate
 * inflates the layout and fires that notifier, which calls onViewChanged.
 */
package com.dalveren.app.ui.chat2.send;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.uikit.grid.GGridView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatSendOptionView_ extends ChatSendOptionView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChatSendOptionView_(Context context, int i)
    {
        super(context, i);
        alreadyInflated_ = false;
        init_();
    }

    /**
     * Calls onFinishInflate directly since a view made in code is not inflated from XML. Without
     * this call, gridView stays null and initGrid never runs.
     */
    public static ChatSendOptionView build(Context context, int i)
    {
        ChatSendOptionView_ chatsendoptionview_ = new ChatSendOptionView_(context, i);
        chatsendoptionview_.onFinishInflate();
        return chatsendoptionview_;
    }

    private void init_()
    {
        // The previous notifier is saved and restored, so only this view's registration lands on
        // onViewChangedNotifier_.
        OnViewChangedNotifier c1 = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(c1);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate()
    {
        // Inflates only on the first call, while super.onFinishInflate runs every time.
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.biz_chat_send_option_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews a1)
    {
        // gridView must be bound before initGrid uses it, so a layout missing this id would throw
        // NullPointerException inside initGrid.
        gridView = (GGridView)a1.internalFindViewById(R.id.gridView);
        initGrid();
    }
}
