/*
 * Builds a BottomNavItem in code by inflating bottom_bar_item_wrapper into itself once and then
 * filling the parent's view fields. build creates the view and calls onFinishInflate by hand,
 * because the view is never inflated from XML. That call inflates the layout and notifies this
 * instance's notifier, which calls onViewChanged to bind the fields. The parent's methods only
 * work after that.
 */
package com.dalveren.app.ui.home.bottom;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BottomNavItemView extends BottomNavItem
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BottomNavItemView(Context context) {
        super(context);
        setupViewNotifier();
    }

    public static BottomNavItem build(Context context) {
        BottomNavItemView viewWrapper = new BottomNavItemView(context);
        viewWrapper.onFinishInflate();
        return viewWrapper;
    }

    private void setupViewNotifier() {
        // The notifier is swapped in only while registering, so this view's listener goes to its
        // own notifier and the previous global notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.bottom_bar_item_wrapper, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        // Looks up the icon and title views by com.facebook.R ids, so the layout must use those
        // same ids.
        iconView = hasViews.internalFindViewById(com.facebook.R.id.icon);
        pinnedIconView = hasViews.internalFindViewById(R.id.pinned_icon);
        titleView = hasViews.internalFindViewById(com.facebook.R.id.title);
        badgeView = hasViews.internalFindViewById(R.id.badge);
        guideline = hasViews.internalFindViewById(R.id.guideline);
        animationIcon = hasViews.internalFindViewById(R.id.tab_animation_icon);
    }
}
