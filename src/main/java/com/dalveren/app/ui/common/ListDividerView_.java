/*
 * Extends DividerView so that it inflates list_item_divider into itself and binds its label. The
 * constructor registers the view with a private notifier. The first onFinishInflate inflates the
 * layout, fires the notifier so onViewChanged sets labelText, and then calls the superclass's
 * onFinishInflate.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListDividerView_ extends DividerView
    implements HasViews, OnViewChangedListener
{

    private boolean inflated_;
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    public ListDividerView_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        inflated_ = false;
        init_();
    }

    private void init_()
    {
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
        if(!inflated_)
        {
            inflated_ = true;
            // Inflating with this view as the root attaches the layout's children directly to it.
            RelativeLayout.inflate(getContext(), R.layout.list_item_divider, this);
            notifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews)
    {
        // If the view with id label is not a TextView, the cast throws ClassCastException; if no
        // such view exists, labelText stays null.
        labelText = (TextView)hasViews.internalFindViewById(R.id.label);
    }
}
