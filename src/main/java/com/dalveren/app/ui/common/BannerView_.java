/*
 * Extends BannerCarousel so that it holds banner_layout and has its ViewPager bound and set up.
 * The constructor attaches the view to its own notifier. The first onFinishInflate inflates the
 * layout, then fires the notifier so onViewChanged binds viewPager and calls setupPager, and only
 * after that runs the superclass's onFinishInflate.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BannerView_ extends BannerCarousel
        implements HasViews, OnViewChangedListener {
    private boolean inflated_;
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    public BannerView_(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        inflated_ = false;
        init_();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int i) {
        return super.findViewById(i);
    }

    public void onFinishInflate() {
        if (!inflated_) {
            inflated_ = true;
            FrameLayout.inflate(getContext(), R.layout.banner_layout, this);
            notifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        // Assigned before setupPager is called, so the setup works on the pager that banner_layout
        // provides.
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.banner_list);
        setupPager();

    }

}
