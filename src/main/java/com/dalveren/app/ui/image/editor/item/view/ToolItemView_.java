/*
 * Builds a ToolItemView with edit_tool_item_layout inflated and its icon bound, using the
 * AndroidAnnotations view-change notifier. The constructor registers the view with its own
 * notifier. build then calls onFinishInflate itself, which inflates the layout and notifies. That
 * runs onViewChanged, which looks up the child views and then calls hook. The adapters create
 * views through build, so setData can be called on the result right away.
 */
package com.dalveren.app.ui.image.editor.item.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ToolItemView_ extends ToolItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ToolItemView_(Context context) {
        super(context);
        init_();
    }

    public static ToolItemView build(Context context) {
        ToolItemView_ instance = new ToolItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // The notifier is held in a static current slot, so this view's own notifier is swapped in
        // just to register and the previous one is then restored.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and binds; any later call goes straight to the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            RelativeLayout.inflate(getContext(), R.layout.edit_tool_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        icon = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.icon);
        TextView text = (TextView) hasViews.internalFindViewById(com.facebook.R.id.text);
        // hook runs after icon has been assigned, so anything it does can use the bound icon.
        hook();
    }
}
