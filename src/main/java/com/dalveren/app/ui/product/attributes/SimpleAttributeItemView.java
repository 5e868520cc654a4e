/*
 * Read-only option row that is built in code. The constructor attaches this view to its own
 * view-change notifier. build calls onFinishInflate, which inflates the simple string item layout
 * once and sends the notification, so onViewChanged can bind the selected marker and the label
 * that AttributeItemView.accept fills.
 */
package com.dalveren.app.ui.product.attributes;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SimpleAttributeItemView extends AttributeItemView
    implements HasViews, OnViewChangedListener {

    private boolean initialized = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SimpleAttributeItemView(Context context) {
        super(context);
        init_();
    }

    public static AttributeItemView build(Context context) {
        SimpleAttributeItemView instance = new SimpleAttributeItemView(context);
        // Called here because a view created with new never receives onFinishInflate from
        // inflation.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
            onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Keeps the layout from being inflated a second time.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.simple_list_string_item_layout, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both ids must exist in the layout, because accept uses these fields without null checks.
        selectedIcon = hasViews.internalFindViewById(R.id.item_selected);
        labelView = (TextView) hasViews.internalFindViewById(R.id.label);
    }

}
