/*
 * Builds the blocked-user list view by inflating the blocked_user_layout resource into itself,
 * then looking up the RecyclerView and empty view and calling setupList. The constructor registers
 * this view as a listener on its own notifier. The first onFinishInflate inflates the layout and
 * fires that notifier, which is what fills the view fields. create() is for building the view in
 * code: it calls onFinishInflate itself, because no XML inflater will. The inflated flag stops a
 * second call from inflating the layout again.
 */
package com.dalveren.app.ui.chat2.block;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BlockedUserListLayout extends BlockedUserListView implements HasViews, OnViewChangedListener {
    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public static BlockedUserListView create(Context context) {
        BlockedUserListLayout instance = new BlockedUserListLayout(context);
        instance.onFinishInflate();
        return instance;
    }

    public BlockedUserListLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        // registerOnViewChangedListener attaches to whichever notifier is current, so ours is
        // swapped in for the registration and the previous one is put back, leaving other views'
        // notifiers untouched.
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
        if (!this.inflated) {
            this.inflated = true;
            FrameLayout.inflate(getContext(), R.layout.blocked_user_layout, this);
            // Runs onViewChanged only after inflate has added the child views, so the lookups
            // there can find them.
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids must exist in blocked_user_layout; setupList runs only after both fields are
        // set.
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.blocked_user_list);
        this.emptyView = hasViews.internalFindViewById(R.id.emptyView);
        setupList();
    }
}
