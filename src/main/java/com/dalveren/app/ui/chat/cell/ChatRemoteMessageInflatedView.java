/*
 * Builds a received-message cell from code by inflating chat_remote_layout into itself, binding
 * the parent's content container, status text and arrow, and calling relayout. The constructor
 * registers this view on its own notifier. build calls onFinishInflate by hand so that notifier
 * fires onViewChanged, and the inflated flag stops a repeat call from inflating again.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatRemoteMessageInflatedView extends ChatRemoteMessageView implements HasViews, OnViewChangedListener
{

    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ChatRemoteMessageInflatedView(Context context) {
        super(context);
        initAnnotations();
    }

    public static ChatRemoteMessageView build(Context context) {
        ChatRemoteMessageInflatedView instance = new ChatRemoteMessageInflatedView(context);
        instance.onFinishInflate();
        return instance;
    }

    private void initAnnotations() {
        // Makes this view's notifier current only while registering the listener, then restores
        // the previous one.
        OnViewChangedNotifier superNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(superNotifier);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.chat_remote_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentContainer = hasViews.internalFindViewById(R.id.content_container);
        statusText = hasViews.internalFindViewById(R.id.chat_status);
        arrowView = hasViews.internalFindViewById(R.id.arrow);
        // At build time content is still null, so relayout only sets the layout params.
        relayout();
    }
}
