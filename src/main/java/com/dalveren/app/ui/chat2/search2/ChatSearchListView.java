/*
 * Builds a chat search view in code, inflates its layout into itself once, and calls setupViews
 * after the child views exist. The constructor registers this view as a listener on its own
 * notifier. onFinishInflate then inflates the layout and fires that notifier, which calls
 * onViewChanged and so setupViews.
 */
package com.dalveren.app.ui.chat2.search2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatSearchListView extends SearchChatView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ChatSearchListView(Context context, String s, int i)
    {
        super(context, s, i);
        alreadyInflated_ = false;
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view built in code is not inflated from XML. Without
     * this call, the layout and setupViews would never run.
     */
    public static SearchChatView build(Context context, String s, int i)
    {
        ChatSearchListView chatsearchlistview = new ChatSearchListView(context, s, i);
        chatsearchlistview.onFinishInflate();
        return chatsearchlistview;
    }

    private void init_()
    {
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
        // The guard stops a second onFinishInflate call from inflating the layout twice, while
        // super.onFinishInflate still runs every time.
        if (!alreadyInflated_)
        {
            alreadyInflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.sp_chat_search_list_view, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews a1)
    {
        setupViews();
    }
}
