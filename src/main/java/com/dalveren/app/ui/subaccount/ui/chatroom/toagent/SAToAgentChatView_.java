/*
 * Builds a SAToAgentChatView in code and attaches its layout only once. build runs the
 * constructor, which registers the view as a listener on its own notifier, and then calls
 * onFinishInflate itself. A view created with new is not inflated from XML, so the framework would
 * not make that call. onFinishInflate inflates sa_to_agent_chat_view_layout into this view and
 * fires the notifier, which reaches onViewChanged and then initView.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.app.ui.chat.ChatJumpType;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAToAgentChatView_ extends SAToAgentChatView implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice. For example, a second onFinishInflate call skips
     * the inflate and the notify and only runs the superclass method.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public SAToAgentChatView_(Context context, int storeId, SAToAgentChatIdentity identity, ChatJumpType chatJumpType, String sentMessage, int entryPoint) {
        super(context, storeId, identity, chatJumpType, sentMessage, entryPoint);
        // Runs after the superclass constructor, so code in that constructor cannot see any child
        // views yet.
        initAnnotations();
    }

    public static SAToAgentChatView build(Context context, int storeId, SAToAgentChatIdentity identity, ChatJumpType chatJumpType, String sentMessage, int entryPoint) {
        SAToAgentChatView_ view = new SAToAgentChatView_(context, storeId, identity, chatJumpType, sentMessage, entryPoint);
        view.onFinishInflate();
        return view;
    }

    // Registers this view on its own notifier, then restores the previously active one.
    private void initAnnotations() {
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // The cast is unchecked. A missing id returns null, and a view of another type fails with
        // ClassCastException where the caller assigns it.
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            FrameLayout.inflate(getContext(), R.layout.sa_to_agent_chat_view_layout, this);
            annotationHelper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        initView();
    }
}
