/*
 * Builds a PresetItemView whose layout is inflated and whose icon and label are bound, using the
 * AndroidAnnotations view-change notifier. The constructor registers the view as a listener with
 * its own notifier. build then calls onFinishInflate directly, which inflates preset_item_layout
 * into the view and fires the notifier. The notifier's callback, onViewChanged, looks up the two
 * child views, so a view made through build has both fields non-null.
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

public final class PresetItemView_ extends PresetItemView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PresetItemView_(Context context) {
        super(context);
        init_();
    }

    public static PresetItemView build(Context context) {
        PresetItemView_ instance = new PresetItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Registration goes to a static current notifier, so this view's own notifier is swapped
        // in only long enough to register and the previous one is then put back.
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
        // The flag makes any later call skip inflating and binding and run only the superclass
        // method.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            RelativeLayout.inflate(getContext(), R.layout.preset_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        icon = (ImageView) hasViews.internalFindViewById(com.facebook.R.id.icon);
        label = (TextView) hasViews.internalFindViewById(com.facebook.R.id.text);
    }
}
