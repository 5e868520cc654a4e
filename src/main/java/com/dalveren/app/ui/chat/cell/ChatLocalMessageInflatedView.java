/*
 * Builds a sent-message cell from code by inflating chat_local_layout into itself. It binds the
 * parent's container, status text, arrow and icon fields, wires the error icon to retry, and calls
 * relayout. The constructor registers this view on its own notifier. build calls onFinishInflate
 * by hand so the notifier fires onViewChanged, and the inflated flag keeps a repeat call from
 * inflating twice.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatLocalMessageInflatedView extends ChatLocalMessageView implements HasViews, OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ChatLocalMessageInflatedView(Context context) {
        super(context);
        initAnnotations();
    }

    public static ChatLocalMessageView build(Context context) {
        ChatLocalMessageInflatedView instance = new ChatLocalMessageInflatedView(context);
        instance.onFinishInflate();
        return instance;
    }

    private void initAnnotations() {
        // Makes viewNotifier current only while registering this listener, then restores the
        // previous notifier.
        OnViewChangedNotifier superNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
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
            inflate(getContext(), R.layout.chat_local_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentContainer = hasViews.internalFindViewById(R.id.content_container);
        statusText = hasViews.internalFindViewById(R.id.chat_status);
        arrowView = hasViews.internalFindViewById(R.id.arrow);
        sentIcon = hasViews.internalFindViewById(R.id.icon_sent);
        errorIcon = hasViews.internalFindViewById(R.id.icon_error);
        // The retry listener is attached only when the layout has an error icon. A tap runs
        // retryContent, which refreshes content that implements Refreshable.
        if (errorIcon != null) {
            errorIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    retryContent();
                }
            });
        }
        // content is still null at build time, so relayout here only sets the layout params.
        relayout();
    }
}
