/*
 * Builds a rating row on top of RatingItemBase by inflating the rating_image_overlay layout into
 * itself and then filling the base class's view fields from it. The constructor registers the view
 * with its own notifier. create then calls onFinishInflate, whose inflation fires onViewChanged,
 * which binds the children and hands off to onViewsBound. Obtain instances through create, because
 * the plain constructor alone leaves every bound field null until onFinishInflate runs.
 */
package com.dalveren.app.ui.product.rating;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.ui.common.ActionImageView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.co.R;

public final class RatingImageOverlay
    extends RatingItemBase
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private boolean hasInflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public RatingImageOverlay(Context context) {
        super(context);
        setupHelper();
    }

    /**
     * Calls onFinishInflate directly because the view is built in code rather than from XML, so
     * Android would not call it.
     */
    public static RatingItemBase create(Context context) {
        RatingImageOverlay rtn = new RatingImageOverlay(context);
        rtn.onFinishInflate();
        return rtn;
    }

    // Registers this view so onViewChanged runs once the layout is inflated.
    private void setupHelper() {
        // Makes this view's notifier the current one so the registration below lands on it, then
        // puts the previous one back.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating the layout twice, since both create and any later framework
        // call reach this method.
        if (!hasInflated) {
            hasInflated = true;
            inflate(getContext(), R.layout.rating_image_overlay, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        openButton = ((ActionImageView) hasViews.internalFindViewById(R.id.open_btn));
        container = ((View) hasViews.internalFindViewById(R.id.container));
        bottom = ((View) hasViews.internalFindViewById(com.facebook.R.id.bottom));
        content = ((TextView) hasViews.internalFindViewById(com.facebook.R.id.content));
        avatar = ((AvatarView) hasViews.internalFindViewById(R.id.avatar));
        username = ((TextView) hasViews.internalFindViewById(R.id.username));
        fiveStarPanel = ((LinearLayout) hasViews.internalFindViewById(R.id.five_star_panel));
        time = ((TextView) hasViews.internalFindViewById(com.facebook.R.id.time));
        // Runs only after every field above is assigned, so onViewsBound can use them.
        super.onViewsBound();
    }

}
