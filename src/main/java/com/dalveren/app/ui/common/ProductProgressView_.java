/*
 * Extends HostView so that it inflates product_progress_view, binds its label, progress bar,
 * status text, image and buttons, and routes button clicks to the superclass's handlers. The
 * constructor registers this view with a private notifier. The first onFinishInflate inflates the
 * layout and fires the notifier, running onViewChanged. onViewChanged ends with setupViews, after
 * every field has been assigned.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProductProgressView_ extends HostView
    implements HasViews, OnViewChangedListener
{

    /**
     * Restricts inflation and binding to the first onFinishInflate call.
     */
    private boolean inflated_;
    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    public ProductProgressView_(Context context, AttributeSet attributeset)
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
            RelativeLayout.inflate(getContext(), R.layout.product_progress_view, this);
            notifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews)
    {
        label = (TextView)hasViews.internalFindViewById(R.id.label);
        progressBar = (SmoothProgressBar)hasViews.internalFindViewById(R.id.progress);
        cancelButton = (ActionImageView)hasViews.internalFindViewById(R.id.cancel_btn);
        // Kept as a plain View, so any view type under button_container is accepted without a
        // cast.
        buttonContainer = hasViews.internalFindViewById(R.id.button_container);
        status = (TextView)hasViews.internalFindViewById(R.id.status);
        // The image id comes from another package's R class, so the lookup finds a view only if
        // the layout uses that id.
        image = (ImageView)hasViews.internalFindViewById(com.facebook.R.id.image);
        buttonRight = (ImageView)hasViews.internalFindViewById(R.id.buttonRight);
        // The left button is held only in a local, because only its click listener is needed.
        View view = hasViews.internalFindViewById(R.id.buttonLeft);
        // Listeners are attached only to views the layout actually contains; a missing view is
        // skipped instead of causing an exception.
        if(cancelButton != null)
            cancelButton.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onCancelClicked();
                }
            });
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onLeftButtonClicked();
                }
            });
        if(buttonRight != null)
            buttonRight.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onRightButtonClicked();
                }
            });
        setupViews();
    }
}
