/*
 * Child action row built from code using the same pattern as the folder row. The constructor
 * registers the view on its own notifier, create() inflates the child layout, and the resulting
 * callback binds the title, content, time and divider fields. Unlike the folder row, it reads no
 * dimensions and does not render when bound.
 */
package com.dalveren.app.ui.actionbox2.item;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChildActionView extends BaseChildActionView implements HasViews, OnViewChangedListener {

    private boolean hasInflated = false;
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    public ChildActionView(Context context) {
        super(context);
        initAnnotations();
    }

    public static BaseChildActionView create(Context context) {
        ChildActionView instance = new ChildActionView(context);
        // Without this call the view fields stay null.
        instance.onFinishInflate();
        return instance;
    }

    private void initAnnotations() {
        // The static registration attaches to the current notifier, so helper is made current
        // around it and the old one is restored.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Inflates only once, even if onFinishInflate is called again.
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.item_child_action, this);
            helper.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = hasViews.internalFindViewById(R.id.tvTitle);
        contentView = hasViews.internalFindViewById(R.id.tvContent);
        timeView = hasViews.internalFindViewById(R.id.tvTime);
        dividerView = hasViews.internalFindViewById(R.id.divider);
    }
}
