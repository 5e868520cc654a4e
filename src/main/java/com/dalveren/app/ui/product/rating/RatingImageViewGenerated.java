/*
 * Subclass that inflates the viewer's layout in code, binds its child views, hooks up the back
 * button and then runs setup. create builds an instance and calls onFinishInflate directly. A view
 * made with new is never inflated from XML, so without this call it would get no layout and setup
 * would never run.
 */
package com.dalveren.app.ui.product.rating;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RatingImageViewGenerated
    extends RatingImageView
    implements HasViews, OnViewChangedListener
{


    private boolean initialized = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public RatingImageViewGenerated(Context context, int shopId, long itemId, int ratingFilter, boolean withMedia, int offset, int pageSize, String eventId) {
        super(context, shopId, itemId, ratingFilter, withMedia, offset, pageSize, eventId);
        // Runs after the base constructor has called registerImageView.
        init_();
    }

    public static RatingImageView create(Context context, int shopId, long itemId, int ratingFilter, boolean withMedia, int offset, int pageSize, String eventId) {
        RatingImageViewGenerated instance = new RatingImageViewGenerated(context, shopId, itemId, ratingFilter, withMedia, offset, pageSize, eventId);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Installs this instance's notifier just long enough to register itself, then restores
        // whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        // Prevents a second inflate if onFinishInflate is called again.
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.rating_full_image_layout, this);
            // Triggers onViewChanged, which binds the views and runs setup, before
            // super.onFinishInflate is reached.
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        browser = hasViews.internalFindViewById(R.id.browser);
        backButton = hasViews.internalFindViewById(R.id.back_button);
        countDisplay = hasViews.internalFindViewById(R.id.count_display);
        ImageButton backButton = this.backButton;
        // Skipped if the layout has no back_button.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RatingImageViewGenerated.this.onBackClicked();
                }
            });
        }
        // Comes last because setup uses the browser found above.
        setup();
    }

}
