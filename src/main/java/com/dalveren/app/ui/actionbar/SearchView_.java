/*
 * Lays out the search field of the action bar. The constructor registers this view with its own
 * notifier, and the first onFinishInflate inflates action_bar_search_layout into it and fires that
 * notifier. onViewChanged then binds the cross button, edit text and progress bar to
 * ActionBarView2 fields and wires the cross click to onCrossClicked. It calls setUpSearchView
 * last, once those references are set.
 */
package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchView_ extends ActionBarView2 implements HasViews, OnViewChangedListener {
    private boolean alreadyInflated;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public SearchView_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initNotifier();
    }

    private void initNotifier() {
        // The static register call adds to whichever notifier is current, so this one is swapped
        // in and the previous one put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps repeated calls from inflating the layout twice, while the superclass call
        // still runs each time.
        if (!this.alreadyInflated) {
            this.alreadyInflated = true;
            FrameLayout.inflate(getContext(), R.layout.action_bar_search_layout, this);
            this.onViewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.crossButton = (ImageButton) hasViews.internalFindViewById(R.id.cross_btn);
        this.searchEditText = (EditText) hasViews.internalFindViewById(R.id.search_edit);
        this.progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progress);
        ImageButton imageButton = this.crossButton;
        // A null lookup skips the click listener instead of failing.
        if (imageButton != null) {
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchView_.this.onCrossClicked();
                }
            });
        }
        setUpSearchView();
    }
}
