/*
 * Extends ActionImageView with a notifier hook but inflates no layout. The constructor registers
 * this view with its own notifier, and the first onFinishInflate fires it, so onViewChanged calls
 * setupIcon before the superclass's onFinishInflate runs.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IconImageView_ extends ActionImageView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated_;
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    public IconImageView_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        inflated_ = false;
        init_();
    }

    private void init_()
    {
        // Temporarily makes notifier_ current so the register call attaches this view to it, then
        // restores the prior notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return super.findViewById(i);
    }

    public void onFinishInflate()
    {
        // The flag limits setupIcon to a single call even if onFinishInflate runs again.
        if(!inflated_)
        {
            inflated_ = true;
            notifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews)
    {
        setupIcon();
    }
}
