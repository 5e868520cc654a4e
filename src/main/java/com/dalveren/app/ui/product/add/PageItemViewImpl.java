/*
 * Concrete page row that inflates its layout once and binds its child views. The constructor
 * registers the row with a private notifier by swapping it in and then restoring the previous one.
 * build then calls onFinishInflate, whose inflation triggers onViewChanged to look up the name,
 * category layout and toggle views, so all three are set by the time build returns.
 */
package com.dalveren.app.ui.product.add;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PageItemViewImpl
        extends PageItemView
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called again.
     */
    private boolean inflated = false;

    public PageItemViewImpl(Context context) {
        // The superclass constructor requests the event bus injection before init registers the
        // notifier listener.
        super(context);
        init();
    }

    public static PageItemView build(Context context) {
        PageItemViewImpl view = new PageItemViewImpl(context);
        view.onFinishInflate();
        return view;
    }

    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            RelativeLayout.inflate(getContext(), R.layout.facebook_item_layout, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        pageNameView = (TextView) hasViews.internalFindViewById(R.id.page_name);
        categoryLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.category_layout);
        toggleButton = hasViews.internalFindViewById(R.id.toggle_button);
        clearState();
    }

}
