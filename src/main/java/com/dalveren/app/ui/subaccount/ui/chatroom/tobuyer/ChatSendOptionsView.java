/*
 * Concrete ChatOptionsView built in code. The constructor registers the view on its own notifier,
 * and create() triggers the one-time inflation of the send-option layout. The resulting
 * notification binds gridView from that layout and calls setupGrid. Because setupGrid runs only
 * from onViewChanged, the grid is filled after inflation and after the parent constructor has
 * injected dependencies and stored hideOrderOption.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatSendOptionsView extends ChatOptionsView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ChatSendOptionsView(Context context, boolean hideOrderOption) {
        super(context, hideOrderOption);
        this.injectViews();
    }

    public static ChatOptionsView create(Context context, boolean hideOrderOption) {
        ChatSendOptionsView view = new ChatSendOptionsView(context, hideOrderOption);
        view.onFinishInflate();
        return view;
    }

    private void injectViews() {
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
        // The guard stops repeated onFinishInflate calls from inflating twice and from running
        // setupGrid again, which would append a second copy of the options to the list.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.sa_to_buyer_chat_send_option_view, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks R.id.gridView, this lookup yields null and setupGrid fails on its
        // first call to the grid.
        gridView = ((com.ixtefen.android.uikit.grid.GGridView) hasViews.internalFindViewById(R.id.gridView));
        setupGrid();
    }
}
