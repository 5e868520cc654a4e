/*
 * Builds ChatListView2 in code. create constructs the view and calls onFinishInflate, which
 * inflates R.layout.chat_list_view into it once and notifies the listener registered in init_.
 * onViewChanged then looks up the four child views, assigns them to the parent's fields and runs
 * setupViews. Binding therefore always comes before setup, and both happen only on the first
 * onFinishInflate.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.common.LoginPromptView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatListViewImpl extends ChatListView2 implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated and bound twice if onFinishInflate is called again.
     */
    private boolean inflated = false;


    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ChatListViewImpl(Context context, int type) {
        super(context, type);


        init_();
    }

    public static ChatListView2 create(Context context, int type) {
        ChatListViewImpl view = new ChatListViewImpl(context, type);
        // Without this call nothing is inflated and setupViews never runs.
        view.onFinishInflate();
        return view;
    }

    private void init_() {
        // Swaps in this view's notifier just long enough to register this view with it, then puts
        // the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            FrameLayout.inflate(getContext(), R.layout.chat_list_view, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout's view under that id has another type.
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        ask_login_view = ((LoginPromptView) hasViews.internalFindViewById(R.id.ask_login_view));
        label = ((TextView) hasViews.internalFindViewById(R.id.label));
        setupViews();
    }
}
