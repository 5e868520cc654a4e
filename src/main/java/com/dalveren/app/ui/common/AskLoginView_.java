/*
 * Extends LoginPromptView with layout inflation and view binding driven by an AndroidAnnotations
 * notifier. The constructor registers this view with its own notifier. The first onFinishInflate
 * inflates ask_login_layout into the view and fires that notifier, which calls onViewChanged to
 * look up the title, icon and button and to wire the button to openLogin. Until onFinishInflate
 * runs, the three fields stay unbound.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AskLoginView_ extends LoginPromptView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time if onFinishInflate is called again.
     */
    private boolean inflated_;
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    public AskLoginView_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        inflated_ = false;
        init_();
    }

    private void init_()
    {
        // Makes notifier_ current so the static register call below attaches this listener to it,
        // then restores whichever notifier was current before.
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
            FrameLayout.inflate(getContext(), R.layout.ask_login_layout, this);
            notifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews)
    {
        titleText = (TextView)hasViews.internalFindViewById(R.id.label);
        iconView = (ImageView)hasViews.internalFindViewById(R.id.circle_icon);
        actionButton = (Button)hasViews.internalFindViewById(R.id.ask_login_btn);
        if(actionButton != null)
            actionButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    openLogin();
                }
            });
    }
}
