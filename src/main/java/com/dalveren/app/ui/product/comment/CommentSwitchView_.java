/*
 * RatingSummaryView that inflates comment_buyer_review_switch into itself and binds its six rating
 * buttons and two dividers. The constructor registers this view on its own notifier.
 * onFinishInflate inflates the layout once and fires that notifier, whose onViewChanged assigns
 * the fields and then calls selectViewAll.
 */
package com.dalveren.app.ui.product.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentSwitchView_ extends RatingSummaryView implements HasViews, OnViewChangedListener {
    /**
     * Stops a second onFinishInflate call from inflating the layout again.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public CommentSwitchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Swaps in this view's notifier just long enough to register the listener, then restores the
     * previous one.
     */
    private void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Android calls this after inflating the view from XML through the two-argument constructor;
     * the layout is added here before the parent's own onFinishInflate runs.
     */
    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.comment_buyer_review_switch, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewAllButton = (Button) hasViews.internalFindViewById(R.id.all_star);
        fiveStarButton = (Button) hasViews.internalFindViewById(R.id.five_star);
        fourStarButton = (Button) hasViews.internalFindViewById(R.id.four_star);
        threeStarButton = (Button) hasViews.internalFindViewById(R.id.three_star);
        twoStarButton = (Button) hasViews.internalFindViewById(R.id.two_star);
        oneStarButton = (Button) hasViews.internalFindViewById(R.id.one_star);
        dividerTop = hasViews.internalFindViewById(R.id.star_section_1);
        dividerBottom = hasViews.internalFindViewById(R.id.star_section_2);
        // Runs last, once every button and divider field has been assigned.
        selectViewAll();
    }
}
