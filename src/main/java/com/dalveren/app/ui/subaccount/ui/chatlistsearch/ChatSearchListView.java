/*
 * Concrete ChatListSearchView that builds its own layout and then runs setupViews. The constructor
 * registers this view with its private OnViewChangedNotifier. onFinishInflate inflates the search
 * list layout once and fires that notifier, whose callback onViewChanged calls setupViews, so
 * views are set up only after their layout exists.
 */
package com.dalveren.app.ui.subaccount.ui.chatlistsearch;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatSearchListView extends ChatListSearchView implements HasViews, OnViewChangedListener {
    private boolean viewInflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Created in code rather than from XML, so onFinishInflate is invoked here by hand to inflate
     * the layout and bind views before the caller gets the instance.
     */
    public static ChatListSearchView build(Context context, String keyword, int filterTypeCode) {
        ChatSearchListView instance = new ChatSearchListView(context, keyword, filterTypeCode);
        instance.onFinishInflate();
        return instance;
    }

    public ChatSearchListView(Context context, String keyword, int filterTypeCode) {
        super(context, keyword, filterTypeCode);
        bindViewNotifier();
    }

    private void bindViewNotifier() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this view's
        // notifier is swapped in for that call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Inflate the layout only once, then let listeners bind their views.
        if (!this.viewInflated) {
            this.viewInflated = true;
            FrameLayout.inflate(getContext(), R.layout.sp_chat_search_list_view, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setupViews();
    }
}
